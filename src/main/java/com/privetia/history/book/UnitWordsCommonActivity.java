/*
 * Lists the units of one term, shows whether each unit's file is on disk and what it costs in
 * points, downloads missing files over HTTP on background threads, and opens a player screen for
 * complete units. Intent extras fill the arrays and ids in initView. The adapter draws each row by
 * comparing on-disk length with the expected size, and a row click either opens a player or goes
 * through downloadOrReload, download and a worker Runnable into downloadSingle and downloadFile or
 * downResumeFile. Workers report to myHandler (1 opens the progress dialog, 2 updates bytes, 13
 * ends a run), and the handler for 13 charges points through subPoints. Counters such as
 * mLoadCount, failedCount, succeedCount and pointCount are written by worker threads and read and
 * reset on the main thread.
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.bean.ChangePointBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataDownloadHelper;
import com.privetia.history.common.MyProgressDialog;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UnitWordsCommonActivity extends BaseActivity {
	/**
	 * Static value set from the intent in initView and reset to -1 in onDestroy. It selects the
	 * server directory, the price, the player screen and the notice text.
	 */
	public static int termAddValue = -1;
	/**
	 * Unit count per term, indexed by termIndex; every loop over a term's units is bounded by
	 * termCountArray[termIndex].
	 */
	public int[] termCountArray;

	private ListView mListView;
	private UnitListAdapter listAdapter;
	/**
	 * A unit counts as downloaded only when its local file length reaches this value (see
	 * unitFileExist).
	 */
	private int[] singleUnitFileSize;// 每一个小单元的大小
	private String[] unitNameArray;
	/**
	 * Resource id for unit 0; unit n uses firstRawId + n, so the ids must be consecutive.
	 */
	private int firstRawId;
	
	private int firstTextRawId;// 原文txt对应的第一个raw
	private int firstQuestionRawId;// 听力题对应的第一个raw
	private int firstTimeArrayId;// 原音朗读时的时间数组第一个数组数组的raw
	private int firstImageResId;// 听力题对应图片的第一个资源id
	
	private int latestClickIndex;// 上次点击的index值
	private String pref_click_index_key;
	private String pref_download_count_key;
	private LoadDataManager loadManager;
	public static String store_path;
	private MyProgressDialog progressDialog;
	private DataDownloadHelper agoDownloadedHelper;
	/**
	 * Set once message 5 has been handled; from then on rows show prices even when no username is
	 * stored.
	 */
	private boolean isShowPoints = false;
	/**
	 * Lets onResume skip the refresh on the first resume that follows onCreate.
	 */
	private boolean isCreate = true;
	private Button downloadAllBtn;

	private int failedTimes;// 下载失败的次数
	/**
	 * Updated by worker threads once per unit; message 13 reads them and then resets them.
	 * pointCount counts successful unit downloads and is later passed to subPoints.
	 */
	private int failedCount, succeedCount, pointCount;
	private int huaweiCount;// 在华为渠道，有的免费次数
	/**
	 * Counts download-all completion messages and is reset to 0 before a download-all starts, so
	 * result handling can wait for both worker threads.
	 */
	private int downloadResultReceivedCount = 0;
	private int subAgoDownloadValue = 0;// 扣除用户已下载的单词集，要减去的分数
	private int spendSingle;// 下载单个单元，需要花费分数
	private int termIndex;
	/**
	 * termIndex + termAddValue, used as the key for the last-clicked pref and for the
	 * download-history database.
	 */
	private int termOriginIndex_addvalue;
	/**
	 * allShouldLoadFileSize is the progress maximum for a download-all; mLoadCount is bytes
	 * received in the current run, including any part of a resumed unit already on disk.
	 */
	private int allShouldLoadFileSize, mLoadCount;
	private String exceptionDownload = "";// 下载失败的异常信息
	/**
	 * Position replayed by resultOperate_granted once a permission is granted.
	 */
	private int tempPosition;

	/**
	 * Created on the main thread, so messages posted by the delete thread run here; only what 2 is
	 * handled, which closes the progress dialog, shows a toast and redraws rows and the
	 * download-all button.
	 */
	Handler exportHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:
				stopProgressDialog();
				showToast("删除成功");
				listAdapter.notifyDataSetChanged();
				checkDownLoadAllBtnState();
				break;
			}

		}
	};

	/**
	 * Main-thread sink for worker messages: 1 shows the progress dialog with a maximum, 2 sets the
	 * progress in bytes, 5 opens the points screen, 11 refreshes the download-all button, 13 ends
	 * a download run.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The maximum is set before showing; if mLoadCount is already non-zero, as when
				// resuming a 500000-byte unit with 200000 bytes on disk, the dialog opens at
				// 200000 of 500000.
				if (msg.obj != null) {
					progressDialog.setMax((Integer) msg.obj);
				}
				if (progressDialog != null && !progressDialog.isShowing()) {
					if (mLoadCount == 0) {
						progressDialog.setProgress(0);
						progressDialog.setTip("服务器连接中，请稍候...");
					} else {
						progressDialog.setProgress(mLoadCount);
						progressDialog.setTip("文件下载中，请稍候...");
					}
					progressDialog.show();
				}
				break;

			case 2:
				if (msg.obj != null) {
					progressDialog.setProgress(Integer.valueOf(msg.obj
							.toString()));
					progressDialog.setTip("文件下载中，请稍候...");
				}
				break;
			case 5:
				// The tip text depends on isTen, and the value passed is always the single-unit
				// price.
				Bundle bundle = new Bundle();
				isShowPoints = true;
				if (isTen()) {
					bundle.putString(Constant.EXTRA_POINTS_TIP,
							getResources().getString(R.string.points_tip_str03));
					bundle.putString(Constant.EXTRA_POINTS_TIP_VALUE,
							spendSingle + "");
				} else {
					bundle.putString(Constant.EXTRA_POINTS_TIP,
							getResources().getString(R.string.points_tip_str02));
					bundle.putString(Constant.EXTRA_POINTS_TIP_VALUE,
							spendSingle + "");
				}
				gotoActivityNoAnim(bundle, WXPayEntryActivity.class, false);
				break;
			case 11:
				checkDownLoadAllBtnState();
				break;
			case 13:
				// obj carries the downloadAll flag. In a download-all each of the two threads
				// posts true; the first raises the count to 1 and is ignored, and the second
				// raises it to 2 and is handled. Single downloads post false and are handled at
				// once.
				boolean downloadInterrupt = Boolean.valueOf(msg.obj.toString());
				if (downloadInterrupt) {
					downloadResultReceivedCount++;
				}
				if (!downloadInterrupt || downloadResultReceivedCount > 1) {
					// No unit failed in this run, so the successes counted in pointCount are
					// charged.
					if (failedCount == 0) {
						cancelProgressDialog();
						showToast("下载成功");
						// CommonUtil.changeUriIp is called when no transfer in this run
						// incremented succeedCount.
						if (succeedCount == 0) {
							CommonUtil.changeUriIp(mContext);
						}
						if (pointCount > 0) {
							subPoints(pointCount);
							pointCount = 0;
						}
					} else {
						// failedTimes is reset only here. Results 1 and 2 with failures retry
						// automatically, and the third charges what did succeed and shows the
						// continue dialog.
						failedTimes++;
						if (failedTimes > 2) {
							cancelProgressDialog();
							failedTimes = 0;
							if (pointCount > 0) {
								subPoints(pointCount);
								pointCount = 0;
							}
							showDownloadFailedDialog(msg.arg1,
									Boolean.valueOf(msg.obj.toString()));
						} else {
							// For a download-all, arg1 is the unit count, so the retry runs one
							// DownloadThread over every unit, skipping complete ones and using the
							// default server only.
							download(msg.arg1, termIndex,
									Boolean.valueOf(msg.obj.toString()), false);
						}
					}
					checkDownLoadAllBtnState();
					// Reset after each handled result so the next run starts with zeroed tallies.
					failedCount = 0;
					succeedCount = 0;
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit);
		initView();
		changeView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkDownLoadAllBtnState();
		// Later resumes redraw rows from the file state on disk and reopen the history database if
		// it has been closed.
		if (!isCreate) {
			listAdapter.notifyDataSetChanged();
			if (agoDownloadedHelper != null
					&& agoDownloadedHelper.mSQLiteDatabase == null) {
				agoDownloadedHelper.openDownload(this);
			}
		}
		isCreate = false;
	}

	public void initView() {
		agoDownloadedHelper = new DataDownloadHelper();
		agoDownloadedHelper.openDownload(this);
		Bundle bundle = getIntent().getExtras();

		// getExtras is dereferenced without a check, so this screen must be started with these
		// extras.
		termIndex = bundle.getInt(Constant.EXTRA_TERM_INDEX);
		termCountArray = bundle.getIntArray(Constant.EXTRA_TERM_COUNT_ARRAY);// term下面的单元个数
		singleUnitFileSize = bundle.getIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY);
		unitNameArray = bundle.getStringArray(Constant.EXTRA_UNIT_NAME_ARRAY);
		pref_click_index_key = bundle
				.getString(Constant.EXTRA_PREF_CLICK_INDEX_KEY);
		pref_download_count_key = "downloadenglishexam";
		store_path = bundle.getString(Constant.EXTRA_STORE_PATH);
		termAddValue = bundle.getInt("termAddValue");
		firstRawId = bundle.getInt(Constant.EXTRA_FIRST_RAW_ID);
		String title = bundle.getString(Constant.EXTRA_TERM_NAME);

		firstTextRawId = bundle
				.getInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID);
		firstQuestionRawId = bundle
				.getInt(Constant.EXTRA_WORD_QUESTION_FIRST_RAW_ID);
		firstTimeArrayId = bundle
				.getInt(Constant.EXTRA_WORD_TIME_FIRST_AYYAY_ID);
		firstImageResId = bundle
				.getInt(Constant.EXTRA_WORD_FIRST_RES_ID);

		loadManager = LoadDataManager.getInstance(mContext);
		// For example, termIndex 2 with termAddValue 11200 gives 11202.
		termOriginIndex_addvalue = termIndex + termAddValue;
		if (isTen()) {
			spendSingle = Constant.SPEND_SINGLE_POINTS_BOOK;
		} else {
			spendSingle = Constant.SPEND_SINGLE_POINTS_OTHER;
		}
		setTopbarTitle(title);
		latestClickIndex = PrefUtil.getUnitLastClickIndex(mContext,
				termOriginIndex_addvalue);
		downloadAllBtn = (Button) findViewById(R.id.unit_download_all);
		mListView = (ListView) findViewById(R.id.unit_listview);
		listAdapter = new UnitListAdapter();
		mListView.setAdapter(listAdapter);
		// Spacer row under the list; getCount covers only unitNameArray.
		mListView.addFooterView(CommonUtil.getFooterSpaceView(this));
		// -1 means no unit has been clicked yet, so the scroll position is left alone.
		if (latestClickIndex != -1) {
			mListView.setSelection(latestClickIndex);
		}
		progressDialog = new MyProgressDialog(mContext, isNight);
		checkDownLoadAllBtnState();

		ImageView rightImageView = (ImageView) findViewById(R.id.topbar_right_iv);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setImageResource(R.drawable.ic_delete_file);
		rightImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteFile();
			}
		});
	}

	/**
	 * True for 10800, 11000 and 10400, which get their own price constant and points tip.
	 */
	private boolean isTen() {
		if (termAddValue == 10800
				|| termAddValue == 11000
				|| termAddValue == 10400) {
			return true;
		}

		return false;
	}

	/**
	 * Asks for confirmation twice, then deletes every unit file of the current term on a
	 * background thread, e.g. store_path + "1_3" + FILE_HOUZUI for termIndex 1 and unit 3.
	 * Download-history rows are left in place, so those units then show as free.
	 */
	public void deleteFile() {
		new BuilderDialog(mContext) {

			public void positiveDo(final Dialog dialog) {
				dialog.cancel();

				new BuilderDialog(mContext) {
					public void positiveDo(Dialog dialog) {
						dialog.cancel();
						showProgressDialog("文件删除中，请稍候...");
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < termCountArray[termIndex]; i++) {
									String path = store_path + termIndex + "_"
											+ i + Constant.FILE_HOUZUI;
									File file = new File(path);
									if (file.exists()) {
										file.delete();
									}
								}
								exportHandler.sendEmptyMessage(2);
							}
						});
						thread.start();
					}
				}.show("警告！！！", "确定删除吗？", "确定删除", "取消", false);
			}
		}.show("警告！！！", getResources().getString(R.string.delete_tip),
				"确定删除", "取消", false);
	}

	public void changeView() {
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * The percentage is mLoadCount over the full size of either the term or the unit. Confirming
	 * restarts with the same arguments, so a download-all passes the unit count as position again.
	 */
	private void showDownloadFailedDialog(final int position,
			final boolean downloadAll) {
		BuilderDialog downLoadFailedDialog = new BuilderDialog(this) {
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				download(position, termIndex, downloadAll, false);
			}
		};

		String failedTip = null;
		if (downloadAll) {
			failedTip = "已下载（" + CommonUtil.getPercentStr(mLoadCount, allShouldLoadFileSize)
					+ "），部分文件下载中断，点击下方按钮，可以继续下载。\n"
					+ CommonUtil.getExceptionShowStr(exceptionDownload);
		} else {
			failedTip = "已下载（" + CommonUtil.getPercentStr(mLoadCount, singleUnitFileSize[position])
					+ "），部分文件下载中断，点击下方按钮，可以继续下载。\n"
					+ CommonUtil.getExceptionShowStr(exceptionDownload);
		}
		downLoadFailedDialog.show("提示", failedTip, "继续下载", "取消", false);
	}

	/**
	 * Rows are handled by per-row click listeners capturing the position, so getItem and getItemId
	 * return fixed values.
	 */
	class UnitListAdapter extends BaseAdapter {

		public UnitListAdapter() {

		}

		@Override
		public int getCount() {
			if (unitNameArray == null) {
				return 0;
			} else {
				return unitNameArray.length;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflation and the styling that never changes happen once per view; recycled views
			// reuse the holder stored in the tag.
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_unit, parent, false);
				if (isNight) {
					convertView.setBackgroundResource(R.drawable.btn_grey_night_selector);
				} else {
					convertView.setBackgroundResource(R.drawable.btn_word_more_selector);
				}
				holder = new ViewHolder();
				holder.itemRight = (ImageView) convertView
						.findViewById(R.id.item_right);
				holder.lineIv = (ImageView) convertView
						.findViewById(R.id.item_unit_line);
				holder.lineIv.setBackgroundColor(lineResColor);
				holder.wordTextView = (TextView) convertView
						.findViewById(R.id.item_unit_textview);
				holder.priceTextView = (TextView) convertView
						.findViewById(R.id.item_unit_textview_price);
				holder.sizeTextView = (TextView) convertView
						.findViewById(R.id.item_unit_textview_size);
				holder.mp3TagIv = (ImageView) convertView
						.findViewById(R.id.item_unit_listen_tag);
				holder.wordTextView.setTypeface(typeface);
				holder.priceTextView.setTypeface(typeface);
				holder.sizeTextView.setTypeface(typeface);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every mutable property is reset first, because a recycled view still carries the
			// previous row's state.
			holder.wordTextView.setTextColor(normalTextColor);
			holder.itemRight.setVisibility(View.VISIBLE);
			holder.itemRight.setImageResource(R.drawable.ic_arrow_right_grey);
			holder.priceTextView.setVisibility(View.GONE);
			holder.sizeTextView.setText(formatFileSize(singleUnitFileSize[position]));
			holder.sizeTextView.setVisibility(View.GONE);
			holder.mp3TagIv.setVisibility(View.VISIBLE);
			// Three states: complete and last clicked (blue), complete (grey), and missing or
			// partial (reload icon, size, optional price).
			if (unitFileExist(termIndex, position)) {
				if (latestClickIndex == position) {
					holder.mp3TagIv
							.setImageResource(R.drawable.ic_unit_read_tag_blue);
					holder.itemRight
							.setImageResource(R.drawable.ic_arrow_right_blue);
					holder.wordTextView.setTextColor(getResources().getColor(
							R.color.latest_use_color));
				} else {
					holder.itemRight
							.setImageResource(R.drawable.ic_arrow_right_grey);
					holder.mp3TagIv
							.setImageResource(R.drawable.ic_unit_read_tag_grey);
				}
			} else {
				holder.mp3TagIv
						.setImageResource(R.drawable.ic_reload_small);
				holder.itemRight.setVisibility(View.GONE);
				holder.sizeTextView.setVisibility(View.VISIBLE);
				// Free-trial units show as free; otherwise a price appears only for a stored
				// username or after message 5, and is free when the history database already holds
				// the unit.
				if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue)) {
					holder.priceTextView.setVisibility(View.VISIBLE);
					holder.priceTextView.setText("免费");
				} else {
					if (PrefUtil.getUsername(mContext) != null
							|| isShowPoints) {
						holder.priceTextView.setVisibility(View.VISIBLE);

						if (agoDownloadedHelper.wordHaveInDownload(
								termOriginIndex_addvalue, position)) {
							holder.priceTextView.setText("免费");
						} else {
							holder.priceTextView.setText(spendSingle + "积分");
						}
					}
				}
			}

			String name = unitNameArray[position];
			holder.wordTextView.setText(name);
			// A new listener is set on each bind so the click uses this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					itemClick(position);
				}
			});
			return convertView;
		}
	}

	private int getRawTextId(int countFlag) {
		return firstTextRawId + countFlag;
	}
	
	private int getRawQuestionId(int countFlag) {
		return firstQuestionRawId + countFlag;
	}
	
	private int getRawTimeArrayId(int countFlag) {
		return firstTimeArrayId + countFlag;
	}
	
	/**
	 * -1 means the term has no images and is returned unchanged instead of being offset.
	 */
	private int getImageResId(int countFlag) {
		if (firstImageResId == -1) {
			return -1;
		}
		return firstImageResId + countFlag;
	}
	
	/**
	 * Any exception from cancelling or redrawing is ignored.
	 */
	public void cancelProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * The button is shown only with a stored username and at least one incomplete unit; each call
	 * replaces its click listener.
	 */
	public void checkDownLoadAllBtnState() {
		if (PrefUtil.getUsername(mContext) != null
				&& !isAllFileAlreadyDownload()) {
			downloadAllBtn.setVisibility(View.VISIBLE);
			downloadAllBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the storage path is unset, it is restored from prefs if one was saved;
					// otherwise initOriginViewAndData(false, false) is called.
					if (Constant.WORDS_DIR_PATH == null) {
						String rootPath = PrefUtil.get_ROOT_PATH(mContext);
						if (rootPath != null) {
							Constant.WORDS_DIR_PATH = rootPath;
							CommonUtil.setAllPath(mContext);
							setClickResumePath();
							listAdapter.notifyDataSetChanged();
						} else {
							initOriginViewAndData(false, false);
						}
					}
					// Chargeable units times the unit price, e.g. 4 chargeable units at 5 points
					// each gives 20.
					final int count = getNeedSpendCount();
					final int needPoint = spendSingle * count;
					BuilderDialog downloadAllDialog = new BuilderDialog(mContext) {
						public void positiveDo(final Dialog dialog) {
							downloadResultReceivedCount = 0;
							// With enough points the term is split, e.g. 9 units gives firstHalf
							// 4: DownloadThread takes units 0 to 3 on URL_IP and
							// DownloadThreadOther takes units 4 to 8 on URL_IP_OTHER.
							if (PrefUtil.getPoints(mContext) >= needPoint) {
								// 前一半和后一半分别从两个服务器同时下载
								int firstHalf = termCountArray[termIndex] / 2;
								download(firstHalf, termIndex, true, false);
								downloadOther(firstHalf,
										termCountArray[termIndex], termIndex);
							} else {
								new BuilderDialog(mContext) {
									public void positiveDo(Dialog dialog) {
										dialog.cancel();
										myHandler.sendEmptyMessage(5);
									}
								}.show("提示", "积分不足啦！下载共需 " + needPoint
										+ " 积分,当前帐号仅剩 "
										+ PrefUtil.getPoints(mContext)
										+ " 积分。", "去充值", "取消", false);
							}
							dialog.cancel();
						}
					};

					// Computed before the dialog, with mLoadCount zeroed, because both threads add
					// to the same byte counter.
					allShouldLoadFileSize = getAllUnloadFileSizeInt();
					mLoadCount = 0;
					downloadAllDialog
							.show("提示",
									"剩余的课件总大小为："
											+ formatFileSize(allShouldLoadFileSize)
											+ "，下载共需花费 "
											+ needPoint
											+ " 积分，"
											+ "当前帐号余额为 "
											+ PrefUtil.getPoints(mContext)
											+ " 积分。", "下载（" + needPoint
											+ "积分）", "取消", false);
				}
			});
		} else {
			downloadAllBtn.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		ImageView itemRight, lineIv, mp3TagIv;
		TextView wordTextView, sizeTextView, priceTextView;
	}

	/**
	 * Replays the click that was waiting for the permission.
	 */
	@Override
	public void resultOperate_granted() {
		super.resultOperate_granted();
		itemClick(tempPosition);
	}

	/**
	 * Routes by termAddValue: four values open ListenPlayerActivityNew with text, question,
	 * time-array and image ids; 12400 opens PlayerZuowenActivity; all others open
	 * BooksPlayerCommonActivityNew with a bundle from getBundle_exam_word. A unit that is not
	 * complete goes to the download dialog.
	 */
	public void itemClick(final int position) {
		if (Constant.WORDS_DIR_PATH == null) {
			String rootPath = PrefUtil.get_ROOT_PATH(mContext);
			if (rootPath != null) {
				Constant.WORDS_DIR_PATH = rootPath;
				CommonUtil.setAllPath(mContext);
				setClickResumePath();
				listAdapter.notifyDataSetChanged();
			} else {
				initOriginViewAndData(false, false);
			}
		}
		if (unitFileExist(termIndex, position)) {
			// Saved before leaving so the row is drawn highlighted on return and the list scrolls
			// to it next time.
			PrefUtil.saveUnitLastClickIndex(mContext, termOriginIndex_addvalue,
					position);
			latestClickIndex = position;
			Bundle bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
			bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
			bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
			String path = store_path + termIndex + "_" + position
					+ Constant.FILE_HOUZUI;
			bundle.putString(Constant.EXTRA_WORD_PATH, path);
			bundle.putInt("termAddValue", termAddValue);
			bundle.putInt(Constant.EXTRA_WORD_RAW_ID, getRawWordId(position));
			if (termAddValue == 10400
					|| termAddValue == 11000
					|| termAddValue == 10800
					|| termAddValue == 14100) {
				bundle.putInt("extra_raw_id", getRawTextId(position));
				bundle.putInt("question_raw",
						getRawQuestionId(position));
				bundle.putInt("time_array_id",
						getRawTimeArrayId(position));
				bundle.putInt("image_res",
						getImageResId(position));
				gotoActivity(bundle, ListenPlayerActivityNew.class, false);
			} else if (termAddValue == 12400) {
				gotoActivity(bundle, PlayerZuowenActivity.class, false);
			} else {
				gotoActivity(getBundle_exam_word(position),
						BooksPlayerCommonActivityNew.class, false);
			}
		} else {
			downloadOrReload(position, false);
		}
	}

	/**
	 * Builds a single-tab bundle: one file path, one raw id, one menu name, with the explanation
	 * and practice flags false.
	 */
	private Bundle getBundle_exam_word(int position) {
		String[] nameArray = new String[] { "范文" };
		int rawId = getRawWordId(position);
		Bundle bundle = new Bundle();

		bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
		bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, false);
		bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);
		String path = store_path + termIndex + "_" + position
				+ Constant.FILE_HOUZUI;
		String[] pathArray = new String[] { path };
		bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, pathArray);
		bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, nameArray);
		int[] rawIds = new int[] { rawId };
		bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, rawIds);
		bundle.putInt("termAddValue", termAddValue);
		return bundle;
	}

	public int getRawWordId(int position) {
		return firstRawId + position;
	}

	/**
	 * Confirming downloads when the unit is a free trial, a reload, affordable, or already in the
	 * history database; otherwise message 5 opens the points screen. A reloaded unit found in the
	 * history is not charged, since checkIsAgoDownload counts it in subAgoDownloadValue.
	 */
	public void downloadOrReload(final int position, final boolean isReload) {
		BuilderDialog downloadDialog = new BuilderDialog(mContext) {
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue)
						|| isReload
						|| PrefUtil.getPoints(mContext) >= spendSingle
						|| agoDownloadedHelper.wordHaveInDownload(
								termOriginIndex_addvalue, position)) {
					download(position, termIndex, false, isReload);
				} else {
					myHandler.sendEmptyMessage(5);
				}
			}
		};
		String notice = null;
		if (isReload) {
			notice = "如果出现无法播放单词，或界面显示出错，可以重新下载文件。你确定要重新下载吗?";

			downloadDialog.show("提示", notice, "重新下载", "取消", false);
		} else {

			// mLoadCount is primed with the bytes already on disk so progress continues from
			// there; e.g. size 800000 with 300000 present shows that share and 500000 remaining.
			int extral = unitFileAlreadySize(termIndex, position);
			mLoadCount = extral;
			if (mLoadCount > 0) {
				int surplusSize = singleUnitFileSize[position] - extral;
				notice = "你已下载该单元的部分文件（" + CommonUtil.getPercentStr(mLoadCount, singleUnitFileSize[position])
						+ "），剩余文件总大小为：" + formatFileSize(surplusSize);

			} else {
				notice = "本单元需下载文件总大小为：" + formatFileSize(singleUnitFileSize[position]);
				mLoadCount = 0;
			}

			if (termAddValue == 10400
					|| termAddValue == 11000
					|| termAddValue == 10800) {
				notice += "（包括听力习题、听力原文、原声朗读等）";
			} else {
				notice += "（包括单词、翻译、朗读等）";
			}
			notice += " 。";

			downloadDialog.show("提示", notice, "下载", "取消", false);

		}
	}

	/**
	 * Runs only after a successful unit download; a unit not yet recorded is inserted so later
	 * downloads of it are free.
	 */
	private void checkIsAgoDownload(int downloadIndex) {
		if (agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue,
				downloadIndex)) { // 检查用户在原帐号（此用户和原帐号对应）是否下载过本单词集，如果下载过，不扣积分
			subAgoDownloadValue++;
		} else {
			agoDownloadedHelper.insertDownloadData(termOriginIndex_addvalue,
					downloadIndex);
		}
	}

	/**
	 * With downloadAll, position is an exclusive upper bound and units 0 to position-1 that are
	 * not complete are fetched from the default server; otherwise only the single unit is fetched.
	 * Message 1 is posted first and message 13 last.
	 */
	class DownloadThread implements Runnable {

		private int position;
		private boolean downloadAll;
		private int termIndex;
		private boolean reload;

		public DownloadThread(int position, int termIndex, boolean downloadAll,
				boolean reload) {
			this.position = position;
			this.downloadAll = downloadAll;
			this.termIndex = termIndex;
			this.reload = reload;
		}

		@Override
		public void run() {
			failedCount = 0;
			Message msg1 = new Message();
			msg1.what = 1;
			if (downloadAll) {
				msg1.obj = allShouldLoadFileSize;
				myHandler.sendMessage(msg1);
				for (int i = 0; i < position; i++) {
					if (!unitFileExist(termIndex, i)) {
						downloadSingle(termIndex, i, false, false);
					}
				}
			} else {
				msg1.obj = singleUnitFileSize[position];
				myHandler.sendMessage(msg1);
				downloadSingle(termIndex, position, reload, false);
			}

			Message msg11 = new Message();
			msg11.what = 13;
			// arg1 is reused as the position if the handler retries or shows the continue dialog.
			msg11.arg1 = downloadAll ? termCountArray[termIndex] : position;
			msg11.obj = downloadAll;
			myHandler.sendMessage(msg11);
		}
	}

	/**
	 * Fetches units from position to allCount-1 that are not complete from the second server,
	 * saves countFromFile, and always posts 13 with true.
	 */
	private class DownloadThreadOther implements Runnable {

		private int position, allCount, termIndex;

		public DownloadThreadOther(int position, int allCount, int termIndex) {
			this.position = position;
			this.allCount = allCount;
			this.termIndex = termIndex;
		}

		@Override
		public void run() {
			failedCount = 0;
			Message msg1 = new Message();
			msg1.what = 1;
			msg1.obj = allShouldLoadFileSize;
			myHandler.sendMessage(msg1);
			for (int i = this.position; i < allCount; i++) {
				if (!unitFileExist(termIndex, i)) {
					downloadSingle(termIndex, i, false, true);
				}
			}
			CommonUtil.inputDownloadCountToFile(HomeGroupActivity.countFromFile);
			Message msg11 = new Message();
			msg11.what = 13;
			msg11.arg1 = allCount;
			msg11.obj = true;
			myHandler.sendMessage(msg11);
		}
	}

	/**
	 * Each call starts a new thread; nothing keeps or stops it.
	 */
	public void download(final int position, final int termIndex,
			final boolean downloadAll, final boolean reload) {
		DownloadThread downloadThread = new DownloadThread(position, termIndex,
				downloadAll, reload);
		Thread thread = new Thread(downloadThread);
		thread.start();
	}

	public void downloadOther(final int position, final int allCount,
			final int termIndex) {
		DownloadThreadOther downloadThreadOther = new DownloadThreadOther(
				position, allCount, termIndex);
		Thread thread = new Thread(downloadThreadOther);
		thread.start();
	}

	/**
	 * The URL is the base, a directory chosen by termAddValue, then "/unit" + index + FILE_MP3;
	 * e.g. 11400, term 2, unit 5 is saved to store_path + "2_5" + FILE_HOUZUI. For any value not
	 * listed, the base becomes null, the URL has no protocol, the request throws, and the unit
	 * counts as failed.
	 */
	public boolean downloadSingle(final int termIndex, final int downloadIndex,
			final boolean reload, boolean isOther) {
		String termAddress = Constant.URL_IP;
		if (isOther) {
			termAddress = Constant.URL_IP_OTHER;
		}
		if (termAddValue == 11200) { // 英文
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/exam_ciyi_e/"
					+ "term" + termIndex;
		} else if (termAddValue == 11400) {// 英文翻译
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/exam_ciyi_e_c/"
					+ "term" + termIndex;
		} else if (termAddValue == 11600) { // 字母翻译
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/exam_zimu_e_c/"
					+ "term" + termIndex;
		} else if (termAddValue == 11800) { // 字母英文
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/exam_zimu_e/"
					+ "term" + termIndex;
		} else if (termAddValue == 12000) { // 综合英文翻译
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/otherword_e_c/"
					+ "term" + termIndex;
		} else if (termAddValue == 12200) {// 综合英文
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/otherword_e/"
					+ "term" + termIndex;
		} else if (termAddValue == 10800) {
			termAddress += Constant.URL_DIR_ROOT+"/english/a_listen_new/"
					+ "moni_" + "term" + termIndex;
		} else if (termAddValue == 11000) {
			termAddress += Constant.URL_DIR_ROOT+"/english/a_listen_new/a_moni_new/"
					+ "term" + termIndex;
		} else if (termAddValue == 14100) {
			termAddress += Constant.URL_DIR_ROOT+"/english/a_listen_new/a_moni_twice/"
					+ "term" + termIndex;
		} else if (termAddValue == 10400) {
			termAddress += Constant.URL_DIR_ROOT+"/english/a_listen_new/"
					+ "zhenti_" + "term" + termIndex;
		} else if(termAddValue == 12400) {
			termAddress += Constant.URL_DIR_ROOT+"/english/a_word_new/"
					+ "zhuanti_xiezuo/" + "term" + termIndex;
		}else {
			termAddress = null;
		}

		boolean result = downloadFile(termAddress + "/unit" + downloadIndex
				+ Constant.FILE_MP3, store_path + termIndex + "_"
				+ downloadIndex + Constant.FILE_HOUZUI, reload);
		// Both download threads reach here, so the counters and history inserts are updated under
		// the activity's lock.
		synchronized (this) {
			if (result) {
				pointCount++;
				checkIsAgoDownload(downloadIndex);
				if (CommonUtil.isHuaweiTryUse(downloadIndex, termIndex, termAddValue)) {
					huaweiCount++;
				}

			} else {
				failedCount++;
				CommonUtil.changeUriIp(this);
			}
		}

		return result;
	}

	/**
	 * An existing file is deleted and fetched again when reload is true, and otherwise resumed
	 * through downResumeFile. A fresh fetch streams 102400-byte chunks, adds each to mLoadCount
	 * and posts message 2. A result under 10000 bytes is deleted and reported false, while
	 * succeedCount is still incremented. Exception text is kept for the continue dialog.
	 */
	public boolean downloadFile(String urlStr, String path, boolean reload) {
		InputStream inputStream = null;
		URLConnection conn = null;
		BufferedOutputStream dos = null;
		boolean result = true;
		try {

			File file = new File(path);
			if (file.exists()) {
				if (reload) {
					file.delete();
				} else {
					return downResumeFile(urlStr, path);
				}
			}

			URL url = new URL(urlStr);
			conn = url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);

			inputStream = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			dos = new BufferedOutputStream(new FileOutputStream(file, false));
			byte[] buf = new byte[10240 * 10];
			int ch = 0;
			while ((ch = bis.read(buf, 0, buf.length)) != -1) {
				dos.write(buf, 0, ch);
				mLoadCount += ch;
				Message msg1 = new Message();
				msg1.obj = mLoadCount;
				msg1.what = 2;
				myHandler.sendMessage(msg1);
			}

			dos.flush();
			if (file.length() < 10000) {
				file.delete();
				result = false;
			}
			succeedCount++;
			return result;
		} catch (Exception e) {
			exceptionDownload = e.toString();
			e.printStackTrace();
			return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {

				}
			}
		}

	}

	/**
	 * Opens the file read-write, seeks to its end and requests the rest with a byte range; the
	 * progress counter grows by each chunk written.
	 */
	public boolean downResumeFile(String url, String filePath) {
		HttpURLConnection connection = null;
		RandomAccessFile threadFile = null;
		InputStream inputStream = null;
		try {
			// 创建本地文件
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			// 获取本地文件大小
			threadFile = new RandomAccessFile(new File(
					filePath), "rw");
			long localFileLength = threadFile.length();
			threadFile.seek(localFileLength);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("User-Agent", "NetFox");
			connection.setRequestProperty("RANGE", "bytes=" + localFileLength
					+ "-");
			// 服务器忽略了 RANGE（200）时从头重写
			if (connection.getResponseCode() == 200) {
				// setLength(0) also moves the file pointer back to 0, so the full body is written
				// from the start.
				threadFile.setLength(0);
			}
			byte[] buf = new byte[10240 * 10];
			inputStream = connection.getInputStream();

			// A content length of 0 is treated as an already complete file. The
			// method returns true without reading, and succeedCount is not incremented on this
			// path.
			if (connection.getContentLength() == 0) {
				return true;
			}
			int ch = 0;
			while ((ch = inputStream.read(buf)) != -1) {
				threadFile.write(buf, 0, ch);
				mLoadCount += ch;
				Message msg1 = new Message();
				msg1.obj = mLoadCount;
				msg1.what = 2;
				myHandler.sendMessage(msg1);
			}
			succeedCount++;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			exceptionDownload = "onreme" + e.toString();
			e.printStackTrace();
			return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

				}
			}
			if (threadFile != null) {
				try {
					threadFile.close();
				} catch (IOException e) {

				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return true;
	}

	/**
	 * Records the download count in the file and in prefs, then charges only the chargeable units;
	 * e.g. 6 successes, 2 already in history and 1 free gives 3, which at 5 points costs 15. The
	 * local balance is lowered with a floor of 0, then replaced by the server's balance when the
	 * server returns code 0. With a local balance of 0 nothing is deducted and no request is sent.
	 */
	public void subPoints(final int pointCount) {

		if (pointCount == 0) {
			return;
		}
		HomeGroupActivity.countFromFile += pointCount;
		CommonUtil.inputDownloadCountToFile(HomeGroupActivity.countFromFile);
		int preCount = PrefUtil.get_DOWNLOAD_COUNT(mContext,
				pref_download_count_key);
		PrefUtil.save_DOWNLOAD_COUNT(mContext, pref_download_count_key,
				preCount + pointCount);

		// 需要扣分的单元数，去掉已下载过的和华为免费的
		int spendCount = pointCount - subAgoDownloadValue - huaweiCount;
		final int spendPoints = spendCount * spendSingle;
		subAgoDownloadValue = 0;
		huaweiCount = 0;
		int count = PrefUtil.getPoints(this);
		if (spendCount > 0 && count > 0) {
			PrefUtil.savePoints(this, (count - spendPoints > 0) ? count
					- spendPoints : 0);
			Thread thread = new Thread(new Runnable() {
				public void run() {
					ChangePointBean bean = loadManager
							.getSpendPointBean(spendPoints);

					if (bean != null
							&& bean.getCode() == 0) {
						PrefUtil.savePoints(mContext, bean.getCountPoints());

					}

				}
			});
			thread.start();
		}

	}

	/**
	 * Returns true for a term with zero units, which hides the download-all button.
	 */
	public boolean isAllFileAlreadyDownload() {
		for (int i = 0; i < termCountArray[termIndex]; i++) {
			if (!unitFileExist(termIndex, i)) {
				return false;
			}
		}

		return true;
	}

	public String getAllUnloadFileSizeStr() {
		return formatFileSize(getAllUnloadFileSizeInt());
	}

	/**
	 * Expected bytes minus bytes on disk; e.g. sizes 100 and 200 with 100 and 50 on disk gives
	 * 150.
	 */
	public int getAllUnloadFileSizeInt() {
		int extraTotalLength = 0;
		int totalValue = 0;
		for (int i = 0; i < termCountArray[termIndex]; i++) {
			extraTotalLength += unitFileAlreadySize(termIndex, i);
			totalValue += singleUnitFileSize[i];
		}
		return (totalValue - extraTotalLength);
	}

	/**
	 * Counts units that are incomplete, not in the history database and not free;
	 * checkDownLoadAllBtnState multiplies this count by the unit price.
	 */
	public int getNeedSpendCount() {
		int count = 0;
		for (int i = 0; i < termCountArray[termIndex]; i++) {
			if (!unitFileExist(termIndex, i)
					&& !agoDownloadedHelper.wordHaveInDownload(
							termOriginIndex_addvalue, i) && !CommonUtil.isHuaweiTryUse(i, termIndex, termAddValue)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A missing file reads as 0, so it is incomplete unless the expected size is 0.
	 */
	public boolean unitFileExist(int index, int pointIndex) {
		int currentlFileSize = unitFileAlreadySize(index, pointIndex);
		return currentlFileSize >= singleUnitFileSize[pointIndex];
	}

	/**
	 * All branches return the file length or 0; += narrows the long length to int.
	 */
	private int unitFileAlreadySize(int index, int pointIndex) {
		if (termAddValue == 11200) {
			String path = store_path + index + "_" + pointIndex
					+ Constant.FILE_HOUZUI;
			File file = new File(path);
			int length = 0;
			if (file.exists()) {
				length += file.length();
			} else {
				return 0;
			}
			return length;
		} else if (termAddValue == 11400) {
			String path = store_path + index + "_" + pointIndex
					+ Constant.FILE_HOUZUI;
			File file = new File(path);
			int length = 0;
			if (file.exists()) {
				length += file.length();
			} else {
				return 0;
			}
			return length;
		} else {
			String path = store_path + index + "_" + pointIndex
					+ Constant.FILE_HOUZUI;
			File file = new File(path);
			int length = 0;
			if (file.exists()) {
				length += file.length();
				return length;
			}
		}

		return 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Closes the history database and resets the static termAddValue, so later reads see -1 until
	 * initView runs again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (agoDownloadedHelper != null) {
			agoDownloadedHelper.close();
		}
		termAddValue = -1;
	}
	
}
