/*
 * Plays a listening-comprehension audio track alongside a scrolling list of multiple-choice
 * questions, and grades the learner's answers in either a practice mode or a test mode. onCreate
 * builds the views and a PlayerHandler tied to myHandler, then a background thread parses the
 * question file, the transcript and the sentence time table. It posts message 21, which attaches
 * the adapter, starts the audio and sizes the seek bar on the main thread. Playback positions then
 * arrive as message 201 and drive the seek bar and the highlighted question. Both paths share
 * timeList, tagIndexList, answerArray and prePlayIndex, and the stored practice/test preference
 * decides how each row and each tap is treated.
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.practice.Practice;
import com.privetia.history.second.PlayerHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * One onClick serves every toolbar and bottom-bar button; it dispatches on the view id.
 */
public class ListenPlayerActivityNew extends BaseActivity implements OnClickListener {

  private ListView mListView;

  private SeekBar seekbar;

  /**
   * Last playback position in milliseconds, as reported by message 201; the 5-second skip buttons
   * use it as their base.
   */
  private int currentTime;
  private int curPlayIndex = -1;
  /**
   * List row whose question text is currently highlighted, or -1 for none; selectPalyItem compares
   * against it so that an unchanged row is not repainted on every tick.
   */
  private int prePlayIndex = -1;

  /**
   * Start time in milliseconds of each transcript sentence, in the same order as textList.
   */
  private ArrayList<Integer> timeList;
  /**
   * One entry per question, read from the first line of the question file. Callers use value - 1
   * as an index into timeList and textList, so entries are 1-based sentence numbers; an entry that
   * does not parse is stored as 0.
   */
  private ArrayList<Integer> tagIndexList;
  private ArrayList<Practice> questionList;
  private ArrayList<String> textList;

  private WordsListAdapter listAdapter;

  private int termIndex;
  private int termAddValue;
  private int unitIndex;
  private boolean night;
  private String unitName;

  public String TAG_BTN_PLAY = "play";
  public String TAG_BTN_PAUSE = "pause";

  private ImageButton operateBtn;
  private TextView speedValueTv;
  private ImageView setBtn;
  private ImageView bottomListenImage;
  private ImageView changStyleIv;
  private ImageView toYuanwenIv;
  private ImageView beforeTimeIv;
  private ImageView afterTimeIv;
  private ImageView pointCommitIv;
  private ImageView yuanwenNewPointIv;
  private View contentLayoutView;

  private TextView bottomListenYuanwen;
  private View footerView;
  /**
   * Only matters in test mode: set by the submit button so that getView reveals right and wrong
   * answers, and cleared when switching back to practice mode.
   */
  private boolean showResult = false;
  /**
   * True while getView checks radio buttons itself, so the checked-change listeners do not record
   * those restores as new answers.
   */
  private boolean restoringAnswer;

  private String filePathMp;

  /**
   * Chosen option per question (0 to 3), or -1 while unanswered; sized and filled with -1 in
   * message 21.
   */
  private int[] answerArray;
  /**
   * Correct option index per question, copied from each Practice in message 21 so that grading
   * only needs to compare the two arrays.
   */
  private int[] correctArray;

  /**
   * Records whether audio was playing when the settings dialog opened, so that closing the dialog
   * can resume it.
   */
  private boolean clickAutoPlay;

  private PlayerHandler mPlayerHandler;

  private TextView startTimeTextView, endTimeTextView;
  /**
   * True while the user drags the seek bar, so message 201 does not pull the thumb away from the
   * finger.
   */
  private boolean isSeekbarMoving = false;
  private TextView rightTv;
  private static final int TIME_DANWEI = 5;

  /**
   * Created at field initialisation, so it runs on the activity's main thread; every UI change
   * requested by the loader thread goes through these message codes.
   */
  Handler myHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 201:
          // The payload is the playback position in milliseconds, the same unit as the seek bar
          // range set in message 21.
          int cur = (Integer) msg.obj;
          currentTime = cur;
          if (!isSeekbarMoving) {
            seekbar.setProgress(cur);
          }

          // A sentence counts as playing from 100 ms before its start until 1200 ms after. For
          // example, a start of 5000 matches positions 4900 to 6200; if several sentences match,
          // each one is passed to selectPalyItem in turn, and the last one stays highlighted.
          for (int i = 0; i < timeList.size(); i++) {

            int diff = cur - timeList.get(i);
            if ((diff >= -100) && (diff <= 1200)) {

              // 当前句是最后一个可见项时，向下滚动一项
              if (mListView != null && i == mListView.getLastVisiblePosition()) {
                mListView.smoothScrollToPosition(i + 1);
              }
              selectPalyItem(i);

            }
          }
          break;
        // Restores the play icon when playback stops.
        case 202:
          operateShowPlay();
          break;
        // Loading failed; a stored error text longer than 2 characters is shown in a dialog,
        // otherwise a short toast appears.
        case 109:
          stopProgressDialog();
          if (HomeGroupActivity.JIEMI_EXCEPTION_STR != null && HomeGroupActivity.JIEMI_EXCEPTION_STR.length() > 2) {
            showTipDialog("加载失败:\n" + HomeGroupActivity.JIEMI_EXCEPTION_STR, "我知道了");
          } else {
            showToast("加载失败");
          }
          break;
        // Sent after the settings dialog is confirmed. prePlayIndex is reset so the next tick
        // repaints the highlight in the new style, the new font is applied, and every row is
        // redrawn before playback resumes if it was running.
        case 8:
          prePlayIndex = -1;
          changeFontAndSize();
          listAdapter.notifyDataSetChanged();
          if (clickAutoPlay) {
            sendPlayerMessage();
          }
          break;
        // Data has finished loading on the background thread. The null check skips the rest if
        // onDestroy has already released the player.
        case 21:
          if (mPlayerHandler == null) {
            break;
          }
          if (listAdapter == null) {
            listAdapter = new WordsListAdapter();
          }
          startPlayerService();
          curPlayIndex = 0;
          // The seek bar range comes from the player's duration when it reports a positive value;
          // otherwise it falls back to the start time of the last transcript sentence.
          int dura = 0;
          if (mPlayerHandler != null && mPlayerHandler.getMediaPlayerDuration() > 0) {
            dura = mPlayerHandler.getMediaPlayerDuration();
          } else {
            dura = timeList.get(timeList.size() - 1);
          }

