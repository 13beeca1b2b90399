/*
 * Lists one term's video lessons, one mp4 per row, and opens VideoPlayerActivity once a lesson's
 * local file reaches its expected size. A click on an incomplete lesson shows a confirm dialog.
 * That dialog either starts a background download or sends message 5 to open the points recharge
 * page. The download thread posts progress and a final message 13 to myHandler, which drives
 * progressDialog. On success it charges points through subPoints; on failure it offers to resume.
 * The static termAddValue and storePathDir are filled from the intent, and termAddValue is put
 * back to -1 in onDestroy.
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.privetia.history.common.DownloadSingleFileManager;
import com.privetia.history.common.MyProgressDialog;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

import java.io.File;

/**
 * 视频课程列表：每课一个mp4，下载（扣积分）后在应用内播放。
 */
public class UnitVideoActivity extends BaseActivity {
	public static int termAddValue = -1;
	public static String storePathDir;

	private int termIndex;
	/**
	 * termIndex + termAddValue (e.g. 2 + 10 = 12), the key for the last-clicked row and for the
	 * per-account downloaded records.
	 */
	private int termOriginIndex_addvalue;
	private String urlDir;
	private String[] unitNameArray;
	private String[] picTitleArray;
	private int[] fileSizeArray;
	private int spendSingle;// 下载一课需要花费的积分
	private String tongjiStr;
	private String srtPath;// 字幕路径，只有语法视频有
	private int latestClickIndex;
	/**
	 * Set when the recharge page is opened; after that, prices show even when no user is logged
	 * in.
	 */
	private boolean isShowPoints = false;
	/**
	 * The first onResume follows onCreate, which has just set the adapter, so only later resumes
	 * refresh rows.
	 */
	private boolean isCreate = true;

