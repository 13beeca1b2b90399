/*
 * Plays a unit's audio and shows its lines in a tabbed ViewPager, where each tab pairs one audio
 * path from storePathArray with one raw text resource from rawIdArray. Changing tab runs through
 * PlayerPagerChangeListener.onPageSelected, which pauses, points mListView at the new page and
 * calls changeFlipper. changeFlipper swaps the player source and parses the raw text on a worker
 * thread into timeList plus row strings, then posts them to myHandler as message 100. Message 201
 * carries a playback time that is matched against timeList to highlight and scroll rows, and
 * message 202 picks what follows by the play-style preference. loadLock and loadSerial make sure
 * only the newest tab's result is shown, and word tabs keep their columns in lists indexed by row
 * while other tabs join English and translation with "_____-".
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataBaseHelper;
import com.privetia.history.common.MyCountDownTimer_play;
import com.privetia.history.common.MyPlaySeekbar;
import com.privetia.history.common.PopuwindowFanyiDialog;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.explain.ExplainTabActivity;
import com.privetia.history.model.Dict;
import com.privetia.history.practice.PracticeActivity;
import com.privetia.history.second.PlayerHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 带生词高亮
 */
public class BooksPlayerCommonActivityNew extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in initView with myHandler; every play, pause, seek and source change goes through
	 * it.
	 */
	private PlayerHandler mPlayerHandler;
	private PlayerPageAdapter mPagerAdapter;
	private PlayerPagerChangeListener mChangeListener;
	private ViewPager playViePager;
	/**
	 * Inflated once in initView, one per tab; PlayerPageAdapter only adds and removes these views,
	 * so each page keeps its own ListView across swipes.
	 */
	private ArrayList<View> viewList;
	
	/**
	 * Its maximum is set when a page finishes loading (message 100), and its progress comes from
	 * message 201.
	 */
	private MyPlaySeekbar progressbar;
	private ImageView seekbarNightIv;
	/**
	 * List of the selected page; onPageSelected replaces it, and the handler scrolls it, so it
	 * must belong to the page whose content is loading.
	 */
	private ListView mListView;

	/**
	 * Tag values kept on operateBtn: "play" means the button offers play, so audio is paused;
	 * "pause" means audio is running. Dialogs read the tag to decide whether to resume afterwards.
	 */
	public String TAG_BTN_PLAY = "play";
	public String TAG_BTN_PAUSE = "pause";
	DataBaseHelper dbHelper;
	private boolean isHavePractice;
	private boolean isHaveJiangjie;
	private int explainRawId;
	private ImageButton operateBtn;
	private ImageButton toExplainBtn;
	private ImageButton setBtn;
	/**
	 * -1 means no row is highlighted; changeFlipper resets it and message 201 sets it.
	 */
	private int curPlayIndex;// 当前播放哪一句
	private int termIndex;
	private int unitIndex;
	/**
	 * 7300 sends loadData and isWordTab away from the word parser, -1 drops the trailing space in
	 * loadText_no_fanyi; the value is also passed on to the practice and explain screens.
	 */
	private int termAddValue;
	private String unitName;
	private String[] topMenuArray;
	private ImageView[] topMenuSelectIvArray;
	private TextView[] topMenuTvArray;
	private int tabNormalTextColor;
	private ImageView topMenuSelectIv01;
	private ImageView topMenuSelectIv02;
	private ImageView topMenuSelectIv03;
	private ImageView topMenuSelectIv04;
	private ImageView topMenuSelectIv05;
	private TextView topMenuTv01;
	private TextView topMenuTv02;
	private TextView topMenuTv03;
	private TextView topMenuTv04;
	private TextView topMenuTv05;
	/**
	 * Indexed by flipperIndex together with storePathArray and topMenuArray, so all three need at
	 * least one entry per tab.
	 */
	private int[] rawIdArray;
	// text
	protected ArrayList<Integer> timeList;
	/**
	 * Rows shown by WordsListAdapter; replaced as a whole by message 100 and cleared on each page
	 * change.
	 */
	private ArrayList<String> wordsList;
	/**
	 * Word tab only: the headword of each row, shown on the English line and used for the
	 * dictionary lookup.
	 */
	private ArrayList<String> queryWordsList;
	private WordsListAdapter listAdapter;
	private String[] storePathArray;
	
	
	/**
	 * Whether audio was running when a dialog paused it; closing, cancelling or confirming the
	 * dialog resumes only when this is true.
	 */
	private boolean clickAutoPlay ;
	private boolean autoPlayBook;
	/**
	 * Word tab only: true where dbHelper reports extra dictionary data, which shows the row's
	 * "more" button.
	 */
	private ArrayList<Boolean> haveMoreDictBooleanList;
	/**
	 * Bracketed phonetic text per row, or "" when the line has none.
	 */
	private ArrayList<String> yinbiaoList;
	/**
	 * Selected tab; picks the audio path, raw resource, page and highlighted tab.
	 */
	protected int flipperIndex ;
	/**
	 * Stop-timer minutes last applied, compared with the preference so the countdown restarts only
	 * when it changes; -1 means off.
	 */
	private int countTimeValue;
	private MyCountDownTimer_play myCountDownTimer;
	private String filePath;
	/**
	 * True until the first startPlayerService call, which uses initData once and changePlaySource
	 * afterwards.
	 */
	private boolean isCreate = true;
	// 列表加载互斥，以及最新一次加载的序号
	private final Object loadLock = new Object();
	/**
	 * Incremented on the UI thread by each changeFlipper; volatile so worker threads see the
	 * newest value when checking whether their load is stale.
	 */
	private volatile int loadSerial;
	
	private TextView countTimeTv;
	private int showStyleValue = 0;// 显示方式 0所有，1英文，2中文
	private PopuwindowFanyiDialog popupWindowShowStyle;
	private TextView speedValueTv;
	
	
	/**
	 * Any exception from the layout or initView, such as a missing extra, is shown with its text
	 * in a tip dialog instead of ending the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_play_new);
			initView();
		} catch (Exception e) {
			showTipDialog("数据加载失败!\n" + e.toString(), "我知道了");
		}
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Order matters here: setChangeNightStyle sets tabNormalTextColor before changeTopMenuBg uses
	 * it, the player is built before changeFlipper uses it, and mListView is set before the first
	 * load result arrives.
	 */
	public void initView() {
		// 保持屏幕常亮
		try {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
		}
		
		dbHelper = new DataBaseHelper();
		dbHelper.open(this);
		Bundle bundle = getIntent().getExtras();
		termIndex = bundle.getInt(Constant.EXTRA_TERM_INDEX);
		unitIndex = bundle.getInt(Constant.EXTRA_UNIT_INDEX);
		unitName = bundle.getString(Constant.EXTRA_UNIT_NAME);
		topMenuArray = bundle.getStringArray(Constant.EXTRA_TOP_MENU_ARRAY);
		rawIdArray = bundle.getIntArray(Constant.EXTRA_RAWID_ARRAY);
		termAddValue = bundle.getInt("termAddValue");
		isHavePractice = bundle.getBoolean(Constant.EXTRA_HAVE_PRACTICE);
		isHaveJiangjie = bundle.getBoolean(Constant.EXTRA_HAVE_JIANGJIE);
		storePathArray = bundle.getStringArray(Constant.EXTRA_STORE_PATH_ARRAY);

		explainRawId = bundle.getInt(Constant.EXTRA_EXPLAIN_RAW_ID);
		countTimeTv = (TextView) this.findViewById(R.id.play_time_counter_tv);
		// 是否显示中文 ，默认是0，显示中文、英文
		showStyleValue = PrefUtil.get_SHOW_STYLE_BOOK(this);
		// Choosing a style saves it, redraws the rows and restores the first visible row, so the
		// list does not jump to the top.
		popupWindowShowStyle = new PopuwindowFanyiDialog() {
			@Override
			public void clickItem(int which) {
				showStyleValue = which;
				PrefUtil.save_SHOW_STYLE_BOOK(BooksPlayerCommonActivityNew.this.mContext, which);
				// 记住mListView.getFirstVisiblePosition()
				int positionBefore = mListView.getFirstVisiblePosition();
				listAdapter.notifyDataSetChanged();
				// 找到这个位置
				mListView.setSelection(positionBefore);
			}
		};
		popupWindowShowStyle.initChangeShowStyleView(this, 1);
		// === 初始化数据
		timeList = new ArrayList<Integer>();
		wordsList = new ArrayList<String>();
		queryWordsList = new ArrayList<String>();
		yinbiaoList = new ArrayList<String>();
		haveMoreDictBooleanList = new ArrayList<Boolean>();
		
		
		// Five fixed slots matching the five tab views in the layout; only the first
		// topMenuArray.length get a title and a click listener.
		topMenuTvArray = new TextView[5];
		topMenuSelectIvArray = new ImageView[5];
		topMenuTv01 = (TextView) this.findViewById(R.id.play_books_topmenu_tv01);
		topMenuTv02 = (TextView) this.findViewById(R.id.play_books_topmenu_tv02);
		topMenuTv03 = (TextView) this.findViewById(R.id.play_books_topmenu_tv03);
		topMenuTv04 = (TextView) this.findViewById(R.id.play_books_topmenu_tv04);
		topMenuTv05 = (TextView) this.findViewById(R.id.play_books_topmenu_tv05);
		topMenuSelectIv01 = (ImageView) this.findViewById(R.id.play_books_topmenu_line01);
		topMenuSelectIv02 = (ImageView) this.findViewById(R.id.play_books_topmenu_line02);
		topMenuSelectIv03 = (ImageView) this.findViewById(R.id.play_books_topmenu_line03);
		topMenuSelectIv04 = (ImageView) this.findViewById(R.id.play_books_topmenu_line04);
		topMenuSelectIv05 = (ImageView) this.findViewById(R.id.play_books_topmenu_line05);
		
		
		topMenuSelectIvArray[0] = topMenuSelectIv01;topMenuTvArray[0] = topMenuTv01;
		topMenuSelectIvArray[1] = topMenuSelectIv02;topMenuTvArray[1] = topMenuTv02;
		topMenuSelectIvArray[2] = topMenuSelectIv03;topMenuTvArray[2] = topMenuTv03;
		topMenuSelectIvArray[3] = topMenuSelectIv04;topMenuTvArray[3] = topMenuTv04;
		topMenuSelectIvArray[4] = topMenuSelectIv05;topMenuTvArray[4] = topMenuTv05;
		
		
		// One tab hides the whole bar, two tabs hide tabs 3 to 5, three hide 4 and 5, four hide 5. The
		// arrays hold at most five tabs.
		if (topMenuArray.length == 1) {
			findViewById(R.id.play_books_topmenu_layout).setVisibility(View.GONE);
		
		} else if (topMenuArray.length == 2) {
			findViewById(R.id.play_books_topmenu_layout03).setVisibility(View.GONE);
			findViewById(R.id.play_books_topmenu_layout04).setVisibility(View.GONE);
			findViewById(R.id.play_books_topmenu_layout05).setVisibility(View.GONE);
		} else if (topMenuArray.length == 3) {
			findViewById(R.id.play_books_topmenu_layout04).setVisibility(View.GONE);
			findViewById(R.id.play_books_topmenu_layout05).setVisibility(View.GONE);
		} else if (topMenuArray.length == 4) {
			findViewById(R.id.play_books_topmenu_layout05).setVisibility(View.GONE);
		}
		
		for (int i = 0; i < topMenuArray.length; i++) {
			topMenuTvArray[i].setText(topMenuArray[i]);
			topMenuTvArray[i].setTypeface(typeface);;
			topMenuTvArray[i].setOnClickListener(this);
		}
		
		flipperIndex = 0;
		
		progressbar = (MyPlaySeekbar) findViewById(R.id.play_books_seekbar);
		listAdapter = new WordsListAdapter();

		operateBtn = (ImageButton) findViewById(R.id.play_playorpause);
		setBtn = (ImageButton) findViewById(R.id.play_set);
		toExplainBtn = (ImageButton) findViewById(R.id.play_explain);
		checkBtnShowOrHidd();
		setChangeNightStyle();
		// Built before changeFlipper, whose startPlayerService calls into it.
		mPlayerHandler = new PlayerHandler(this, myHandler);
		// 是否第一次播放
		isCreate = true;
		
		changeTopMenuBg(0);
		LayoutInflater mInflater = getLayoutInflater();
		viewList = new ArrayList<View>();
		for (int i = 0; i < topMenuArray.length; i++) {
			View view = mInflater.inflate(R.layout.viewpager_lv, null);
			viewList.add(view);
		}
		
		mPagerAdapter = new PlayerPageAdapter();
		mChangeListener = new PlayerPagerChangeListener();
		// Swipes start without autoplay; toSelect, toPre and toNext set this flag before each page
		// change they make.
		mChangeListener.setAutoPlay(false);
		
		playViePager = (ViewPager) findViewById(R.id.play_viewpager);
		playViePager.setAdapter(mPagerAdapter);
		// Page 0 is selected before the listener is attached, so onPageSelected does not fire for
		// it; the changeFlipper call at the end loads page 0 instead.
		playViePager.setCurrentItem(0);
		playViePager.setOnPageChangeListener(mChangeListener);
		
		operateShowPlay();
		setTopbarTitle(unitName);
		initButtonClickListener();
		changeFontAndSize();
		
		
		
		speedValueTv = (TextView) findViewById(R.id.play_seekbar_speed_tv);
		speedValueTv.setOnClickListener(this);
		speedValueTv.setText(CommonUtil.getSpeedStr_english(this));
		speedValueTv.setTypeface(typeface);
		
		// Must be set before changeFlipper, because message 100 binds the adapter to mListView.
		mListView = (ListView)viewList.get(0).findViewById(R.id.play_listview_item);
		
		// 加载第一页的数据
		changeFlipper(false);
	}
	
	/**
	 * The explain button shows only with isHaveJiangjie, the practice button only with
	 * isHavePractice.
	 */
	private void checkBtnShowOrHidd() {
		toExplainBtn.setVisibility(View.GONE);
		if (isHaveJiangjie) {
			toExplainBtn.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.play_practice).setVisibility(isHavePractice ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Chooses the tab text color and bar backgrounds from isNight; the seekbar overlay image is
	 * shown only at night.
	 */
	private void setChangeNightStyle() {
		View topMenuLayout = findViewById(R.id.play_books_topmenu_layout);
		View bottomLayout = findViewById(R.id.play_bottombar_layout);
		if (isNight) {
			tabNormalTextColor = getResources().getColor(R.color.dark_normal_text_color);
			
			seekbarNightIv = (ImageView) findViewById(R.id.seekbar_night_iv);
			seekbarNightIv.setVisibility(View.VISIBLE);
			
			topMenuLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
			bottomLayout.setBackgroundColor(getResources().getColor(R.color.dark_bottom_color));
		} else {
			tabNormalTextColor = getResources().getColor(R.color.common_txt_color);
			
			topMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));
			bottomLayout.setBackgroundColor(getResources().getColor(R.color.bottom_bar_bg_color));
		}
	}

	/**
	 * 切换音频源并在后台加载当前页的内容
	 */
	public void changeFlipper(final boolean autoPlay) {
		// Picks the audio path of the selected tab, clears the highlight, switches the player
		// source, then claims a new serial. The worker parses under loadLock so two loads never
		// fill the shared lists at once, and quits before parsing if a newer serial exists.
		// Example: after the first load (serial 1), tapping two tabs fast claims 2 and 3; worker 2
		// returns if it reaches the lock after 3 was claimed, and message 100 drops any arg1 other
		// than 3.
		filePath = storePathArray[flipperIndex];
		this.curPlayIndex = -1;
		startPlayerService();
		final int serial = ++loadSerial;
			
		// 加载list内容
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> list;
				synchronized (loadLock) {
					// A newer load has started; its own thread fills the lists.
					if (serial != loadSerial) {
						return;
					}
					list = loadData();
				}
				// Message 100 carries the serial in arg1 and the rows and autoplay flag in its
				// bundle, so the handler can tell a stale result from the current one.
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = serial;
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("datalist", list);
				bundle.putBoolean("autoplay", autoPlay);
				msg.setData(bundle);
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	// ==========================================
	public int getRawId() {
		// Raw text resource of the selected tab; the loaders call it on the worker thread and read
		// flipperIndex at that moment.
		return rawIdArray[flipperIndex];
	}

	private int getExplainId() {
		return explainRawId;
	}

	/**
	 * 给列表设置适配器和点击事件
	 */
	public void stuffFlipView(ListView listView) {
		// Binds the shared adapter to the current page's list each time a load finishes;
		// onPageSelected has already detached it from the previous page's list.
		listView.setAdapter(listAdapter);
		initListListener(listView);
	}

	public void initListListener(ListView listView) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows and timeList share indexes, so a tap seeks to that row's start time and
				// plays from there.
				sendClickPlayerMessage(timeList.get(position));
			}
		});

	}

	public void gotoPractice() {
		// Each navigation method pauses first, so the audio does not keep playing behind the next
		// screen.
		sendPauseMessage();
		Bundle bundle2 = new Bundle(); 
		bundle2.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle2.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
		bundle2.putInt("termAddValue", termAddValue);
		gotoActivity(bundle2, PracticeActivity.class, false);
	}
	
	public void gotoNewword() {
		sendPauseMessage();
		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
		gotoActivity(bundle, NewWordsActivity.class, false);
	}

	public void gotoExplainShow() {
		sendPauseMessage();
		Bundle bundle3 = new Bundle(); 
		bundle3.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle3.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
		bundle3.putString(Constant.EXTRA_UNIT_NAME, "课文讲解");
		bundle3.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, getExplainId());
		bundle3.putInt("termAddValue", termAddValue);
		gotoActivity(bundle3, ExplainTabActivity.class,false);
	}

	// === 按钮响应=============
	public void initButtonClickListener() {
		operateBtn.setOnClickListener(this);
		toExplainBtn.setOnClickListener(this);
		setBtn.setOnClickListener(this);
		findViewById(R.id.play_practice).setOnClickListener(this);
		findViewById(R.id.topbar_right_tv_newword).setOnClickListener(this);
	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View view) {
		// Tab titles go through toSelect without autoplay and then show the one-time tip; the
		// speed label and the settings button open the same dialog.
		switch (view.getId()) {
		case R.id.play_books_topmenu_tv01:
			toSelect(0, false);
			checkTipDialog();
			break;
		case R.id.play_books_topmenu_tv02:
			toSelect(1, false);
			checkTipDialog();
			break;
		case R.id.play_books_topmenu_tv03:
			toSelect(2, false);
			checkTipDialog();
			break;
		case R.id.play_books_topmenu_tv04:
			toSelect(3, false);
			checkTipDialog();
			break;
		case R.id.play_books_topmenu_tv05:
			toSelect(4, false);
			checkTipDialog();
			break;
		case R.id.play_explain:
			gotoExplainShow();
			break;
		case R.id.play_playorpause:
			// A "play" tag means audio is paused, so the click starts playback; any other tag
			// pauses it.
			if (operateBtn.getTag().toString().equals(TAG_BTN_PLAY)) {
				sendPlayerMessage();// 播放音频
			} else {
				sendPauseMessage(); // 暂停音频
			}
			break;
		case R.id.play_practice:
			gotoPractice();
			break;
		case R.id.topbar_right_tv_newword:
			gotoNewword();
			break;
		case R.id.play_seekbar_speed_tv:
			showPopupWindow();
			break;
		case R.id.play_set:
			showPopupWindow();
			break;
		default:
			break;
		}
	}
	
	private void checkTipDialog() {
		// Shown only once: the preference is saved as false right after the first display.
		if (PrefUtil.get_IS_CONTROL_CHANGE_CLICK_SHOW(this)) {
			showTipDialog(getResources().getString(R.string.control_change_tip_click), "我知道了");
			PrefUtil.save_IS_CONTROL_CHANGE_CLICK_SHOW(this, false);
		}
	}
	
	public void changeTopMenuBg(int index) {
		// Resets all five slots, hidden ones included, then highlights index, which must be in 0
		// to 4.
		for (int i = 0; i < topMenuTvArray.length; i++) {
			topMenuTvArray[i].setBackgroundColor(getResources().getColor(R.color.transparent));
			topMenuTvArray[i].setTextColor(tabNormalTextColor);
			topMenuSelectIvArray[i].setVisibility(View.INVISIBLE);
		}
		topMenuTvArray[index].setTextColor(getResources().getColor(R.color.bottom_bar_text_color_select));
		topMenuSelectIvArray[index].setVisibility(View.VISIBLE);
	}
	
	public void toSelect(int index, boolean clickAutoPlay) {
		// Returning on the current index avoids reloading the page; otherwise the autoplay flag is
		// set before setCurrentItem so onPageSelected can read it.
		if (this.flipperIndex == index){
			return;
		}
		changeTopMenuBg(index);
		this.flipperIndex = index;
		mChangeListener.setAutoPlay(clickAutoPlay);
		playViePager.setCurrentItem(this.flipperIndex);
	}
	
	public void toPre() {
		// Does nothing on the first tab and always moves without autoplay.
		if (this.flipperIndex == 0){
			return;
		}
		this.flipperIndex--;
		changeTopMenuBg(this.flipperIndex);
		mChangeListener.setAutoPlay(false);
		playViePager.setCurrentItem(this.flipperIndex);
	}
	
	public void toNext(boolean clickAutoPlay) {
		// Does nothing on the last tab; message 202 calls it with true so playback carries on into
		// the next tab.
		if (this.flipperIndex == topMenuArray.length - 1){
			return;
		}
		this.flipperIndex++;
		changeTopMenuBg(this.flipperIndex);
		mChangeListener.setAutoPlay(clickAutoPlay);
		playViePager.setCurrentItem(this.flipperIndex);
	}
	
	
	public void showDictDialog(Dict dict) {
		// A null result means the lookup failed: only a toast appears, and playback stays paused
		// even if clickAutoPlay is true.
		if (dict == null) {
			showToast("查询失败");
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_dict,
				null);
		final Dialog addDialog = new Dialog(mContext, R.style.commondialog);
		Button closeButton = (Button) view.findViewById(R.id.dictdialog_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDialog.cancel();
				// Resumes only if audio was running when the row's "more" button paused it.
				if (clickAutoPlay) {
					// 开始播放
					sendPlayerMessage();
				}
			}
		});
		TextView englishTv = (TextView) view.findViewById(R.id.dialog_english);
		TextView chineseTv = (TextView) view.findViewById(R.id.dialog_chinese);
		TextView useMethodTv = (TextView) view.findViewById(R.id.dialog_use_method);
		TextView exampleTv = (TextView) view.findViewById(R.id.dialog_example);
		TextView chineseTitleTv=(TextView) view.findViewById(R.id.dialog_chinese_title_tv);
		TextView title01Tv=(TextView) view.findViewById(R.id.dialog_title01);
		TextView title02Tv=(TextView) view.findViewById(R.id.dialog_title02);
		
		
		englishTv.setTypeface(typeface);
		chineseTv.setTypeface(typeface);
		useMethodTv.setTypeface(typeface);
		exampleTv.setTypeface(typeface);
		chineseTitleTv.setTypeface(typeface);
		title01Tv.setTypeface(typeface);
		title02Tv.setTypeface(typeface);
		int color;
		RelativeLayout bottomLayout=(RelativeLayout) view.findViewById(R.id.dictdialog_bottomlayout);
		View dialogContentLayout=view.findViewById(R.id.dialog_content_layout);
		// Night mode uses the normal text color for the headings as well; day mode shows the three
		// headings in red.
		if (isNight) {
			dialogContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.dark_bg_color));
			bottomLayout.setBackgroundColor(mContext.getResources().getColor(R.color.btn_press_night));
			englishTv.setTextColor(normalTextColor);
			chineseTv.setTextColor(normalTextColor);
			useMethodTv.setTextColor(normalTextColor);
			exampleTv.setTextColor(normalTextColor);
			chineseTitleTv.setTextColor(normalTextColor);
			title01Tv.setTextColor(normalTextColor);
			title02Tv.setTextColor(normalTextColor);
			closeButton.setBackgroundResource(R.drawable.btn_grey_black_selector);
		} else {
			dialogContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			bottomLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_bar_bg_color));
			englishTv.setTextColor(normalTextColor);
			chineseTv.setTextColor(normalTextColor);
			useMethodTv.setTextColor(normalTextColor);
			exampleTv.setTextColor(normalTextColor);
			color=mContext.getResources().getColor(R.color.normal_red_color);
			chineseTitleTv.setTextColor(color);
			title01Tv.setTextColor(color);
			title02Tv.setTextColor(color);
			closeButton.setBackgroundResource(R.drawable.btn_word_more_selector);
		}
		ImageView line01Iv=(ImageView) view.findViewById(R.id.dialog_dict_line01);
		ImageView line02Iv=(ImageView) view.findViewById(R.id.dialog_dict_line02);
		line01Iv.setBackgroundColor(lineResColor);
		line02Iv.setBackgroundColor(lineResColor);
				
		englishTv.setText(dict.getEnglish());
		chineseTv.setText(dict.getChinese() == null ? "" : dict.getChinese());
		// A usage or example text of two characters or fewer counts as empty and shows "无".
		useMethodTv
				.setText(dict.getUseMethod() == null
						|| dict.getUseMethod().length() <= 2 ? "无" : dict
						.getUseMethod());
		exampleTv
				.setText(dict.getExample() == null
				|| dict.getExample().length() <= 2 ? "无" : dict.getExample());
		addDialog.setContentView(view);
		addDialog.show();
	}

	/**
	 * 显示弹出框
	 */
	private void showPopupWindow() {
		// Records whether audio was running, pauses, and opens the settings dialog; its confirm
		// and cancel handlers resume from that record.
		if (operateBtn.getTag().toString().equals(TAG_BTN_PAUSE)) {
			clickAutoPlay = true;
		} else {
			clickAutoPlay = false;
		}
		sendPauseMessage();
		BuilderDialog speedDialog = new BuilderDialog(mContext) {
			
			@Override
			public void positiveDo(Dialog dialog) {
				speedValueTv.setText(CommonUtil.getSpeedStr_english(BooksPlayerCommonActivityNew.this.mContext));
				
				// Play style 1 turns on looping in the player; any other style turns it off.
				if (getPlayStyle() == 1) {
					mPlayerHandler.setLoop(true);
				} else {
					mPlayerHandler.setLoop(false);
				}
				
				// The countdown restarts only when the stop-time preference differs from the last
				// applied value. Example: changing 10 to 15 cancels the old timer and starts a new
				// one for 15*60*1000 = 900000 ms with a tick every 1000 ms; -1 cancels it and
				// hides the counter.
				int stopCountTime = PrefUtil.get_PLAY_STOP_TIME(BooksPlayerCommonActivityNew.this.mContext);
				boolean changed = countTimeValue != stopCountTime;
				if (changed) {
					if (myCountDownTimer != null) {
						myCountDownTimer.cancel();
					}
					countTimeValue = stopCountTime;
					
					// -1 关闭定时
					if (stopCountTime == -1) {
						countTimeTv.setVisibility(View.GONE);
					} else {
						countTimeTv.setVisibility(View.VISIBLE);
						stopCountTime = stopCountTime * 60 * 1000; // 分钟
						myCountDownTimer = new MyCountDownTimer_play(countTimeTv, stopCountTime, 1000);
						myCountDownTimer.setiCountStopListener(new MyCountDownTimer_play.CountStopListener() {
							@Override
							public void doStopTimeCount() {
								BooksPlayerCommonActivityNew.this.showToast("定时停止");
								countTimeTv.setVisibility(View.GONE);
								PrefUtil.save_PLAY_STOP_TIME(BooksPlayerCommonActivityNew.this.mContext, -1);
								countTimeValue = -1;
								sendPauseMessage();
							}
						});
						myCountDownTimer.start();
					}
				}
				dialog.cancel();
				// Message 8 applies the font settings to the rows and resumes playback if
				// clickAutoPlay is true.
				myHandler.sendEmptyMessage(8);
			}
			
			@Override
			public void negativeDo() {
				super.negativeDo();
				// Cancelling also resumes only if audio was running before the dialog opened.
				if (clickAutoPlay) {
					// 开始播放
					sendPlayerMessage();
				}
			}
		};
		speedDialog.showPopupWindowSet(this, 3);
	}
	
	private int getPlayStyle() {
		return PrefUtil.get_PLAY_STYLE(mContext);
	}

	/**
	 * 点击播放
	 */
	public void sendClickPlayerMessage(int currentTime) {
		// The icon and tag change before playback starts, so the tag matches the player state; the
		// speed preference is read on every call.
		operateShowPause();
		mPlayerHandler.clickItemPlay(currentTime, PrefUtil.get_PLAY_SPEED_ENGLISH(this));
	}

	/**
	 * Pause and play both keep operateBtn's tag in step with the player, because other code reads
	 * the tag as the play state.
	 */
	public void sendPauseMessage() {
		operateShowPlay();
		mPlayerHandler.pause();
	}

	public void sendPlayerMessage() {
		operateShowPause();
		mPlayerHandler.play(PrefUtil.get_PLAY_SPEED_ENGLISH(this));
	}

	// == 音频 =======================================
	public void startPlayerService() {
		// 播放第一个
		if (isCreate) {
			boolean isLoop = getPlayStyle() == 1 ? true : false;
			mPlayerHandler.initData(filePath, isLoop);
		} else {
			mPlayerHandler.changePlaySource(filePath);
		}
		isCreate = false;
	}

	public void operateShowPlay() {
		operateBtn.setTag(TAG_BTN_PLAY);
		operateBtn.setImageResource(R.drawable.ic_play);
	}

	public void operateShowPause() {
		operateBtn.setTag(TAG_BTN_PAUSE);
		operateBtn.setImageResource(R.drawable.ic_pause);
	}

	// Handler=====================

	Handler myHandler = new Handler() {
		// Runs on the UI thread; message numbers: 100 load result, 200 replace rows, 201 playback
		// time, 202 next step by play style, 77 delayed replay, 8 settings applied.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Rows become the list in msg.obj; when obj is null the current list is cleared and
			// kept.
			case 200:
				if (wordsList.size() > 0) {
					wordsList.clear();
				}
				if (msg.obj != null) {
					wordsList = (ArrayList<String>) msg.obj;
				}
				listAdapter.notifyDataSetChanged();
				break;
			case 201:
				// Example: with timeList [1100, 4600], a time of 5000 gives dif 400 for row 1, so
				// row 1 is highlighted; 3000 matches no row and the old highlight stays.
				int currentTime = (Integer) msg.obj;
				progressbar.setProgress(currentTime);
				synchronized (loadLock) {
				for (int i = 0; i < timeList.size(); i++) {
					// 当前时间，与timelist作比较
					int aTimeNode = timeList.get(i);
					int dif = currentTime - aTimeNode;
					// A row matches when the time is 0 to 1000 ms past its start; if two starts
					// are closer than 1000 ms, both match and the later row wins.
					if (dif >= 0 && dif <= 1000) {
						curPlayIndex = i;
						listAdapter.notifyDataSetChanged();
						if (curPlayIndex == 0) {
							// 如果点击的是最顶
							mListView.setSelection(0);
						}

						int lastIndex = curPlayIndex;
						// 滚动到底部
						if (mListView != null && curPlayIndex == mListView.getLastVisiblePosition()) {
								if (flipperIndex == 0) {
									if (mListView != null)
										mListView.smoothScrollToPosition(curPlayIndex + 2);
								} else {
									if (mListView != null)
										mListView.smoothScrollToPosition(curPlayIndex + 2);
								}
						}
					}
				}
				}
				break;
			case 202:
				// Style 0 stops and shows the play icon; style 1 jumps to the top, shows a toast
				// and replays through message 77 after 300 ms; other styles move to the next tab
				// with autoplay, or stop on the last tab.
				int style = PrefUtil.get_PLAY_STYLE(mContext);
				if (style == 0) {
					operateShowPlay();
				} else if (style == 1) {
					mListView.setSelection(0);
					showToast("重新开始循环播放");
					myHandler.sendEmptyMessageDelayed(77, 300);
				} else {
					if (flipperIndex < (topMenuArray.length - 1)) {
						toNext(true);
					} else {
						operateShowPlay();
					}
				}
				break;
			case 77:
				sendPlayerMessage();
				break;

			case 8:
				changeFontAndSize();
				listAdapter.notifyDataSetChanged();
				// 是否自动播放
				if (clickAutoPlay) {
					// 开始播放
					sendPlayerMessage();
				}
				break;
			case 100: {
				// 已有更新的加载，忽略旧结果
				if (msg.arg1 != loadSerial) {
					break;
				}
				// 停止loading框
				stopProgressDialog();
				// The maximum is the player duration when known, otherwise the last row's start;
				// e.g. a last row at 62100 ms gives a maximum of 62100. Skipped when no rows were
				// timed.
				if (timeList.size() > 0) {
					if (mPlayerHandler != null && mPlayerHandler.getMediaPlayerDuration() > 0) {
						progressbar.setMax(mPlayerHandler.getMediaPlayerDuration());
					} else {
						progressbar.setMax(timeList.get(timeList.size() - 1));
					}
					progressbar.setProgress(0);
				}
				Bundle data = msg.getData();
				wordsList = data.getStringArrayList("datalist");
				// A null list gets an error message; the error text from HomeGroupActivity is
				// shown only when it is longer than two characters.
				if (wordsList == null) {
					if (HomeGroupActivity.JIEMI_EXCEPTION_STR != null
							&& HomeGroupActivity.JIEMI_EXCEPTION_STR.length() > 2) {
						showTipDialog("加载失败:\n"
										+ HomeGroupActivity.JIEMI_EXCEPTION_STR,
								"我知道了");
					} else {
						showToast("加载失败");
					}
				} else {
					autoPlayBook = data.getBoolean("autoplay");
					stuffFlipView(mListView);
					listAdapter.notifyDataSetChanged();
					// The flag comes from changeFlipper's argument: true after toNext from message
					// 202 or toSelect with autoplay.
					if (autoPlayBook) {
						sendPlayerMessage();
					} else {
						operateShowPlay();
					}
					// 弹出提示语
					if (PrefUtil.get_IS_FIRST_OPEN_PLAY_BOOK_X_RJB(mContext)) {
						showTipDialog(getResources().getString(R.string.book_english_show_tip), "我知道了");
						PrefUtil.save_IS_FIRST_OPEN_PLAY_BOOK_X_RJB(mContext, false);
					}
				}
			}
				break;
			}

		}

	};

	protected boolean isWordTab() {
		// Must agree with loadData: true only where loadData picks loadWord (more than one tab,
		// tab 0, termAddValue not 7300). The adapter then reads the word lists by row instead of
		// splitting on "_____-".
		return (topMenuArray.length > 1) && (flipperIndex == 0) && (termAddValue != 7300);
	}

	public ArrayList<String> loadData() {
		// Example: termAddValue 7300 with termIndex 5 and two tabs uses loadText_no_fanyi, and
		// 7300 otherwise uses loadBook; other values use loadWord on tab 0 when there are several
		// tabs and loadBook everywhere else.
		if (termAddValue == 7300) {
			if ((termIndex > 4) && (topMenuArray.length == 2)) {
				return loadText_no_fanyi();
			} else {
				return loadBook();
			}
		} else
			if (flipperIndex == 0) {
				if (topMenuArray.length == 1) {
					return loadBook();
				} else {
					return loadWord();
				}
			} else {
				return loadBook();
			}
	}

	public ArrayList<String> loadWord() {
		// 需要返回
		ArrayList<String> arr = new ArrayList<String>();
		// Runs on the worker thread under loadLock. Each line gives one row: "[time]word
		// [phonetic] translation" or "[time]word#translation"; timeList and queryWordsList are
		// cleared first.
		if (timeList != null) {
			timeList.clear();
		}
		if (queryWordsList != null) {
			queryWordsList.clear();
		}
		yinbiaoList.size();
		// ======================================
		InputStream in = null;
		InputStreamReader inputReader = null;
		in = getResources().openRawResource(getRawId());
		try {
			inputReader = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader bufReader = new BufferedReader(inputReader);

		String line = "";
		String result = "";
		String queryDictString = "";
		String yinbiao = "";
		boolean haveMoreDict = false;
		try {
			// 记录所有行
			while ((line = bufReader.readLine()) != null) {
				String startTag = "[";
				int startIndex = line.indexOf(startTag);
				int endIndex = line.indexOf("]");
				// 时间，需要转换
				String timeStr = line.substring(startIndex + 1, endIndex);
				timeList.add(timeToMsec(timeStr));
				result = line.substring(endIndex + 1);
				queryDictString = result;
				yinbiao = "";

				// Example: "[00:03.20]apple [ap] fruit#" gives time 3200-400 = 2800, headword
				// "apple", phonetic "[ap]" and row text " fruit", with "#" removed.
				int indexStartYinbiao = result.indexOf(startTag);
				int indexEndYinbiao = result.indexOf("]");
				if (-1 != indexStartYinbiao) {
					// 音标前面是要查询的单词
					queryDictString = result
							.substring(0, indexStartYinbiao).trim();
					yinbiao = result.substring(indexStartYinbiao,
							indexEndYinbiao + 1);
					result = result.substring(indexEndYinbiao + 1)
							.replace("#", "");
				} else {
					// 判断有没有#
					int indexQuery = result.indexOf("#");
					if (-1 != indexQuery) {
						// #前面是要查询的单词
						queryDictString = result
								.substring(0, indexQuery).trim();
						result = result.substring(indexQuery + 1);
					} else {
						result = "";
					}
				}
				// ====压入每一行
				queryWordsList.add(queryDictString);
				yinbiaoList.add(yinbiao);
				arr.add(result);
				// ================================
				try {
					// Any lookup failure counts as having no extra dictionary data.
					haveMoreDict = dbHelper
							.wordHaveMoreDict(queryDictString);
				} catch (Exception e) {
					haveMoreDict = false;
				}
				haveMoreDictBooleanList.add(haveMoreDict);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			bufReader.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arr;
	}

	public ArrayList<String> loadBook() {
		// 需要返回
		ArrayList<String> arr = new ArrayList<String>();
		// Reads the lines in pairs: an even line is the timed English text and the next line is
		// its translation, joined with "_____-".
		if (timeList != null) {
			timeList.clear();
		}
		// ======================================
		InputStream in = null;
		InputStreamReader inputReader = null;
		in = getResources().openRawResource(getRawId());
		try {
			inputReader = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader bufReader = new BufferedReader(inputReader);

		String line = "";
		int count = 0;
		StringBuffer sb = new StringBuffer();
		try {
			// 记录所有行
			while ((line = bufReader.readLine()) != null) {
				// Example: "[00:01.50]Hello" then "Ni hao" gives time 1100 and row "Hello_____-Ni
				// hao". A line without brackets is kept whole and timed "00:00.00", which becomes
				// -400.
				if (count % 2 == 0) {
					// ================================
					String startTag = "[";
					String endTag = "]";
					int startIndex = line.indexOf(startTag);
					int endIndex = line.indexOf(endTag);
					// 时间，需要转换
					String timeStr = "00:00.00";
					if (-1 != startIndex && -1 != endIndex) {
						timeStr = line.substring(startIndex + 1, endIndex);
						line = line.substring(endIndex + 1);
					}
					timeList.add(timeToMsec(timeStr));
					sb.append(line);
				} else {
					// 奇数行是翻译
					sb.append("_____-");
					sb.append(line);
					arr.add(sb.toString());
					// 生成新的sb
					sb = new StringBuffer();
				}
				count++;
			}

			// With an odd number of lines, the last English line gets a single-space translation,
			// so every row still contains the separator.
			if (count % 2 == 1) {
				sb.append("_____-");
				sb.append(" ");
				arr.add(sb.toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			bufReader.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arr;
	}

	// 课文读取（无翻译）
	public ArrayList<String> loadText_no_fanyi() {
		// 需要返回
		ArrayList<String> arr = new ArrayList<String>();
		// Each line is one timed row with no translation; the separator is still added so the
		// adapter can split it, with an empty translation when termAddValue is -1 and a single
		// space otherwise.
		if (timeList != null) {
			timeList.clear();
		}
		if (queryWordsList != null) {
			queryWordsList.clear();
		}
		// ======================================
		InputStream in = null;
		InputStreamReader inputReader = null;
		in = getResources().openRawResource(getRawId());
		try {
			inputReader = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader bufReader = new BufferedReader(inputReader);

		String line = "";
		String result = "";
		StringBuffer sb = new StringBuffer();
		try {
			// 记录所有行
			while ((line = bufReader.readLine()) != null) {
				String startTag = "[";
				int startIndex = line.indexOf(startTag);
				int endIndex = line.indexOf("]");
				if (termAddValue == -1) {
					// 时间，需要转换
					String timeStr = line.substring(startIndex + 1, endIndex);
					timeList.add(timeToMsec(timeStr));
					result = line.substring(endIndex + 1);
					sb.append(result);
					sb.append("_____-");
					arr.add(sb.toString());
					sb = new StringBuffer();
				} else {
					// 时间，需要转换
					String timeStr = line.substring(startIndex + 1, endIndex);
					timeList.add(timeToMsec(timeStr));
					result = line.substring(endIndex + 1);
					sb.append(result);
					sb.append("_____-");
					sb.append(" ");
					arr.add(sb.toString());
					sb = new StringBuffer();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			bufReader.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arr;
	}

	// 把时间字符串转换成毫秒
	public int timeToMsec(String timeString) {
		// Parses "mm:ss.xx", with the part after the point taken as hundredths, and shifts the
		// result 400 ms earlier. Example: "01:02.50" gives 60000 + 2000 + 500 - 400 = 62100. A
		// string without ":" or "." throws.
		int comma = timeString.indexOf(":");
		int point = timeString.indexOf(".");
		int msec = Integer.valueOf(timeString.substring(0, comma)).intValue() * 60 * 1000
				+ Integer.valueOf(timeString.substring(comma + 1, point)).intValue() * 1000
				+ Integer.valueOf(timeString.substring(point + 1)).intValue() * 10;
		return msec - 400;
	}

	@Override
	public void onPause() {
		super.onPause();
	}



	@Override
	protected void onDestroy() {
		// Stops the countdown, releases the player and resets the stop timer to off. The display
		// style is saved as 0, so a style picked in the popup is not carried into a later opening
		// of this screen.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
		}
		if (mPlayerHandler != null) {
			mPlayerHandler.destory();
		}
		if (PrefUtil.get_PLAY_STOP_TIME(mContext) != -1) {
			PrefUtil.save_PLAY_STOP_TIME(mContext, -1);
		}
		PrefUtil.save_SHOW_STYLE_BOOK(this, 0);
		super.onDestroy();
	}

	// listview listadapter
	static class ViewHolder {
		/**
		 * Views of one row, cached in the row's tag so recycled rows skip findViewById.
		 */
		TextView textview_en;
		ImageView lineIv;
		TextView textview_ch;
		ImageView moreIv;
		RelativeLayout moreLayout;
	}

	/**
	 * Rows come from wordsList; on the word tab, the word lists supply the headword, phonetic and
	 * "more" flag at the same position.
	 */
	class WordsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, as after a failed load, shows no rows.
			if (wordsList == null) {
				return 0;
			} else {
				return wordsList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder mViewHolder;
			View view = convertView;
		   // The divider color and night backgrounds are set only when the row is first inflated;
		   // recycled rows keep them.
		   if (convertView == null) {
				mViewHolder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.item_play_book, parent, false);
				view.setTag(mViewHolder);

				mViewHolder.textview_en = (TextView) view.findViewById(R.id.item_textview_english);
				mViewHolder.textview_ch = (TextView) view.findViewById(R.id.item_textview_chinese);
				mViewHolder.lineIv = (ImageView) view.findViewById(R.id.item_unit_line);
				mViewHolder.lineIv.setBackgroundColor(lineResColor);
				mViewHolder.moreLayout = (RelativeLayout) view.findViewById(R.id.item_play_layout_more);
				mViewHolder.moreIv = (ImageView) view.findViewById(R.id.item_play_iv_more);
				if (isNight) {
					mViewHolder.moreLayout.setBackgroundResource(R.drawable.btn_item_click_selector_night);
					view.setBackgroundResource(R.drawable.btn_item_click_selector_night);
				}

			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// Font and size are applied on every bind, so settings applied by message 8 show up
			// after notifyDataSetChanged.
			mViewHolder.textview_en.setTypeface(typeface);
			mViewHolder.textview_en.setTextSize(fontSize + 1);
			mViewHolder.textview_ch.setTypeface(typeface);
			mViewHolder.textview_ch.setTextSize(fontSize - 2);
			
			// Only the row equal to curPlayIndex uses the highlight color; -1 matches no row.
			if (position == curPlayIndex) {
				mViewHolder.textview_en.setTextColor(selectTextColor);
				mViewHolder.textview_ch.setTextColor(selectTextColor);
			} else {
				mViewHolder.textview_en.setTextColor(normalTextColor);
				mViewHolder.textview_ch.setTextColor(explainTextColor);
			}
			String curString = wordsList.get(position);
			// Both lines are hidden first and then shown by style, so a recycled row does not keep
			// its old visibility.
			mViewHolder.textview_en.setVisibility(View.GONE);
			mViewHolder.textview_ch.setVisibility(View.GONE);
			if (isWordTab()) {
				// A trailing "&" marks a bold row and is removed; e.g. "cat&" shows "cat" in bold.
				// An empty string has no "&" and stays normal weight.
				int enIndex = curString.lastIndexOf("&");
				if (enIndex != (curString.length() - 1) || (enIndex == -1)) {
					mViewHolder.textview_en.getPaint().setFakeBoldText(false);
				} else {
					curString = curString.substring(0, enIndex);
					mViewHolder.textview_en.getPaint().setFakeBoldText(true);
				}

				// 获取音标
				String yinbiao = queryWordsList.get(position) + "  "
						+ yinbiaoList.get(position);
				if (showStyleValue == 0) {
					mViewHolder.textview_en.setVisibility(View.VISIBLE);
					mViewHolder.textview_ch.setVisibility(View.VISIBLE);
					mViewHolder.textview_en.setText(yinbiao);
					mViewHolder.textview_ch.setText(curString);
				} else if (showStyleValue == 1) {
					mViewHolder.textview_en.setVisibility(View.VISIBLE);
					mViewHolder.textview_en.setText(yinbiao);
				} else if (showStyleValue == 2) {
					mViewHolder.textview_ch.setVisibility(View.VISIBLE);
					mViewHolder.textview_ch.setText(curString);
				}
				
				boolean aBoolean = haveMoreDictBooleanList.get(position);
				if (aBoolean) {
					mViewHolder.moreLayout.setVisibility(View.VISIBLE);
					// A new listener is set on every bind, so it captures this row's position and
					// looks up that headword.
					mViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (operateBtn.getTag().toString().equals(TAG_BTN_PAUSE)) {
								clickAutoPlay = true;
							} else {
								clickAutoPlay = false;
							}
							sendPauseMessage();
							//查字典
							Dict dict = dbHelper.queryParaphrase(queryWordsList.get(position));
							showDictDialog(dict);
						}
					});
				} else {
					mViewHolder.moreLayout.setVisibility(View.GONE);
				}
			} else {
				// 再判断分隔符
				final int tagIndex = curString.indexOf("_____-");
				final String ab = curString.substring(0, tagIndex);
				final String ch = curString.substring(tagIndex + 6);

				if (showStyleValue == 0) {
					mViewHolder.textview_en.setVisibility(View.VISIBLE);
					mViewHolder.textview_ch.setVisibility(View.VISIBLE);
					mViewHolder.textview_en.setText(ab);
					mViewHolder.textview_ch.setText(ch);
				} else if (showStyleValue == 1) {
					mViewHolder.textview_en.setVisibility(View.VISIBLE);
					mViewHolder.textview_en.setText(ab);
				} else if (showStyleValue == 2) {
					mViewHolder.textview_ch.setVisibility(View.VISIBLE);
					mViewHolder.textview_ch.setText(ch);
				}
			}
			return view;
		}

	}
	
	/**
	 * The autoPlay flag is not reset after use, so a later swipe uses whatever value the last
	 * toSelect, toPre or toNext set.
	 */
	class PlayerPagerChangeListener implements ViewPager.OnPageChangeListener {
		private boolean autoPlay;
		
		
		public boolean isAutoPlay() {
			return autoPlay;
		}

		public void setAutoPlay(boolean autoPlay) {
			this.autoPlay = autoPlay;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Clears the old rows, pauses, and sets flipperIndex before changeFlipper, which reads
			// it for the audio path and the raw resource.
			if (wordsList != null) {
				wordsList.clear();
			}
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			sendPauseMessage();
			// The adapter is shared by all pages, so it is detached from the old page's list
			// before mListView moves to the new one.
			mListView.setAdapter(null);
			flipperIndex = index;// 同步flipperIndex
			changeTopMenuBg(index);
			
			// 每次都是新的
			mListView = null;
			mListView = (ListView)viewList.get(index).findViewById(R.id.play_listview_item);
			changeFlipper(autoPlay);
		}
	}
	
	
	/**
	 * Pages are the prebuilt views in viewList; destroyItem only takes a view off the container
	 * and keeps it in the list for reuse.
	 */
	class PlayerPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = viewList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}


	// 自定义PhoneStateListener，在电话呼入时暂停音乐
	private class PhoneListener extends PhoneStateListener {
		/**
		 * Pauses playback when the phone starts ringing; other call states are ignored.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:// 来电状态
				sendPauseMessage();
				break;
			}
		}
	}

}