          seekbar.setMax(dura);
          endTimeTextView.setText(CommonUtil.msecToTime(dura));
          seekbar.setProgress(0);

          mListView.setAdapter(listAdapter);
          listAdapter.notifyDataSetChanged();

          // Every question starts unanswered (-1), so isAnswerAll and the submit count only see
          // choices the user made.
          answerArray = new int[questionList.size()];
          correctArray = new int[questionList.size()];
          for (int i = 0; i < answerArray.length; i++) {
            answerArray[i] = -1;
            correctArray[i] = questionList.get(i).getAnswerIndex();
          }

          // 图片足够高时，在列表底部显示图片和原文入口
          if (getImageResId() != 0 && getImageResId() != -1) {
            // The bitmap is decoded only to measure its height; the footer with the image and the
            // transcript link is added only when the image is taller than 100 px.
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), getImageResId());
            if (bitmap1.getHeight() > 100) {
              mListView.addFooterView(footerView);
              bottomListenImage.setImageResource(getImageResId());

              bottomListenImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Seeks to the sentence named by the last question's tag; for example, a last
                  // tag of 12 plays from timeList.get(11).
                  sendClickPlayerMessage(timeList.get(tagIndexList.get(tagIndexList.size() - 1) - 1));
                }
              });
              boolean night = ListenPlayerActivityNew.this.night;
              bottomListenYuanwen.setText(Html.fromHtml("<u>原文</u>"));

              bottomListenYuanwen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                  showYuanwen(tagIndexList.size() - 1);
                }
              });
            }
          }

          stopProgressDialog();
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_listen);

    initView();

    showProgressDialog();

    mPlayerHandler = new PlayerHandler(this, myHandler, 1000);

    new Thread(new Runnable() {
      @Override
      public void run() {
        // A -1 from either loader posts message 109 and skips the remaining steps, so message 21
        // is never sent.
        if (loadQuestionData() == -1) {
          myHandler.obtainMessage(109).sendToTarget();
          return;
        }
        if (loadTextData() == -1) {
          myHandler.obtainMessage(109).sendToTarget();
          return;
        }

        // Runs after the two file loaders on the same thread; message 21 reads all three lists.
        loadTimeList();
        myHandler.obtainMessage(21).sendToTarget();
      }
    }).start();
  }

  /**
   * 初始化
   */
  public void initView() {
    // Keeps the screen awake during playback; if setting the window flag throws, the exception is
    // ignored.
    try {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } catch (Exception e) {
    }
    // The lists are created here on the main thread before the loader thread starts filling them.
    timeList = new ArrayList<Integer>();
    tagIndexList = new ArrayList<Integer>();
    questionList = new ArrayList<Practice>();
    textList = new ArrayList<String>();
    // Copies the base activity's night flag into the field that getView and message 21 read.
    setChangeNightStyle02();
    footerView = getLayoutInflater().inflate(R.layout.footer_play_listen, null);
    seekbar = (SeekBar) findViewById(R.id.play_seekbar);
    mListView = (ListView) findViewById(R.id.listen_listview);
    bottomListenImage = (ImageView) footerView.findViewById(R.id.listen_image_view);
    bottomListenYuanwen = (TextView) footerView.findViewById(R.id.listen_bottom_yuanwen);

    // 从Intent中获取传递过来的参数
    Bundle extras = getIntent().getExtras();
    // The activity must be started with extras; the resource-id getters below read the same bundle
    // again later.
    termIndex = extras.getInt(Constant.EXTRA_TERM_INDEX);
    unitIndex = extras.getInt(Constant.EXTRA_UNIT_INDEX);
    termAddValue = extras.getInt("termAddValue");
    unitName = extras.getString(Constant.EXTRA_UNIT_NAME);
    filePathMp = extras.getString(Constant.EXTRA_WORD_PATH);

    operateBtn = (ImageButton) findViewById(R.id.play_playorpause);
    // Gives the button its initial "play" tag, which onClick and showPopupWindowSet read to decide
    // what the button does.
    operateShowPlay();
    setBtn = (ImageView) findViewById(R.id.play_set);
    changStyleIv = (ImageView) findViewById(R.id.play_test_change);
    changStyleIv.setOnClickListener(this);
    rightTv = (TextView) findViewById(R.id.topbar_right_tv);
    rightTv.setText("提交答案");
    rightTv.setOnClickListener(this);
    pointCommitIv = (ImageView) findViewById(R.id.topbar_right_tv_newpoint);
    toYuanwenIv = (ImageView) findViewById(R.id.play_to_yuanwen);
    toYuanwenIv.setOnClickListener(this);
    yuanwenNewPointIv = (ImageView) findViewById(R.id.play_to_yuanwen_newpoint);

    // Must come after rightTv and pointCommitIv are looked up, because it sets their visibility.
    styleShow();
    setTopbarTitle(unitName);

    beforeTimeIv = (ImageView) findViewById(R.id.play_before_time_iv);
    afterTimeIv = (ImageView) findViewById(R.id.play_after_time_iv);
    beforeTimeIv.setOnClickListener(this);
    afterTimeIv.setOnClickListener(this);
    startTimeTextView = (TextView) findViewById(R.id.play_seekbar_time_start_tv);
    endTimeTextView = (TextView) findViewById(R.id.play_seekbar_time_end_tv);

    // Widens the seek bar's touch area by 13 dp above and below. A touch inside that band and
    // within the bar's horizontal range is passed on with x shifted into the bar's own coordinates
    // (a touch at x 100 on a bar whose left edge is 40 arrives as 60) and y set to the bar's
    // vertical middle.
    findViewById(R.id.play_bottombar_seekbar_layout).setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Rect seekRect = new Rect();
        seekbar.getHitRect(seekRect);
        if ((event.getY() >= (seekRect.top - CommonUtil.dipToPx(mContext, 13))) && (event.getY() <= (seekRect.bottom + CommonUtil.dipToPx(mContext, 13)))) {
          if ((event.getX() >= seekRect.left) && (event.getX() <= seekRect.right)) {
            float y = seekRect.top + seekRect.height() / 2.0f;
            MotionEvent tdown =
                MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX() - seekRect.left, y,
                    event.getMetaState());
            return seekbar.onTouchEvent(tdown);
          }
        }
        return false;
      }
    });

    seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The start-time label follows every progress change, whether it comes from the user or
        // from message 201.
        startTimeTextView.setText(CommonUtil.msecToTime(progress));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekbarMoving = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the drag ends, so dragging itself does not restart playback at
        // every step.
        isSeekbarMoving = false;
        int progress = seekBar.getProgress();
        sendClickPlayerMessage(progress);
      }
    });

    initButtonClickListener();
    changeFontAndSize();

    speedValueTv = (TextView) findViewById(R.id.play_seekbar_speed_tv);
    speedValueTv.setOnClickListener(this);
    speedValueTv.setText(CommonUtil.getSpeedStr(this, 2));
  }

  /**
   * Jumps forward 5000 ms, but only when the current position is more than 5 seconds before the
   * end. With a duration of 60000, a position of 56000 does nothing.
   */
  public void sendBeforeTimeMessage() {
    if (currentTime < (mPlayerHandler.getMediaPlayerDuration() - 5000)) {
      operateShowPause();
      mPlayerHandler.clickItemPlay(currentTime + (5000), PrefUtil.get_PLAY_SPEED(this, 2));
    }

  }

  /**
   * Jumps back 5000 ms, clamped at 0; a position of 3000 restarts from 0, and a position of
   * exactly 0 does nothing.
   */
  public void sendAfterTimeMessage() {
    if (currentTime == 0) {
      return;
    }
    operateShowPause();
    if (currentTime > 5000) {
      mPlayerHandler.clickItemPlay(currentTime - 5000, PrefUtil.get_PLAY_SPEED(this, 2));
    } else {
      mPlayerHandler.clickItemPlay(0, PrefUtil.get_PLAY_SPEED(this, 2));
    }
  }

  /**
   * Only the bottom bar is tinted here; rows pick up night mode from the field in getView.
   */
  private void setChangeNightStyle02() {
    night = isNight;
    View bottomView = findViewById(R.id.play_bottombar_layout);
    if (night) {
      bottomView.setBackgroundColor(getResources().getColor(R.color.dark_bottom_color));
    } else {
      bottomView.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_color));
    }
  }

  /**
   * 按键监听
   */
  public void initButtonClickListener() {
    operateBtn.setOnClickListener(this);
    setBtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.play_test_change:
        // Mode preference 0 is practice and 1 is test; each tap flips between them. Entering test
        // mode shows the submit marker only if its preference is still set.
        if (PrefUtil.getIS_PRACTICE_OR_TEST(this) == 0) {
          showToast(getResources().getString(R.string.already_test_style));
          PrefUtil.saveIS_PRACTICE_OR_TEST(mContext, 1);

          if (PrefUtil.get_IS_SHOW_COMMIT_ANSWER_POINT(mContext)) {
            pointCommitIv.setVisibility(View.VISIBLE);
          } else {
            pointCommitIv.setVisibility(View.GONE);
          }

        } else {
          showToast(getResources().getString(R.string.already_practice_style));
          PrefUtil.saveIS_PRACTICE_OR_TEST(mContext, 0);
          showResult = false;
        }

        // The explanation of the mode switch is shown only once; the preference is cleared before
        // the dialog opens.
        if (PrefUtil.get_IS_SHOW_STYLE_CHANGE_TIP(mContext)) {
          PrefUtil.save_IS_SHOW_STYLE_CHANGE_TIP(mContext, false);
          showTipDialog(getResources().getString(R.string.show_style_change_tip), "我知道了");
        }

        // styleShow shows or hides the submit button for the new mode.
        styleShow();

        break;
      case R.id.play_to_yuanwen:
        sendPauseMessage();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putString(Constant.EXTRA_UNIT_NAME, "听力原文");
        bundle.putString(Constant.EXTRA_WORD_PATH, filePathMp);
        bundle.putInt("extra_raw_id", getRawTeId());
        break;
      // Submitting hides the new-feature marker for good. It sets showResult so the redraw reveals
      // each row's result, then counts the questions where the stored choice equals the correct
      // index and reports the total, the right count and the percentage.
      case R.id.topbar_right_tv:

        if (pointCommitIv.getVisibility() == View.VISIBLE) {
          pointCommitIv.setVisibility(View.GONE);
          PrefUtil.save_IS_SHOW_COMMIT_ANSWER_POINT(mContext, false);
        }

        showResult = true;
        listAdapter.notifyDataSetChanged();
        int right = 0;
        for (int i = 0; i < correctArray.length; i++) {
          if (answerArray[i] == correctArray[i]) {
            right++;
          }
        }
        showTipDialog("共" + correctArray.length + "题，答对" + right + "题，正确率" + CommonUtil.getBaifen(right, correctArray.length), "我知道了");

        break;
      case R.id.play_before_time_iv:
        if (PrefUtil.get_IS_SHOW_TIME_BEFORE_TIP(mContext)) {
          CommonUtil.showToast(mContext, "快进 5 秒");
          PrefUtil.save_IS_SHOW_TIME_BEFORE_TIP(mContext, false);
        }
        sendBeforeTimeMessage();

        break;
      case R.id.play_after_time_iv:
        if (PrefUtil.get_IS_SHOW_TIME_AFTER_TIP(mContext)) {
          CommonUtil.showToast(mContext, "快退 5 秒");
          PrefUtil.save_IS_SHOW_TIME_AFTER_TIP(mContext, false);
        }
        sendAfterTimeMessage();

        break;
      case R.id.play_playorpause:
        // The tag, not the icon, holds the player state; operateShowPlay and operateShowPause keep
        // the two in step.
        if (operateBtn.getTag().toString().equals(TAG_BTN_PLAY)) {
          sendPlayerMessage();
        } else {
          sendPauseMessage();
        }
        break;
      case R.id.play_seekbar_speed_tv:
        showPopupWindowSet();
        break;
      case R.id.play_set:
        showPopupWindowSet();
        break;
    }
  }

  /**
   * In practice mode the submit button and its marker are hidden. In test mode only the button is
   * shown; onClick decides whether the marker appears.
   */
  public void styleShow() {
    if (PrefUtil.getIS_PRACTICE_OR_TEST(this) == 0) {
      changStyleIv.setImageResource(R.drawable.ic_practice_change);
      rightTv.setVisibility(View.GONE);
      pointCommitIv.setVisibility(View.GONE);
    } else {
      changStyleIv.setImageResource(R.drawable.ic_test_change);
      rightTv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Playback is paused while the dialog is open. Confirming posts message 8 to re-style and
   * possibly resume; cancelling resumes directly if the audio was playing before.
   */
  private void showPopupWindowSet() {

    if (operateBtn.getTag().toString().equals(TAG_BTN_PAUSE)) {
      clickAutoPlay = true;
    } else {
      clickAutoPlay = false;
    }

    sendPauseMessage();
    BuilderDialog setDialog = new BuilderDialog(mContext) {
      @Override
      public void positiveDo(Dialog dialog) {
        speedValueTv.setText(CommonUtil.getSpeedStr(mContext, 2));
        dialog.cancel();
        myHandler.sendEmptyMessage(8);
      }

      @Override
      public void negativeDo() {

        super.negativeDo();

        if (clickAutoPlay) {
          sendPlayerMessage();
        }
      }
    };
    setDialog.showPopupWindowSet(ListenPlayerActivityNew.this, 2);
  }

  /**
   * Called from the loader thread; a list that is already filled is left alone. Each string in the
   * time_array_id resource is converted with timeToMsec, so every entry must be in
   * minute:second.hundredths form.
   */
  public void loadTimeList() {
    if (timeList != null && timeList.size() > 0) {
      return;
    }

    int resId = getIntent().getExtras().getInt("time_array_id");

    String[] timeStr = getResources().getStringArray(resId);
    for (int i = 0; i < timeStr.length; i++) {
      timeList.add(timeToMsec(timeStr[i]));
    }
  }

  /**
   * Seeks to the given millisecond position at the stored playback speed and switches the button
   * to pause.
   */
  public void sendClickPlayerMessage(int position) {
    operateShowPause();
    mPlayerHandler.clickItemPlay(position, PrefUtil.get_PLAY_SPEED(this, 2));
  }

  public void sendPauseMessage() {
    operateShowPlay();
    mPlayerHandler.pause();
  }

  public void sendPlayerMessage() {
    operateShowPause();
    mPlayerHandler.play(PrefUtil.get_PLAY_SPEED(this, 2));
  }

  /**
   * 切换音频
   */
  public void sendChangeSourceMessage() {
    mPlayerHandler.changePlaySource(filePathMp);
  }

  /**
   * 播放音频
   */
  public void startPlayerService() {
    // Hands the audio path to the player; message 21 calls this after data has loaded.
    mPlayerHandler.initData(filePathMp, false);
  }

  /**
   * 显示播放按钮
   */
  public void operateShowPlay() {
    // Tag and icon are always set together so that onClick sees the state the user sees.
    operateBtn.setTag(TAG_BTN_PLAY);
    operateBtn.setImageResource(R.drawable.ic_play_normal);
  }

  /**
   * 显示暂停按钮
   */
  public void operateShowPause() {
    operateBtn.setTag(TAG_BTN_PAUSE);
    operateBtn.setImageResource(R.drawable.ic_pause_normal);
  }

  /**
   * position is a question index; the dialog shows the sentence that question's tag points to, for
   * example tag 4 shows textList.get(3).
   */
  private void showYuanwen(int position) {
    new BuilderDialog(mContext) {
      @Override
      public void positiveDo(Dialog dialog) {
        dialog.cancel();
      }
    }.showListenYuanwenDialog(textList.get(tagIndexList.get(position) - 1));
  }

  /**
   * 选择答案
   */
  public void selectAnswer(Practice model, int position, int selectIndex) {
    if (PrefUtil.getIS_PRACTICE_OR_TEST(mContext) == 0) {
      answerArray[position] = selectIndex;
      selectAnswer_test(model, position, selectIndex);
      listAdapter.notifyDataSetChanged();
    } else {
      selectAnswer_test(model, position, selectIndex);

      if (isAnswerAll()) {
        if (PrefUtil.get_IS_FIRST_ANSWER_ALL_TIP(mContext)) {
          showTipDialog(getResources().getString(R.string.show_first_answer_all_tip), "我知道了");
          PrefUtil.save_IS_FIRST_ANSWER_ALL_TIP(mContext, false);
        }
      }
    }
  }

  /**
   * Returns true when no entry is still -1; an empty array also returns true.
   */
  public boolean isAnswerAll() {
    for (int i = 0; i < answerArray.length; i++) {
      if (answerArray[i] == -1) {
        return false;
      }
    }
    return true;
  }

  public void selectAnswer_practce(Practice model, int position, int selectIndex) {

    View childAt = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
    TextView resultTv = (TextView) childAt.findViewById(R.id.item_practice_answer_result_tv);
    resultTv.setVisibility(View.VISIBLE);
    resultTv.setTextSize(fontSize);
    resultTv.setTypeface(typeface);
    TextView resultTvTitle = (TextView) childAt.findViewById(R.id.item_practice_answer_result_title);
    resultTvTitle.setVisibility(View.VISIBLE);

    if (selectIndex == model.getAnswerIndex()) {
      // 答对
      resultTv.setText(formatIntAnswerToStr(model.getAnswerIndex()));
      resultTv.setTextColor(getResources().getColor(R.color.textgreen));
      selectAnswerRadio(childAt, model, selectIndex, true, false);
    } else {
      // 答错
      resultTv.setTextColor(getResources().getColor(R.color.common_red_color));
      resultTv.setText(formatIntAnswerToStr(model.getAnswerIndex()));
      selectAnswerRadio(childAt, model, selectIndex, false, false);
    }

    TextView explain_tv = (TextView) childAt.findViewById(R.id.item_practice_explain_tv);
    String explain = model.getExplain();
    if (explain == null || explain.length() < 2) {
      explain_tv.setVisibility(View.GONE);
      explain_tv.setText("");
    } else {
      explain_tv.setVisibility(View.VISIBLE);
      explain_tv.setText(explain);
    }
  }

  /**
   * Only stores the choice; grading is left to getView and the submit button.
   */
  public void selectAnswer_test(Practice model, int position, int selectIndex) {

    answerArray[position] = selectIndex;
  }

  /**
   * Maps a sentence index to a list row. It walks adjacent pairs of tags while the earlier tag is
   * at most num, adds one for each pair with equal tags, and highlights row num plus that count.
   * For tags [1,3,3,5] and num 4, only the pair (3,3) is equal, so row 5 is highlighted.
   */
  public void selectPalyItem(int num) {
    int hanzi_num = 0;
    int num1 = num;
    for (int i = 0; i < tagIndexList.size() - 1; i++) {
      int i1 = tagIndexList.get(i);
      int i2 = tagIndexList.get(i + 1);
      if (i1 < (num1 + 1)) {
        if (i1 == i2) {
          hanzi_num++;
          continue;
        } else {
          continue;
        }
      }
      break;
    }
    int curIndex = num1 + 1 + hanzi_num - 1;

    // If the highlighted row has not changed, nothing is repainted.
    if (prePlayIndex == curIndex) {
      return;
    }

    // Rows that are off screen have no child view and are skipped, but prePlayIndex still moves,
    // so the old row is not un-highlighted if it scrolls back into view.
    View curItemView = mListView.getChildAt(curIndex - mListView.getFirstVisiblePosition());
    if (curItemView != null) {
      TextView cur_Help_Tv = (TextView) curItemView.findViewById(R.id.item_practice_question);
      if (cur_Help_Tv != null) {
        cur_Help_Tv.setTextColor(selectTextColor);
      }
    }
    if (prePlayIndex != -1) {
      View preItemView = mListView.getChildAt(prePlayIndex - mListView.getFirstVisiblePosition());
      if (preItemView != null) {
        TextView pre_Help_Tv = (TextView) preItemView.findViewById(R.id.item_practice_question);
        if (pre_Help_Tv != null) {
          pre_Help_Tv.setTextColor(normalTextColor);
        }
      }
    }
    prePlayIndex = curIndex;
  }

  /**
   * Marks one option in a row's view. right colours it green with a check mark, while wrong checks
   * it, switches it to the red "wrong" drawable and adds a cross. isMySelect also checks it. -1
   * returns at once, and any value outside 0 to 3 changes nothing.
   */
  public void selectAnswerRadio(View view, Practice model, int selectIndex, boolean right, boolean isMySelect) {
    if (selectIndex == -1) {
      return;
    }

    RadioButton rb_A = null;
    RadioButton rb_B = null;
    RadioButton rb_C = null;
    RadioButton rb_D = null;
    switch (selectIndex) {
      case 0:
        rb_A = (RadioButton) view.findViewById(R.id.item_practice_rb01);
        if (!right) {
          rb_A.setButtonDrawable(R.drawable.radiobutton_selector_wrong_a);
        }
        break;
      case 1:
        rb_B = (RadioButton) view.findViewById(R.id.item_practice_rb02);
        if (!right) {
          rb_B.setButtonDrawable(R.drawable.radiobutton_selector_wrong_b);
        }
        break;
      case 2:
        rb_C = (RadioButton) view.findViewById(R.id.item_practice_rb03);
        if (!right) {
          rb_C.setButtonDrawable(R.drawable.radiobutton_selector_wrong_c);
        }
        break;
      case 3:
        rb_D = (RadioButton) view.findViewById(R.id.item_practice_rb04);
        if (!right) {
          rb_D.setButtonDrawable(R.drawable.radiobutton_selector_wrong_d);
        }
        break;
      default:
        break;
    }

    String optionStr = getOptionStr(model, selectIndex);

    if (right) {
      if (selectIndex == 0) {
        rb_A.setTextColor(getResources().getColor(R.color.textgreen));
        rb_A.setText(optionStr + "√");
      } else if (selectIndex == 1) {
        rb_B.setTextColor(getResources().getColor(R.color.textgreen));
        rb_B.setText(optionStr + "√");
      } else if (selectIndex == 2) {
        rb_C.setTextColor(getResources().getColor(R.color.textgreen));
        rb_C.setText(optionStr + "√");
      } else if (selectIndex == 3) {
        rb_D.setTextColor(getResources().getColor(R.color.textgreen));
        rb_D.setText(optionStr + "√");
      }

    } else {
      if (selectIndex == 0) {
        rb_A.setChecked(true);
        rb_A.setTextColor(getResources().getColor(R.color.common_red_color));
        rb_A.setText(optionStr + " ×");
      } else if (selectIndex == 1) {
        rb_B.setChecked(true);
        rb_B.setTextColor(getResources().getColor(R.color.common_red_color));
        rb_B.setText(optionStr + " ×");
      } else if (selectIndex == 2) {
        rb_C.setChecked(true);
        rb_C.setTextColor(getResources().getColor(R.color.common_red_color));
        rb_C.setText(optionStr + " ×");
      } else if (selectIndex == 3) {
        rb_D.setChecked(true);
        rb_D.setTextColor(getResources().getColor(R.color.common_red_color));
        rb_D.setText(optionStr + " ×");
      }
    }

    if (isMySelect) {
      if (selectIndex == 0) {
        rb_A.setChecked(true);
      } else if (selectIndex == 1) {
        rb_B.setChecked(true);
      } else if (selectIndex == 2) {
        rb_C.setChecked(true);
      } else if (selectIndex == 3) {
        rb_D.setChecked(true);
      }
    }
  }

  /**
   * Returns the text of option 0 to 3, or null for any other index.
   */
  public String getOptionStr(Practice model, int selectIndex) {
    String optionStr = null;
    switch (selectIndex) {
      case 0:
        optionStr = model.getOption1();
        break;
      case 1:
        optionStr = model.getOption2();
        break;
      case 2:
        optionStr = model.getOption3();
        break;
      case 3:
        optionStr = model.getOption4();
        break;
    }
    return optionStr;
  }

  /**
   * Maps 0 to 3 onto the letters A to D; any other value throws ArrayIndexOutOfBoundsException.
   */
  public String formatIntAnswerToStr(int answer) {
    String[] str = new String[] {"A", "B", "C", "D"};
    return str[answer];
  }

  // timeList里包含的是每句话对应的时间
  // textList里包含的是每句话

  public int loadTextData() {
    // Skipped if already filled, so a second load does not duplicate sentences.
    if (textList.size() > 0) {
      return 0;
    }

    int resId = getRawTeId();

    InputStream in = getResources().openRawResource(resId);
    InputStreamReader reader = null;
    BufferedReader bfReader = null;
    StringBuffer sbuff = new StringBuffer();

    try {
      reader = new InputStreamReader(in, "utf-8");
      bfReader = new BufferedReader(reader);
      int num = 0;
      String line = null;

      while ((line = bfReader.readLine()) != null) {
        num++;
        // A line shorter than 2 characters ends the current block, unless it is the block's first
        // line. Lines "Hi", "there", "", "Next" give "Hi\nthere" and "Next". A short line that
        // starts a block is kept as content, so two blank lines in a row give the next entry a
        // leading newline.
        if (line.length() < 2 && num > 1) {
          textList.add(sbuff.toString());
          sbuff = new StringBuffer();
          num = 0;
          continue;
        }
        if (num != 1) {
          sbuff.append("\n");
        }
        sbuff.append(line.trim());
      }
      // The final block is kept only when it is longer than 2 characters, which drops a near-empty
      // tail left by the file's last lines.
      if (sbuff.toString().length() > 2) {
        textList.add(sbuff.toString());
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      bfReader.close();
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return 0;
  }

  public int loadTextData_tixing() {
    if (textList.size() > 0) {
      return 0;
    }

    int resId = getRawTeId();

    InputStream in = getResources().openRawResource(resId);
    InputStreamReader reader = null;
    BufferedReader bfReader = null;

    try {
      reader = new InputStreamReader(in, "utf-8");
      bfReader = new BufferedReader(reader);
      String line = null;
      int num = 0;
      StringBuffer sbuff = new StringBuffer();
      while ((line = bfReader.readLine()) != null) {
        num++;
        if (num == 1) {
          String time = line.substring(0, line.indexOf("]") + 1);
          timeList.add(timeToMsec(time));
        }
        if (line.length() < 2 && num > 1) {
          textList.add(sbuff.toString());
          sbuff = new StringBuffer();
          num = 0;
          continue;
        }
        int ind = line.indexOf("]");
        if (ind != -1) {
          if (num != 1) {
            sbuff.append("\n");
          }
          sbuff.append(line.substring(ind + 1).trim());
        }
      }
      if (sbuff.toString().length() > 2) {
        textList.add(sbuff.toString());
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      bfReader.close();
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return 0;
  }

  /**
   * The first line lists the question tags separated by "_"; the remaining lines are question
   * blocks.
   */
  public int loadQuestionData() {

    int resId = getRawQuId();

    InputStream in = getResources().openRawResource(resId);
    InputStreamReader reader = null;
    BufferedReader bfReader = null;

    try {
      reader = new InputStreamReader(in, "utf-8");
      bfReader = new BufferedReader(reader);

      String secondLine = bfReader.readLine();
      String[] split = secondLine.split("_");
      // The first token loses its first character when it is longer than one character; for
      // example, "*4_7" becomes the tags 4 and 7.
      if (split[0].length() > 1) {
        split[0] = split[0].substring(1);
      }

      for (int i = 0; i < split.length; i++) {
        try {
          int qStartIndex = Integer.parseInt(split[i].trim());
          tagIndexList.add(qStartIndex);
        } catch (Exception e) {
          tagIndexList.add(0);
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
    // Lines are stripped of spaces by removeSpace. An empty result closes the current block and
    // restarts the step counter; any other line is passed to setModelData with its position in the
    // block.
    try {
      String line = null;
      int step = 0;
      Practice model = new Practice();
      while ((line = bfReader.readLine()) != null) {
        String cleanStr = CommonUtil.removeSpace(line);
        if (cleanStr.length() == 0) {

          // A block becomes a question only if its question text is longer than 1 character, so
          // blank runs and stray lines add nothing.
          if (model.getQuestion() != null && model.getQuestion().length() > 1) {
            questionList.add(model);
          }

          model = new Practice();
          step = 0;
        } else {
          setModelData(model, step, cleanStr);
          step++;
        }
      }
      // Keeps the last block when the file does not end with a blank line.
      if (model.getQuestion() != null && model.getQuestion().length() > 1) {
        questionList.add(model);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      bfReader.close();
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return 0;
  }

  /**
   * Block layout by line: 0 question, 1 to 3 options A to C, 4 either option D or a one-letter
   * answer for a three-option question, 5 either the answer letter or the explanation, and 6 the
   * explanation. For example, Q / A / B / C / "b" / "because…" gives answerIndex 1 with the
   * explanation at step 5. Any step above 6 is ignored.
   */
  public void setModelData(Practice model, int step, String data) {
    switch (step) {
      case 0:
        // "#" in the source marks a line break inside the question.
        model.setQuestion(data.replace("#", "\n"));
        break;
      case 1:
        model.setOption1(getOption(data, "A"));
        break;
      case 2:
        model.setOption2(getOption(data, "B"));
        break;
      case 3:
        model.setOption3(getOption(data, "C"));
        break;
      case 4:
        // 只有三个选项时，这一行是答案
        if (data.length() == 1) {

          if (data.equalsIgnoreCase("A")) {
            model.setAnswerIndex(0);
          } else if (data.equalsIgnoreCase("B")) {
            model.setAnswerIndex(1);
          } else if (data.equalsIgnoreCase("C")) {
            model.setAnswerIndex(2);
          } else if (data.equalsIgnoreCase("D")) {
            model.setAnswerIndex(3);
          }
          // An empty fourth option makes getView hide the D button.
          model.setOption4("");
        } else {// 第四个选项
          model.setOption4(getOption(data, "D"));
        }

        break;
      case 5:

        if (data.length() == 1) {// 有四个选项时，这一行是答案
          if (data.equalsIgnoreCase("A")) {
            model.setAnswerIndex(0);
          } else if (data.equalsIgnoreCase("B")) {
            model.setAnswerIndex(1);
          } else if (data.equalsIgnoreCase("C")) {
            model.setAnswerIndex(2);
          } else if (data.equalsIgnoreCase("D")) {
            model.setAnswerIndex(3);
          }

        } else {
          model.setExplain(data.replace("#", "\n"));
        }
        break;
      case 6:// 解析
        model.setExplain(data.replace("#", "\n"));
        break;
    }

  }

  /**
   * Strips a leading label from an option. The label plus ".", "．" or "、" found at index 0 or 1
   * removes two characters, so "A.apple" becomes "apple". Failing that, a bare letter at index 0
   * or 1 removes one character, so "A apple" becomes " apple". Anything else is returned
   * unchanged.
   */
  private String getOption(String data, String a) {
    int diff = data.indexOf(a + ".");
    if (diff == -1) {
      diff = data.indexOf(a + "．");
    }
    if (diff == -1) {
      diff = data.indexOf(a + "、");
    }
    if ((diff != -1) && (diff < 2)) {
      data = data.substring(diff + 2);
    } else {
      diff = data.indexOf(a);
      if ((diff != -1) && (diff < 2)) {
        data = data.substring(diff + 1);
      }
    }
    return data;
  }

  /**
   * The extras getters return 0 when the key is missing; message 21 treats an image id of 0 or -1
   * as no image.
   */
  public int getRawQuId() {
    int resId = getIntent().getExtras().getInt("question_raw");
    return resId;
  }

  public int getRawTeId() {
    int resId = getIntent().getExtras().getInt("extra_raw_id");
    return resId;
  }

  public int getImageResId() {
    int resId = getIntent().getExtras().getInt("image_res");
    return resId;
  }

  /**
   * One row per question. Each row is inflated fresh and convertView is not reused, so no widget
   * state carries over between rows; everything is rebuilt from questionList, answerArray and the
   * mode preference.
   */
  class WordsListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return questionList.size();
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
    public View getView(final int position, View convertVIew, ViewGroup parent) {

      View view = getLayoutInflater().inflate(R.layout.item_play_listen, parent, false);

      if (night) {
        view.setBackgroundResource(R.drawable.btn_grey_night_selector);
      } else {
        view.setBackgroundResource(R.drawable.btn_word_more_selector);
      }

      ImageView empty_iv = (ImageView) view.findViewById(R.id.item_practice_empty);

      empty_iv.setOnClickListener(null);

      TextView questionTv = (TextView) view.findViewById(R.id.item_practice_question);
      RadioButton rb_A = (RadioButton) view.findViewById(R.id.item_practice_rb01);
      RadioButton rb_B = (RadioButton) view.findViewById(R.id.item_practice_rb02);
      RadioButton rb_C = (RadioButton) view.findViewById(R.id.item_practice_rb03);
      RadioButton rb_D = (RadioButton) view.findViewById(R.id.item_practice_rb04);
      ImageView lineIv = (ImageView) view.findViewById(R.id.item_practice_line);
      final TextView yuanwenTv = (TextView) view.findViewById(R.id.item_practice_yuanwen);

      yuanwenTv.setText(Html.fromHtml("<u>原文</u>"));
      if (night) {
        yuanwenTv.setBackgroundResource(R.drawable.btn_grey_night_selector);
      } else {
        yuanwenTv.setBackgroundResource(R.drawable.btn_word_more_selector);
      }

      // Rows use one size step above the shared font size; the result label uses the base size.
      questionTv.setTextSize(fontSize + 1);
      rb_A.setTextSize(fontSize + 1);
      rb_B.setTextSize(fontSize + 1);
      rb_C.setTextSize(fontSize + 1);
      rb_D.setTextSize(fontSize + 1);
      yuanwenTv.setTextSize(fontSize + 1);

      questionTv.setTypeface(typeface);
      rb_A.setTypeface(typeface);
      rb_B.setTypeface(typeface);
      rb_C.setTypeface(typeface);
      rb_D.setTypeface(typeface);
      yuanwenTv.setTypeface(typeface);

      questionTv.setTextColor(normalTextColor);
      rb_A.setTextColor(normalTextColor);
      rb_B.setTextColor(normalTextColor);
      rb_C.setTextColor(normalTextColor);
      rb_D.setTextColor(normalTextColor);
      lineIv.setBackgroundColor(lineResColor);
      final Practice model = questionList.get(position);
      questionTv.setText(model.getQuestion());

      rb_A.setText(model.getOption1());
      rb_B.setText(model.getOption2());
      rb_C.setText(model.getOption3());
      // Three-option questions store an empty fourth option, which hides button D.
      if (TextUtils.isEmpty(model.getOption4())) {
        rb_D.setVisibility(View.GONE);
      } else {
        rb_D.setVisibility(View.VISIBLE);
        rb_D.setText(model.getOption4());
      }

      // The listeners are attached before the checked state is restored below; restoringAnswer
      // keeps the restore from calling selectAnswer again.
      rb_A.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton group, boolean checked) {
          if (checked && !restoringAnswer) {
            selectAnswer(model, position, 0);
          }
        }
      });

      rb_B.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton group, boolean checked) {
          if (checked && !restoringAnswer) {
            selectAnswer(model, position, 1);
          }
        }
      });

      rb_C.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton group, boolean checked) {
          if (checked && !restoringAnswer) {
            selectAnswer(model, position, 2);
          }
        }
      });

      rb_D.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton group, boolean checked) {
          if (checked && !restoringAnswer) {
            selectAnswer(model, position, 3);
          }
        }
      });

      yuanwenTv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          showYuanwen(position);
        }
      });

      // Tapping a row plays from the question's sentence, which is timeList entry tag - 1.
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          sendClickPlayerMessage(timeList.get(tagIndexList.get(position) - 1));
        }
      });
      int selectIndex = answerArray[position];
      restoringAnswer = true;

      // Results are shown in practice mode once the question has an answer, or in test mode after
      // submit.
      if ((PrefUtil.getIS_PRACTICE_OR_TEST(mContext) == 0 && selectIndex != -1)
          || (PrefUtil.getIS_PRACTICE_OR_TEST(mContext) != 0 && showResult)) {

        TextView answerResultTv = (TextView) view.findViewById(R.id.item_practice_answer_result_tv);
        TextView explain_tv = (TextView) view.findViewById(R.id.item_practice_explain_tv);

        String explain = model.getExplain();
        if (explain == null || explain.length() < 2) {
          explain_tv.setVisibility(View.GONE);
          explain_tv.setText("");
        } else {
          explain_tv.setVisibility(View.VISIBLE);
          explain_tv.setText(explain);
        }

        answerResultTv.setVisibility(View.VISIBLE);
        answerResultTv.setText(formatIntAnswerToStr(model.getAnswerIndex()));
        answerResultTv.setTextSize(fontSize);
        answerResultTv.setTypeface(typeface);
        TextView resultTvTitle = (TextView) view.findViewById(R.id.item_practice_answer_result_title);
        resultTvTitle.setVisibility(View.VISIBLE);
        resultTvTitle.setTextColor(normalTextColor);

        // A right answer is marked green and checked. A wrong answer marks the correct option
        // green without checking it and checks the chosen one in red. An unanswered question after
        // submit only gets the green correct option, because -1 returns early in
        // selectAnswerRadio.
        if (selectIndex == model.getAnswerIndex()) {
          answerResultTv.setTextColor(getResources().getColor(R.color.textgreen));
          selectAnswerRadio(view, model, selectIndex, true, true);

        } else {
          answerResultTv.setTextColor(getResources().getColor(R.color.common_red_color));
          selectAnswerRadio(view, model, model.getAnswerIndex(), true, false);
          selectAnswerRadio(view, model, selectIndex, false, true);
        }
      }

      // In test mode before submit, only the checked state is restored, so no grading is visible.
      if (PrefUtil.getIS_PRACTICE_OR_TEST(mContext) != 0) {
        if (!showResult) {
          if (selectIndex == -1) {
            rb_A.setChecked(false);
            rb_B.setChecked(false);
            rb_C.setChecked(false);
            rb_D.setChecked(false);
          } else {

            if (selectIndex == 0) {
              rb_A.setChecked(true);
            } else if (selectIndex == 1) {
              rb_B.setChecked(true);
            } else if (selectIndex == 2) {
              rb_C.setChecked(true);
            } else if (selectIndex == 3) {
              rb_D.setChecked(true);
            }
          }

        }
      }
      restoringAnswer = false;

      return view;
    }
  }

  // 监听函数
  class MediaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // 获取Action
      if (intent.getAction().equals(Constant.ACTION_MEDIA_CUR)) {
        int current = intent.getExtras().getInt(Constant.EXTRA_MEIDA_CUR);

        Message msg1 = new Message();
        msg1.what = 78;
        msg1.obj = current;
        myHandler.sendMessage(msg1);

        for (int i = 0; i < timeList.size(); i++) {
          int diff = current - timeList.get(i);
          if ((diff >= 0) && (diff <= 1000)) {
            Message msg = new Message();
            msg.obj = i;
            msg.what = 79;
            myHandler.sendMessage(msg);
          }
        }
      }
      // Loads the audio path into the player once the service reports that it has started.
      if (intent.getAction().equals(Constant.ACTION_COMPLETE_START_SERVICE)) {
        sendChangeSourceMessage();
      }

      // Restores the play icon when playback completes.
      if (intent.getAction().equals(Constant.ACTION_COMPLETE_MEDIAPLAY)) {
        operateShowPlay();
      }
    }

  }

  /**
   * 时间转为毫秒
   */
  public int timeToMsec(String time) {
    int startIndex = time.indexOf("[");
    if (startIndex != -1) {
      time = time.substring(startIndex + 1, time.length() - 1);
    }
    int m = time.indexOf(":");
    int n = time.indexOf(".");
    String minStr = time.substring(0, m);
    String secStr = time.substring(m + 1, n);
    String msecStr = time.substring(n + 1);
    int min = Integer.valueOf(minStr);
    int sec = Integer.valueOf(secStr);
    int msec = Integer.valueOf(msecStr);
    return min * 60000 + sec * 1000 + msec * 10;
  }

  static class ViewHolder {
    TextView wordTv;
    TextView answerTv;
    TextView yuanwenTv;
  }

  public String removeSecret(String str) {
    StringBuffer buffer = new StringBuffer();
    char[] chars = str.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      buffer.append(((char) (chars[i] - 1)) + "");
    }
    return buffer.toString();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // After the player is released, the field is set to null so a message 21 still in the queue
    // stops at its null check.
    if (mPlayerHandler != null) {
      mPlayerHandler.destory();
      mPlayerHandler = null;
    }
    super.onDestroy();
  }

  public String formatShowText(String str) {
    return str;
  }

}
