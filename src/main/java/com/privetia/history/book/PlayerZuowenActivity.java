/*
 * Plays an audio file alongside a timed text shown in a list, and highlights the row whose time
 * stamp matches the playback position. initView reads the intent extras, wires the views and
 * creates a PlayerHandler with myHandler. changeFlipper then prepares the player and parses a raw
 * resource on a worker thread. The parsed rows come back to myHandler as message 200. Message 201
 * carries a position in milliseconds and message 202 signals the end of play. The settings dialog
 * pauses playback, applies speed, loop and a stop timer, then posts message 8 to redraw the list
 * and resume. Seek-bar releases and row taps both seek through sendClickPlayerMessage.
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyCountDownTimer_play;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.second.PlayerHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PlayerZuowenActivity extends BaseActivity implements View.OnClickListener {

	private ImageView operateBtn, setBtn;
	private ListView mListView;
	private WordsListAdapter listAdapter;
	/**
	 * Index of the highlighted row, compared with each position in getView. It is -1 until
	 * changeFlipper sets it to 0, and message 201 moves it along.
	 */
	private int curPlayIndex = -1;
	/**
	 * These strings are stored as the tag of operateBtn. A "play" tag means playback is stopped
	 * and the play icon is showing, so onClick reads the tag to choose between play and pause.
	 */
	public String TAG_BTN_PLAY = "play";
	public String TAG_BTN_PAUSE = "pause";

	private MyCountDownTimer_play myCountDownTimer;

	private TextView countTimeTv;

	private TextView speedValueTv;

	private boolean clickAutoPlay; // 判断出现弹框后按取消是否需要继续点击之前的播放或暂停状态

	/**
	 * Minutes of the stop timer as last applied, with -1 meaning off. The dialog compares it with
	 * the stored preference to decide whether the timer must be rebuilt.
	 */
	private int countTimeValue;
	private View contentLayoutView;
	private String filePath;
	private SeekBar seekbar;
	private boolean isSeekbarMoving = false;
	private TextView startTimeTextView, endTimeTextView;
	/**
	 * Row texts in display order, paired by index with timeList, which holds each row's start time
	 * in milliseconds.
	 */
	private ArrayList<String> englishWordsList;
	private ArrayList<Integer> timeList;
	private boolean night;
	private int wordRawId;
	private String unitName;
	private int termIndex;
	private int unitIndex;
	private int termAddValue;

	/**
	 * Any exception thrown inside a case is caught and dropped, so a bad message leaves the screen
	 * as it was.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 8:// notify data chanaged
					changeFontAndSize();
					listAdapter.notifyDataSetChanged();
					// clickAutoPlay was set when the dialog opened, so playback resumes only if it
					// was running before.
					if (clickAutoPlay) {
						sendPlayerMessage();
					}
					break;
				case 200:
					stopProgressDialog();
					chargeTipDialog();
					int duration = 0;
					// The player's duration is preferred. When it reports 0 or less, the last time
					// stamp stands in; for example, a last stamp of 95000 gives a seek bar max of
					// 95000.
					if (mPlayerHandler != null && mPlayerHandler.getMediaPlayerDuration() > 0) {
						duration = mPlayerHandler.getMediaPlayerDuration();
					} else {
						duration = timeList.get(timeList.size() - 1);
					}

					seekbar.setMax(duration);
					endTimeTextView.setText(CommonUtil.msecToTime(duration));
					seekbar.setProgress(0);

					// The old list is emptied, and then the field is pointed at the freshly parsed
					// list rather than copying into it.
					if (englishWordsList.size() > 0) {
						englishWordsList.clear();
					}
					if (msg.obj != null) {
						englishWordsList = (ArrayList<String>) msg.obj;
					}
					listAdapter.notifyDataSetChanged();
					break;
				case 201:
					int progress = (Integer) msg.obj;
					seekbar.setProgress(progress);

					// 刷新时间列表界面高亮显示
					for (int i = 0; i < timeList.size(); i++) {
						int diff = progress - timeList.get(i);
						if (diff >= 0 && diff <= 1000) {
							// 操作ListView以实现高亮
							curPlayIndex = i;
							listAdapter.notifyDataSetChanged();
							// 实现窗口滚动
							if (curPlayIndex == 0) {
								mListView.setSelection(0);
							}
							// When the highlighted row is the last visible one, the list scrolls
							// three rows further so the following text comes into view.
							if (mListView != null && curPlayIndex == mListView.getLastVisiblePosition()) {
								if (mListView != null) {
									mListView.smoothScrollToPosition(curPlayIndex + 3);
								}
							}
						}
					}

					break;

				case 110:
					stopProgressDialog();
					changeFontAndSize();
					break;
				case 202: // stop auto
					int playStyle = PrefUtil.get_PLAY_STYLE_WORD(mContext);
					// Play style 0 only restores the play icon, while 1 restarts from the top. Any
					// other value does nothing.
					if (playStyle == 0) {
						operateShowPlay();
					} else if (playStyle == 1) { // 自动循环
						mListView.setSelection(0);
						sendPlayerMessage();
						showToast("重新循环播放");
					}
					break;
				}
			} catch (Exception e) {
			}
		};
	};

	private PlayerHandler mPlayerHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_essay);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initView() {
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {

		}

		timeList = new ArrayList<Integer>();
		englishWordsList = new ArrayList<String>();

		setChangeNightStyle();

		seekbar = (SeekBar) findViewById(R.id.play_words_seekbar);
		mListView = (ListView) findViewById(R.id.play_listview_word);

		listAdapter = new WordsListAdapter();
		mListView.setAdapter(listAdapter);
		initListListener(mListView);

		// getInt and getString are called on the extras bundle, so starting the activity without
		// extras throws a NullPointerException.
		Bundle extras = this.getIntent().getExtras();
		termIndex = extras.getInt(Constant.EXTRA_TERM_INDEX);
		unitIndex = extras.getInt(Constant.EXTRA_UNIT_INDEX);
		unitName = extras.getString(Constant.EXTRA_UNIT_NAME);
		filePath = this.getIntent().getExtras().getString(Constant.EXTRA_WORD_PATH);
		File file = new File(filePath);
		// When the given path does not exist, the Constant.FILE_MP3 suffix is appended without
		// checking again.
		if (!file.exists()) {
			filePath = filePath + Constant.FILE_MP3;
		}
		termAddValue = this.getIntent().getExtras().getInt("termAddValue");
		wordRawId = extras.getInt(Constant.EXTRA_WORD_RAW_ID);

		operateBtn = (ImageView) findViewById(R.id.play_playorpause);
		setBtn = (ImageView) findViewById(R.id.play_set);

		operateShowPlay();

		setTopbarTitle(unitName);

		initButtonClickListener();

		mPlayerHandler = new PlayerHandler(this, myHandler);

		speedValueTv = ((TextView) findViewById(R.id.play_seekbar_speed_tv));
		speedValueTv.setOnClickListener(this);

		int playSpeed = 1;
		speedValueTv.setText(CommonUtil.getSpeedStr(this, playSpeed));

		startTimeTextView = (TextView) findViewById(R.id.play_seekbar_time_start_tv);
		endTimeTextView = (TextView) findViewById(R.id.play_seekbar_time_end_tv);

		// Widens the seek bar's touch target. A touch counts if it lies within the bar's hit
		// rectangle horizontally and up to 13 dp above or below it. With a bar spanning y 100 to
		// 140 and 13 dp equal to 39 px, touches from y 61 to 179 are accepted.
		findViewById(R.id.play_bottombar_seekbar_layout).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Rect seekRect = new Rect();
				seekbar.getHitRect(seekRect);
				if (event.getY() < (seekRect.top - CommonUtil.dipToPx(mContext, 13)) || event.getY() > (seekRect.bottom + CommonUtil.dipToPx(mContext, 13))
						|| (event.getX() < seekRect.left || event.getX() > seekRect.right))
					return false;

				// The event is rebuilt with x relative to the bar's left edge and y fixed at the
				// bar's vertical centre, so the SeekBar treats it as a touch on itself.
				MotionEvent newMotionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX()
						- seekRect.left, seekRect.top + seekRect.height() / 2f, event.getMetaState());
				return seekbar.onTouchEvent(newMotionEvent);
			}
		});
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isSeekbarMoving = false;
				// Seeking happens only on release, not on every move, through the same path as a
				// row tap.
				int progress = seekBar.getProgress();
				sendClickPlayerMessage(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeekbarMoving = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This also fires when message 201 sets the progress, so the start label follows
				// playback.
				startTimeTextView.setText(CommonUtil.msecToTime(progress));
			}
		});

		countTimeTv = ((TextView) findViewById(R.id.play_time_counter_tv));

		changeFlipper();
	}

	private void setChangeNightStyle() {
		night = isNight;
		contentLayoutView = findViewById(R.id.play_layout);
		if (night) {
			contentLayoutView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		} else {
			contentLayoutView.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	public void changeFlipper() {
		// The player is prepared before parsing starts. The worker thread then fills timeList, and
		// message 200 brings the rows back to the handler's thread, which dismisses the dialog.
		curPlayIndex = 0;
		startPlayerService();
		showProgressDialog("文件读取中，请稍候...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				changeFontAndSize();
				loadData();
			}
		}).start();

	}

	public void loadData() {
		loadWord();
	}

	public void initListListener(ListView listview) {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on timeList and the list rows sharing indexes, which loadWord guarantees
				// by adding to both together.
				sendClickPlayerMessage(timeList.get(position));
			}
		});

	}

	public void initButtonClickListener() {
		operateBtn.setOnClickListener(this);
		setBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_playorpause: {
			if (operateBtn.getTag().toString().equals(TAG_BTN_PLAY)) {
				sendPlayerMessage();
			} else {
				sendPauseMessage();
			}
			break;
		}
		case R.id.play_set:
			showPopupWindowSet();
			break;
		}
	}

	private void showPopupWindowSet() {
		// Records whether playback was running before it is paused, so that both confirming and
		// cancelling the dialog can resume it.
		if (operateBtn.getTag().toString().equals(TAG_BTN_PAUSE)) {
			clickAutoPlay = true;
		} else {
			clickAutoPlay = false;
		}
		sendPauseMessage();

		new BuilderDialog(mContext) {

			@Override
			public void positiveDo(Dialog dialog) {

				setSpeedTextView();

				if (getCurrentPlayStyle() == 1) {
					mPlayerHandler.setLoop(true);
				} else {
					mPlayerHandler.setLoop(false);
				}

				int stopTime = PrefUtil.get_PLAY_STOP_TIME(mContext);
				// The timer is rebuilt only when the stored minutes changed. For example, 15
				// minutes gives 15*60*1000 = 900000 ms, ticking every 1000 ms.
				if (countTimeValue != stopTime) {
					if (myCountDownTimer != null) {
						myCountDownTimer.cancel();
					}

					countTimeValue = stopTime;
					if (countTimeValue == -1) { // off
						countTimeTv.setVisibility(View.GONE);
					} else {
						countTimeTv.setVisibility(View.VISIBLE);
						myCountDownTimer = new MyCountDownTimer_play(countTimeTv, countTimeValue * 60 * 1000, 1000L);
						myCountDownTimer.setiCountStopListener(new MyCountDownTimer_play.CountStopListener() {

							@Override
							public void doStopTimeCount() {
								showToast("定时停止");
								countTimeTv.setVisibility(View.GONE);
								countTimeValue = -1;
								// 时间用完后要去掉界面显示的定时圈圈
								PrefUtil.save_PLAY_STOP_TIME(mContext, -1);
								sendPauseMessage();

							}
						});
						myCountDownTimer.start();
					}

				}

				dialog.cancel();

				// Message 8 redraws the list with the new font and resumes playback if
				// clickAutoPlay is set.
				Message msg = new Message();
				msg.what = 8;
				myHandler.sendMessage(msg);
			}

			public void negativeDo() {
				super.negativeDo();
				if (clickAutoPlay) {
					sendPlayerMessage();
				}
			};

		}.showPopupWindowSet(this, 1);
	}

	private void setSpeedTextView() {
		speedValueTv.setText(CommonUtil.getSpeedStr(mContext, 1));
	}

	private int getCurrentPlayStyle() {
		return PrefUtil.get_PLAY_STYLE_WORD(mContext);
	}

	public void sendClickPlayerMessage(int progress) {
		operateShowPause();
		// Starts 500 ms before the target and clamps at zero. A stamp of 4700 seeks to 4200, while
		// a stamp of 200 seeks to 0.
		progress -= 500;
		if (progress < 0) {
			progress = 0;
		}
		mPlayerHandler.clickItemPlay(progress, PrefUtil.get_PLAY_SPEED(this, 1));
	}

	public void sendPauseMessage() {
		// onDestroy sets mPlayerHandler to null, so a later pause returns here without touching
		// the buttons.
		if (mPlayerHandler == null) {
			return;
		}
		operateShowPlay();
		mPlayerHandler.pause();
	}

	public void sendPlayerMessage() {
		operateShowPause();
		float speed = PrefUtil.get_PLAY_SPEED(this, 1);
		mPlayerHandler.play(speed);
	}

	public void sendChangeSourceMessage() {
		mPlayerHandler.changePlaySource(filePath);
	}

	public void startPlayerService() {
		// Loop playback is enabled when the stored play style is 1.
		boolean loop = PrefUtil.get_PLAY_STYLE_WORD(mContext) == 1 ? true : false;
		mPlayerHandler.initData(filePath, loop);
	}

	public void operateShowPlay() {
		operateBtn.setTag(TAG_BTN_PLAY);
		operateBtn.setImageResource(R.drawable.ic_play_normal);
	}

	public void operateShowPause() {
		operateBtn.setTag(TAG_BTN_PAUSE);
		operateBtn.setImageResource(R.drawable.ic_pause_normal);
	}

	/**
	 * Each raw line has the form "[mm:ss.xx]text". The stamp goes to timeList and the text to
	 * dataList at the same index, so the item click and the highlight can map a row to its time. A
	 * line without both brackets is skipped.
	 */
	public void loadWord() {

		ArrayList<String> dataList = new ArrayList<String>();

		if (timeList != null) {
			timeList.clear();
		}
		String word = "";
		InputStream in = this.getResources().openRawResource(wordRawId);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BufferedReader br = new BufferedReader(reader);
		int i = 0;
		try {
			while ((word = br.readLine()) != null) {
				String newWord;
				// '#' marks a line break. After the first kept line, each break is also followed
				// by two ideographic spaces as a paragraph indent. i counts only kept lines, so
				// skipped lines before the first stamp do not use up the first-line rule.
				if (i == 0) {
					newWord = word.replaceAll("#", "\r\n");
				} else {
					newWord = word.replaceAll("#", "\r\n\u3000\u3000");
				}
				int indexOf1 = newWord.indexOf("[");
				int indexOf2 = newWord.indexOf("]");
				// This also covers a missing ']', since indexOf then returns -1, which is below
				// indexOf1.
				if (indexOf1 < 0 || indexOf2 < indexOf1) {
					continue;
				}
				// A stamp that is not in numeric "mm:ss.xx" form throws NumberFormatException,
				// which the IOException catch below does not handle.
				int time = timeToMsec(newWord.substring(indexOf1 + 1, indexOf2));
				timeList.add(time);
				word = newWord.substring(indexOf2 + 1);
				dataList.add(word);

				i++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			br.close();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sends the rows to myHandler, which updates the views on the handler's thread rather than
		// on this worker thread.
		myHandler.obtainMessage(200, dataList).sendToTarget();
	}

	public int timeToMsec(String str) {
		int indexOf1 = str.indexOf(":");
		int indexOf2 = str.indexOf(".");
		// Reads "mm:ss.xx" with xx as hundredths and subtracts 300 ms. For example, "01:05.50"
		// gives 60000 + 5000 + 500 - 300 = 65200. A stamp under 300 ms, such as "00:00.10",
		// becomes -200.
		int ret = Integer.valueOf(str.substring(0, indexOf1)) * 60 * 1000 + Integer.valueOf(str.substring(indexOf1 + 1, indexOf2)) * 1000
				+ Integer.valueOf(str.substring(indexOf2 + 1)) * 10 - 300; // 提前300毫秒
		return ret;

	}

	/**
	 * Lowers each character code by one, so "Ifmmp" becomes "Hello".
	 */
	public String removeSecret(String str) {
		StringBuffer sb = new StringBuffer();
		char secretChars[] = str.toCharArray();
		for (int i = 0; i < secretChars.length; i++) {
			sb.append("" + (char) (secretChars[i] - 1));
		}
		String nn = sb.toString();

		return nn;
	}

	public String clipString(String str, int maxLength) {
		// Strings shorter than maxLength come back unchanged. Otherwise maxLength - 2 characters
		// plus "..." are returned; with maxLength 10, a 12-character string becomes 8 characters
		// plus "...". A maxLength below 2 makes substring throw.
		if (str.length() < maxLength) {
			return str;
		}
		return str.substring(0, maxLength - 2) + "...";
	}

	public String formatShowText(String str) {
		return str;
	}

	/**
	 * Rows come from englishWordsList. getItem and getItemId return placeholders that the list
	 * does not need for display.
	 */
	class WordsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return englishWordsList == null ? 0 : englishWordsList.size();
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
			final View view;
			ViewHolder holder = null;
			// The separator colour and the background are set only when a row is inflated, so
			// recycled rows keep the values they were first given.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_book_only_text, parent, false);
				view = convertView;
				convertView.setTag(holder);
				holder.textview_en = (TextView) convertView.findViewById(R.id.item_textview_english);

				holder.lineIv = (ImageView) convertView.findViewById(R.id.item_unit_line);
				holder.lineIv.setBackgroundColor(lineResColor);

				if (isNight) {
					convertView.setBackgroundResource(R.drawable.btn_grey_night_selector);
				} else {
					convertView.setBackgroundResource(R.drawable.btn_word_more_selector);
				}

			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			// Typeface and size are reapplied on every bind, so a font change takes effect after
			// notifyDataSetChanged.
			holder.textview_en.setTypeface(typeface);
			holder.textview_en.setTextSize(fontSize);
			holder.textview_en.getPaint().setFakeBoldText(false);

			if (position == curPlayIndex) {
				holder.textview_en.setTextColor(selectTextColor);
			} else {
				holder.textview_en.setTextColor(normalTextColor);
			}

			String wordStr = englishWordsList.get(position);
			// Gravity is reset to left first because recycled views may still carry right
			// alignment. A leading "++" is dropped, and that row is shown aligned right.
			holder.textview_en.setGravity(Gravity.LEFT);
			if (wordStr.startsWith("++")) {
				wordStr = wordStr.substring(2);
				holder.textview_en.setGravity(Gravity.RIGHT); // 靠右显示
			}
			holder.textview_en.setText(wordStr);

			return convertView;
		}

	}

	static class ViewHolder {
		ImageView lineIv;
		TextView textview_en;
	}

	public void chargeTipDialog() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so its finish callback cannot pause a player that has
		// already been released.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
		}
		mPlayerHandler.destory();
		mPlayerHandler = null;
		super.onDestroy();
	}

	class AutoStopThread extends Thread {

		@Override
		public void run() {
			super.run();

		}
	}

}