	private ListView mListView;
	private UnitListAdapter listAdapter;
	private MyProgressDialog progressDialog;
	private DataDownloadHelper agoDownloadedHelper;
	private LoadDataManager loadManager;
	/**
	 * Bytes already on disk when a download starts, used as the dialog's starting progress.
	 */
	private int mLoadCount;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// arg1 is the lesson's full size; a partial file starts the bar at mLoadCount, and the
			// tip depends on whether any bytes exist yet.
			case DownloadSingleFileManager.MSG_MAX:
				progressDialog.setMax(msg.arg1);
				progressDialog.setProgress(mLoadCount);
				progressDialog.setTip(mLoadCount == 0 ? "服务器连接中，请稍候..." : "文件下载中，请稍候...");
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				break;
			case DownloadSingleFileManager.MSG_PROGRESS:
				progressDialog.setProgress(msg.arg1);
				progressDialog.setTip("文件下载中，请稍候...");
				break;
			// Sent from the download dialog when the lesson is not free and the stored points are
			// below spendSingle.
			case 5:
				isShowPoints = true;
				Bundle bundle = new Bundle();
				bundle.putString(Constant.EXTRA_POINTS_TIP,
						getResources().getString(R.string.points_tip_str02));
				bundle.putString(Constant.EXTRA_POINTS_TIP_VALUE, spendSingle + "");
				gotoActivityNoAnim(bundle, WXPayEntryActivity.class, false);
				break;
			case 13:
				// arg1 = position, obj = whether the file was fetched
				progressDialog.cancel();
				// obj carries the boolean result of DownloadSingleFileManager.downloadFile.
				if ((Boolean) msg.obj) {
					showToast("下载成功");
					subPoints(msg.arg1);
				} else {
					// changeUriIp runs before the resume dialog appears.
					CommonUtil.changeUriIp(mContext);
					showDownloadFailedDialog(msg.arg1);
				}
				listAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_video);
		agoDownloadedHelper = new DataDownloadHelper();
		agoDownloadedHelper.openDownload(this);
		loadManager = LoadDataManager.getInstance(mContext);

		Bundle bundle = getIntent().getExtras();
		termIndex = bundle.getInt(Constant.EXTRA_TERM_INDEX);
		termAddValue = bundle.getInt("termAddValue");
		storePathDir = bundle.getString(Constant.EXTRA_STORE_PATH_DIR);
		urlDir = bundle.getString(Constant.EXTRA_URL_PATH_TERM);
		unitNameArray = bundle.getStringArray(Constant.EXTRA_UNIT_NAME_ARRAY);
		picTitleArray = bundle.getStringArray(Constant.EXTRA_PIC_TITLE_ARRAY);
		fileSizeArray = bundle.getIntArray(Constant.EXTRA_FILE_SIZE_ARRAY);
		tongjiStr = bundle.getString(Constant.EXTRA_TONGJI_STR);
		spendSingle = bundle.getInt("spendSingle");
		// 语法视频把字幕路径作为String放在这个key下
		srtPath = bundle.getString(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID);
		String introduce = bundle.getString(Constant.EXTRA_INTRODUCE);
		termOriginIndex_addvalue = termIndex + termAddValue;

		setTopbarTitle(bundle.getString(Constant.EXTRA_TERM_NAME));
		mListView = (ListView) findViewById(R.id.unit_listview);
		if (introduce != null && introduce.length() > 0) {
			TextView introduceTv = (TextView) getLayoutInflater().inflate(
					R.layout.unit_video_ying_header, mListView, false);
			introduceTv.setText(introduce);
			introduceTv.setTypeface(typeface);
			// The header is added as not selectable; row clicks go through each row's own listener
			// with the adapter position, so the header does not shift indices.
			mListView.addHeaderView(introduceTv, null, false);
		}
		listAdapter = new UnitListAdapter();
		mListView.setAdapter(listAdapter);
		// Stored per termOriginIndex_addvalue, so each term remembers its own last-opened lesson.
		latestClickIndex = PrefUtil.getUnitLastClickIndex(mContext, termOriginIndex_addvalue);
		progressDialog = new MyProgressDialog(mContext, isNight);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isCreate) {
			listAdapter.notifyDataSetChanged();
		}
		isCreate = false;
	}

	class UnitListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return unitNameArray == null ? 0 : unitNameArray.length;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_unit_video_grammer, parent, false);
			}
			TextView numTv = (TextView) convertView.findViewById(R.id.unit_video_title_tv_num);
			TextView titleTv = (TextView) convertView.findViewById(R.id.unit_video_title_tv);
			TextView sizeTv = (TextView) convertView.findViewById(R.id.item_unit_textview_size);
			TextView priceTv = (TextView) convertView.findViewById(R.id.item_unit_textview_price);
			ImageView tagIv = (ImageView) convertView.findViewById(R.id.item_unit_listen_tag);
			convertView.findViewById(R.id.unit_video_title_line).setBackgroundColor(lineResColor);
			titleTv.setTypeface(typeface);
			numTv.setText((position + 1) + "");
			titleTv.setText(unitNameArray[position]);
			titleTv.setTextColor(normalTextColor);
			// fileSizeArray must have at least as many entries as unitNameArray, or this index
			// throws.
			sizeTv.setText(formatFileSize(fileSizeArray[position]));
			priceTv.setVisibility(View.GONE);
			if (unitFileExist(position)) {
				sizeTv.setVisibility(View.GONE);
				tagIv.setImageResource(R.drawable.ic_unit_read_tag_grey);
				if (latestClickIndex == position) {
					tagIv.setImageResource(R.drawable.ic_unit_read_tag_blue);
					titleTv.setTextColor(getResources().getColor(R.color.latest_use_color));
				}
			} else {
				sizeTv.setVisibility(View.VISIBLE);
				tagIv.setImageResource(R.drawable.ic_reload_small);
				// Price label order: trial-free first, then, if logged in or after the recharge
				// page, free for lessons this account fetched before, else the point cost;
				// otherwise no price.
				if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue)) {
					priceTv.setVisibility(View.VISIBLE);
					priceTv.setText("免费");
				} else if (PrefUtil.getUsername(mContext) != null || isShowPoints) {
					// 登录后或打开过充值页面后才显示价格
					priceTv.setVisibility(View.VISIBLE);
					if (agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, position)) {
						priceTv.setText("免费");
					} else {
						priceTv.setText(spendSingle + "积分");
					}
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick(position);
				}
			});
			return convertView;
		}
	}

	@Override
	public void resultOperate_granted() {
		super.resultOperate_granted();
		listAdapter.notifyDataSetChanged();
	}

	public void itemClick(final int position) {
		// 下载目录未设置时，先从设置里恢复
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
		if (unitFileExist(position)) {
			PrefUtil.saveUnitLastClickIndex(mContext, termOriginIndex_addvalue, position);
			latestClickIndex = position;
			listAdapter.notifyDataSetChanged();
			Bundle bundle = new Bundle();
			// picTitleArray names the lesson when it covers this position; otherwise the row title
			// is used.
			String name = picTitleArray != null && position < picTitleArray.length
					? picTitleArray[position] : unitNameArray[position];
			bundle.putString(Constant.EXTRA_UNIT_NAME, name);
			bundle.putString(Constant.EXTRA_WORD_PATH, getVideoPath(position));
			if (srtPath != null) {
				bundle.putString(Constant.EXTRA_SUBTITLE_PATH,
						srtPath + String.format("%02d_%02d", termIndex, position));
			}
			gotoActivity(bundle, VideoPlayerActivity.class, false);
		} else {
			downloadDialog(position);
		}
	}

	private void downloadDialog(final int position) {
		BuilderDialog downloadDialog = new BuilderDialog(mContext) {
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				// 免费试用、本帐号下载过、或积分够一课时才下载，否则去充值
				if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue)
						|| agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, position)
						|| PrefUtil.getPoints(mContext) >= spendSingle) {
					download(position);
				} else {
					myHandler.sendEmptyMessage(5);
				}
			}
		};
		String notice;
		// extral is the size of the partial file, so the notice gives the remaining size, e.g. 40
		// of 100 units gives 60 left.
		int extral = unitFileAlreadySize(position);
		if (extral > 0) {
			notice = "你已下载该课的部分文件（" + CommonUtil.getPercentStr(extral, fileSizeArray[position])
					+ "），剩余文件总大小为：" + formatFileSize(fileSizeArray[position] - extral) + " 。";
		} else {
			notice = "本课需下载文件总大小为：" + formatFileSize(fileSizeArray[position]) + " 。";
		}
		downloadDialog.show("提示", notice, "下载", "取消", false);
	}

	private void showDownloadFailedDialog(final int position) {
		BuilderDialog downLoadFailedDialog = new BuilderDialog(this) {
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				download(position);
			}
		};
		String failedTip = "已下载（" + CommonUtil.getPercentStr(unitFileAlreadySize(position), fileSizeArray[position])
				+ "），部分文件下载中断，点击下方按钮，可以继续下载。";
		downLoadFailedDialog.show("提示", failedTip, "继续下载", "取消", false);
	}

	public void download(final int position) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = getVideoPath(position);
				// mLoadCount is set on this thread before MSG_MAX is posted, and the handler reads
				// it when that message arrives.
				mLoadCount = unitFileAlreadySize(position);
				myHandler.obtainMessage(DownloadSingleFileManager.MSG_MAX, fileSizeArray[position], 0).sendToTarget();
				// The lesson URL ends in the term index, then "/unit" plus the position and the
				// video suffix, e.g. termIndex 3, position 4 gives ".../3/unit4" + suffix.
				String url = Constant.URL_IP + Constant.URL_DIR_ROOT + urlDir + termIndex
						+ "/unit" + position + Constant.FILE_HOUZUI_VIDEO;
				boolean result = DownloadSingleFileManager.downloadFile(url, new File(path), myHandler);
				myHandler.obtainMessage(13, position, 0, result).sendToTarget();
			}
		}).start();
	}

	/**
	 * A lesson fetched once on this account (downloaded.db) or free on trial costs nothing; else
	 * spendSingle points go off locally and then on the server, as UnitWordsCommonActivity does.
	 */
	public void subPoints(int position) {
		// Trial lessons and lessons already recorded in the helper cost nothing; only a first
		// fetch inserts a record, so later fetches of it are free.
		boolean free = CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue);
		if (agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, position)) {
			free = true;
		} else {
			agoDownloadedHelper.insertDownloadData(termOriginIndex_addvalue, position);
		}
		// The download counters rise on every successful download, free or not.
		HomeGroupActivity.countFromFile++;
		CommonUtil.inputDownloadCountToFile(HomeGroupActivity.countFromFile);
		PrefUtil.save_DOWNLOAD_COUNT_BOOK_VIDEO(mContext, PrefUtil.get_DOWNLOAD_COUNT_BOOK_VIDEO(mContext) + 1);

		int count = PrefUtil.getPoints(this);
		if (!free && count > 0) {
			// Local points drop right away, floored at zero, e.g. 30 points and a cost of 50 leave
			// 0; with no points, nothing is charged.
			PrefUtil.savePoints(this, (count - spendSingle > 0) ? count - spendSingle : 0);
			new Thread(new Runnable() {
				public void run() {
					ChangePointBean bean = loadManager.getSpendPointBean(spendSingle);
					if (bean != null && bean.getCode() == 0) {
						// When the server returns code 0, its point total replaces the value saved
						// locally.
						PrefUtil.savePoints(mContext, bean.getCountPoints());
					}
					try {
						if (tongjiStr != null && tongjiStr.length() > 0) {
							loadManager.getTongjiBean(tongjiStr, 1);
						}
					} catch (Exception e) {
					}
				}
			}).start();
		}
	}

	private String getVideoPath(int position) {
		// The path has no extension, e.g. storePathDir + "2_5" for termIndex 2, position 5.
		return storePathDir + termIndex + "_" + position;
	}

	public boolean unitFileExist(int position) {
		// 下完后 .temp 才改名为本课文件，本课文件达到应有大小才算下载完成
		return new File(getVideoPath(position)).length() >= fileSizeArray[position];
	}

	private int unitFileAlreadySize(int position) {
		File file = new File(getVideoPath(position));
		if (!file.exists()) {
			// 未下完的部分在 .temp 文件里
			file = new File(file.getPath() + ".temp");
		}
		// The size is cast to int, matching the int sizes in fileSizeArray.
		return file.exists() ? (int) file.length() : 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (agoDownloadedHelper != null) {
			agoDownloadedHelper.close();
		}
		// termAddValue is static, so it is reset when this screen is destroyed.
		termAddValue = -1;
	}
}
