/*
 * Builds the English home screen as a standalone view that the hosting activity obtains through
 * getView: a top bar with a textbook-version picker, a reading-style picker and a search button, a
 * grid of seven textbook volumes and a grid of five practice sections. Both pickers are popups
 * whose choices are saved through PrefUtil and mirrored in currentBookVersion and currentStyle.
 * Those two fields later decide the cover images, which bundle builder a volume tap uses and which
 * file size table goes into that bundle. A volume tap goes to clickItem, which opens
 * UnitBookActivity, and a section tap goes to clickItemMenu, which opens one activity per section.
 * A background thread loads a TongjiValueBean that getHiddenVersion reads to hide some entries of
 * the version picker.
 */
package com.privetia.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.bean.TongjiValueBean;
import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyListView;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;
import com.privetia.history.search.SearchActivity;

/**
 * Holds the inflated layout and all popup state but is not itself a View, so the caller must add
 * the result of getView to its own hierarchy; the constructor runs initView before changeNight
 * because changeNight uses topbarTv, which initView assigns.
 */
public class GroupMainView_english {
	
    /**
     * Inflated once in the constructor; every findViewById in this class searches this tree, so
     * the popups and adapters never hold their own copy of it.
     */
    private View rootView;
    private GridView mGridview_new;
    private GridView mGridview_menu;
    /**
     * Kept as a field so refreshView can hand the adapter a title array and make it rebind the
     * covers after a version change.
     */
    private GridViewAdapter mGridViewAdapter;
    private Activity mActivity;
    /**
     * Replaced by a new PopupWindow on every open; the item click listener reads this field to
     * dismiss whichever popup is currently showing.
     */
    private PopupWindow changeCollectPw;
    private PopupWindow playstylePw;
    
    private ImageView versionNewTipIv;
    private ImageView searchNewPoint;
    private RelativeLayout middleLayout;
    private RelativeLayout playstyleTopLayout;
    private TextView middleCollectTopTv;
    private TextView playstyleTopTv;
    private TextView enchTipTv;
    /**
     * Assigned in initView and recoloured by changeNight, so changeNight must not run before
     * initView.
     */
    TextView topbarTv;
    /**
     * Index into playstyleTopMiddle and playstyleTopMiddleShow, set from prefs in initView and
     * from the style popup; every getBundle_*_new method uses value 0 for its default size table
     * and any other value for the alternative table.
     */
    private int currentStyle;
    
    /**
     * Set to titles_rjb_new in both initView and refreshView; getBundle_rjb_book reads its term
     * name from here rather than from titles_rjb_new.
     */
    private String[] titles;
    
	/**
	 * Seven volume names; a grid position indexes this array, and every getBundle_*_new method
	 * uses the same index for EXTRA_TERM_NAME and for a row of its seven-row size tables.
	 */
	private String [] titles_rjb_new = {"第一册", "第二册", "第三册", "选修第一册", "选修第二册", "选修第三册", "选修第四册"};
	/**
	 * Positions 0 to 4 match the branches of clickItemMenu and the icon offsets in
	 * GridViewAdapterMenu, so adding an entry needs a new branch and a new consecutive icon.
	 */
	private String [] titles_menu = {"词汇", "听力", "语法", "写作", "视频学习"};
	
	
	/**
	 * Full names listed in the version popup; a row position is stored as the book version and
	 * reused as an index into collectTopMiddle_show, so the two arrays must keep the same length
	 * and order.
	 */
	private String [] collectTopMiddle = {"人教版", "外研社版", "北师大版", "译林版"};
	private String [] collectTopMiddle_show = {"人教版", "外研版", "北师大", "译林版"};
	/**
	 * Mirrors the stored English book version; values 0 to 3 select a bundle builder in clickItem
	 * and a cover set in GridViewAdapter.
	 */
	private int currentBookVersion = 0;
	
	/**
	 * Full style names, shown in the popup and in the confirmation dialog; the padded labels below
	 * are what the top bar shows, and both arrays are indexed by currentStyle.
	 */
	private String [] playstyleTopMiddle = {"只读英文", "英文+中文"};
	private String [] playstyleTopMiddleShow = {"  英文  ", " 英+中 "};
	
	/**
	 * Written once by the thread started in initView and null until that load returns, in which
	 * case getHiddenVersion yields 0 and no picker entry is hidden.
	 */
	private TongjiValueBean mTongjiValueBean;
	
	/**
	 * Inflating with a null parent means the layout's root layout params only take effect once the
	 * caller attaches the returned view.
	 */
	@SuppressLint("InflateParams")
	public GroupMainView_english(Activity mActivity) {
		this.mActivity = mActivity;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_group_main_english, null);
        initView();
        changeNight();
	}
	
	/**
	 * Returns the same view instance on every call; the caller is expected to attach it only once.
	 */
	public View getView() {
		return rootView;
	}
    
	/**
	 * Only switches to the night look: shows the night overlay, swaps the top image for a plain
	 * colour and recolours the title; with the night flag off it changes nothing.
	 */
	public void changeNight() {
		if (PrefUtil.get_IS_NIGHT(mActivity)) {
			rootView.findViewById(R.id.base_iv_night).setVisibility(View.VISIBLE);
			
			rootView.findViewById(R.id.main_top_bg_iv).setVisibility(View.GONE);
			rootView.findViewById(R.id.main_top_bg_color_iv).setVisibility(View.VISIBLE);
			topbarTv.setTextColor(mActivity.getResources().getColor(R.color.dark_select_text_color));
		}
	}
	
    public void initView() {
    	topbarTv = (TextView) rootView.findViewById(R.id.topbar_text);
    	topbarTv.setText("英语");
    	topbarTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
    	
    	// 朗读模式切换
    	currentStyle = PrefUtil.get_PLAY_STYLE_JIAOCAI_EN_OR_CH(mActivity);
    	// The whole layout reacts to taps, not just its label, and each tap builds a fresh style
    	// popup.
    	playstyleTopLayout = (RelativeLayout) rootView.findViewById(R.id.topbar_change_playstyle_layout);
    	playstyleTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePlayStylePop();
			}
		});
    	playstyleTopTv = (TextView)rootView.findViewById(R.id.topbar_change_playstyle_middle_tv);
    	// The stored style is used directly as an array index, so it has to be 0 or 1.
    	playstyleTopTv.setText(playstyleTopMiddleShow[currentStyle]);
    	
    	enchTipTv = (TextView) rootView.findViewById(R.id.topbar_change_playstyle_tip_tv);
    	// The tip stays visible until showChangePlayStylePop clears its flag; the red colour is
    	// applied only when this is not the first start and the red flag is still set, and that
    	// flag is cleared at once, so red shows on a single build of the view.
    	if (PrefUtil.get_IS_SHOW_EN_CH_TIP(mActivity)) {
    		enchTipTv.setVisibility(View.VISIBLE);
    		if (!PrefUtil.get_IS_FIRST_START_APP_PRE(mActivity) && PrefUtil.get_IS_SHOW_EN_CH_TIP_RED_COLOR(mActivity)) {
        		enchTipTv.setTextColor(mActivity.getResources().getColor(R.color.common_red_color));
        		PrefUtil.save_IS_SHOW_EN_CH_TIP_RED_COLOR(mActivity, false);
        	}
    	} else {
    		enchTipTv.setVisibility(View.GONE);
    	}
    	
    	// A stored 4 has no entry in collectTopMiddle_show, so it is replaced by 0 and saved back,
    	// which keeps the label lookup further down in range.
    	currentBookVersion = PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity);
    	if (currentBookVersion == 4) {
    		currentBookVersion = 0;
    		PrefUtil.save_BOOK_VERSION_ENGLISH(mActivity, 0);
    	}
    	
        // term-gridView
        mGridview_new = (GridView) rootView.findViewById(R.id.main_grid_view_new);
        // The grid always starts with the seven volume titles; only the cover images depend on the
        // book version.
        titles = titles_rjb_new;
        mGridViewAdapter = new GridViewAdapter(titles, 0);
        mGridview_new.setAdapter(mGridViewAdapter);
        // A transparent selector removes the grid's default press highlight because each cell
        // installs its own click listener in getView.
        mGridview_new.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        // 考试 gridView
        mGridview_menu = (GridView) rootView.findViewById(R.id.main_grid_view_menu);
        // This adapter reads titles_menu directly and holds no data of its own.
        mGridview_menu.setAdapter(new GridViewAdapterMenu());
        
        versionNewTipIv = (ImageView) rootView.findViewById(R.id.topbar_version_new_iv);
        middleLayout = (RelativeLayout) rootView.findViewById(R.id.topbar_middle_layout);
        middleCollectTopTv = (TextView) rootView.findViewById(R.id.topbar_collect_middle_tv);
        middleCollectTopTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangeBookVersionPop();
			}
		});
        // Safe to index here because the check above limits currentBookVersion to 0 to 3.
        middleCollectTopTv.setText(collectTopMiddle_show[currentBookVersion]);
        
        ((TextView) rootView.findViewById(R.id.english_main_title_tv)).setTypeface(HomeGroupActivity.getPingFangTypeFace());
        
        // The version dot stays visible until the version popup is opened once, which clears this
        // flag.
        if (PrefUtil.get_IS_SHOW_NEW_VERSION_TIP_IV(mActivity)) {
        	versionNewTipIv.setVisibility(View.VISIBLE);
        } else {
        	versionNewTipIv.setVisibility(View.INVISIBLE);
        }
        
        searchNewPoint = (ImageView) rootView.findViewById(R.id.topbar_search_new_point);
        // The search dot is hidden, and its flag cleared, on the first tap of the search icon
        // below.
        if (PrefUtil.get_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity)) {
        	searchNewPoint.setVisibility(View.VISIBLE);
        } else {
        	searchNewPoint.setVisibility(View.INVISIBLE);
        }
        
        rootView.findViewById(R.id.topbar_search_iv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dot is hidden and the flag saved before navigating, so it stays hidden when
				// the user returns to this screen.
				searchNewPoint.setVisibility(View.INVISIBLE);
				PrefUtil.save_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity, false);
				
				Bundle bundle = new Bundle();
				bundle.putInt("projectTag", 0);
				CommonUtil.gotoActivity(mActivity, bundle, SearchActivity.class);
			}
		});
        
        // The load runs off the UI thread and has no callback; mTongjiValueBean is read later by
        // getHiddenVersion, and until the load finishes that method returns 0.
        new Thread(new Runnable() {
			@Override
			public void run() {
				mTongjiValueBean = LoadDataManager.getInstance(mActivity).getTongjiValueBean("y_h_en_ver");
			}
		}).start();
    }
    
    /**
     * Re-reads the stored version so currentBookVersion matches what the popup saved, then
     * notifyDataSetChanged reruns getView, which picks the cover set for that version.
     */
    private void refreshView() {
    	currentBookVersion = PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity);
    	titles = titles_rjb_new;
    	
    	mGridViewAdapter.refreshData(titles);
        mGridViewAdapter.notifyDataSetChanged();
    }
    
    /**
     * Clears the new-version tip, then builds a fresh popup below the version label with one row
     * per entry of collectTopMiddle.
     */
    public void showChangeBookVersionPop() {
    	PrefUtil.save_IS_SHOW_NEW_VERSION_TIP_IV(mActivity, false);
    	versionNewTipIv.setVisibility(View.INVISIBLE);
    	
    	changeCollectPw = null;
    	
    	LayoutInflater inflater = mActivity.getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.popup_version_view, null);
        changeCollectPw = new PopupWindow(layoutView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A non-null background is set because the popup's outside-touch dismissal is tied to
        // having one.
        changeCollectPw.setBackgroundDrawable(new BitmapDrawable());
        changeCollectPw.setFocusable(true); // 这样配合下面的代码才能实现点击其他区域PopupWindow消失（包括键盘）
        changeCollectPw.setOutsideTouchable(true);
        
        // The popup drops down from the version label, shifted 25 pixels to the right.
        changeCollectPw.showAsDropDown(middleCollectTopTv, 25, 0);
        
        MyListView myListView = (MyListView) layoutView.findViewById(R.id.popup_night_choose_lv);
        // The highlighted row comes from the stored pref rather than currentBookVersion; both hold
        // the same value after initView.
        myListView.setAdapter(new ChooseListViewAdapter(collectTopMiddle, PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity)));
        myListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Choosing the current version closes the popup without saving, relabelling or
				// refreshing the grid.
				if (PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity) == position) {
					changeCollectPw.dismiss();
					return;
				}
				
				// The pref is saved before showChangeVersionSuccessDialog because refreshView
				// reads currentBookVersion back from prefs; reversing the order would leave the
				// grid showing the old covers.
				PrefUtil.save_BOOK_VERSION_ENGLISH(mActivity, position);
				
				currentBookVersion = position;
				
				middleCollectTopTv.setText(collectTopMiddle_show[position]);
				
				changeCollectPw.dismiss();
				
				showChangeVersionSuccessDialog();
			}
		});
    }
    
    /**
     * Clears the style tip flag on every open, then builds a fresh popup below the style layout
     * with one row per entry of playstyleTopMiddle.
     */
    public void showChangePlayStylePop() {
    	PrefUtil.save_IS_SHOW_EN_CH_TIP(mActivity, false);
    	
    	playstylePw = null;
    	
    	LayoutInflater inflater = mActivity.getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.popup_version_view_list, null);
        playstylePw = new PopupWindow(layoutView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playstylePw.setBackgroundDrawable(new BitmapDrawable());
        playstylePw.setFocusable(true); // 这样配合下面的代码才能实现点击其他区域PopupWindow消失（包括键盘）
        playstylePw.setOutsideTouchable(true);
        
        // The popup drops down from the style layout, shifted 45 pixels to the right.
        playstylePw.showAsDropDown(playstyleTopLayout, 45, 0);
        
        MyListView myListView = (MyListView) layoutView.findViewById(R.id.popup_night_choose_lv);
        // The checkmark is placed on the row matching currentStyle.
        myListView.setAdapter(new ChooseStyleAdapter(playstyleTopMiddle, currentStyle));
        myListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Picking the style already stored only closes the popup; no dialog is shown.
				if (PrefUtil.get_PLAY_STYLE_JIAOCAI_EN_OR_CH(mActivity) == position) {
					playstylePw.dismiss();
					return;
				}
				
				// Updating both the field and the pref means the next volume tap uses the matching
				// size table without rereading prefs.
				currentStyle = position;
				PrefUtil.save_PLAY_STYLE_JIAOCAI_EN_OR_CH(mActivity, position);
				
				playstyleTopTv.setText(playstyleTopMiddleShow[position]);
				
				playstylePw.dismiss();
				
				// The dialog names the full style from playstyleTopMiddle, not the padded top-bar
				// label.
				CommonUtil.showTipDialog(mActivity, 
						"已切换为【" + playstyleTopMiddle[position] + "】的单词朗读模式", "确定");
			}
		});
    }
    
    /**
     * Returns the loaded count modulo 20 (0 to 19) only when there is no username, the two
     * download counters sum to less than 2, the entry count is at most 10 and the bean has loaded;
     * every other case and any exception give 0, and 0 hides nothing in ChooseListViewAdapter. For
     * example, a count of 47 gives 7.
     */
    private int getHiddenVersion() {
    	try {
    		int downloadCount = PrefUtil.get_DOWNLOAD_COUNT_BOOK_RJB(mActivity) 
    				+ PrefUtil.get_DOWNLOAD_COUNT_BOOK_EXAM(mActivity);
        	String userName = PrefUtil.getUsername(mActivity);
        	int userCount = PrefUtil.get_CREATE_INTO_TIMES(mActivity);
        	
        	if (userName == null && downloadCount < 2 && userCount <= 10) {
        		if (mTongjiValueBean != null) {
        			return mTongjiValueBean.getCount() % 20;
        		}
        	}
        	return 0;
    	} catch (Exception e) {
    		return 0;
    	}
    }
        
    /**
     * Only refreshes the grid; no dialog is built here.
     */
    public void showChangeVersionSuccessDialog() {
    	refreshView();
	}
	
	@SuppressLint("DefaultLocale")
	public void clickItem(int index) {
		if (currentBookVersion == 0) {
			CommonUtil.gotoActivity(mActivity, getBundle_rjb_book_new(index), UnitBookActivity.class);
		} else if (currentBookVersion == 1) {
			CommonUtil.gotoActivity(mActivity, getBundle_wys_book_new(index), UnitBookActivity.class);
		} else if (currentBookVersion == 2) {
			CommonUtil.gotoActivity(mActivity, getBundle_bsd_book_new(index), UnitBookActivity.class);
		} else if (currentBookVersion == 3) {
			CommonUtil.gotoActivity(mActivity, getBundle_njb_book_new(index), UnitBookActivity.class);
		} else if (currentBookVersion == 4) {
			CommonUtil.gotoActivity(mActivity, getBundle_rjb_book(index), UnitBookActivity.class);
		}
		
		
	}
	
	@SuppressLint("DefaultLocale")
	public void clickItemMenu(int index, String titleText) {
		Bundle bundle = new Bundle();
		bundle.putString(Constant.EXTRA_TERM_NAME, titleText);
		
		if (index == 0) {
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			CommonUtil.gotoActivity(mActivity, bundle, SecondExamWordActivity.class);
			
		} else if (index == 1) {
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			CommonUtil.gotoActivity(mActivity, bundle, SecondExamListenActivity.class);
			
		} else if (index == 2) {
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			CommonUtil.gotoActivity(mActivity, bundle, SecondExamGrammerActivity.class);
			
		} else if (index == 3) {
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 12400);
			
			CommonUtil.gotoActivity(mActivity, bundle, SecondExamXiezuoActivity.class);
		} else if (index == 4) {
			CommonUtil.gotoActivity(mActivity, getBundle_video_exam_chongci(0, "高考英语视频学习"), 
					UnitVideoActivity.class);
		}
	}
	
	/**
	 * Builds the bundle for UnitVideoActivity. The size table has a single row and both string
	 * arrays are fetched by a fixed resource id plus index, so only index 0, which is the only
	 * value clickItemMenu passes, is backed by a row.
	 */
	private Bundle getBundle_video_exam_chongci(int index, String termName) {
		
		Resources res = mActivity.getResources();
		int resId = R.array.termCountArray_video_exam_chongci; // 视频课程数量总数组
		
		// 每课视频 文件大小数组
		int fileSizeArray[][] = {
				{26491198, 21825509, 23012573, 20062325, 13917125, 35383445, 24102628, 33265940, 24935311, 13278105, 46716171, 30375473, 17277716, 18376466, 16346088, 18839833, 29195359, 27502052, 17006177, 24808453, 28345716, 43953233, 58918927, 24830507, 23297953, 28012236, 58334259, 71532215, 18793818, 24081876, 43761234, 21270688, 19455268, 22818182, 16155547, 18113120, 20059295},
				};
		
		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		bundle.putInt("termAddValue", 9500);
		bundle.putString(Constant.EXTRA_TERM_NAME, termName);
		bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_CHONGCI_VIDEO);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_video_exam_chongci/term");
		// The per-term count array comes from a named resource, so it can change without touching
		// this table.
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, res.getIntArray(resId));
		// The unit-name array is looked up by a fixed base id plus index, so the arrays for each
		// index need consecutive resource ids.
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
				res.getStringArray(2130903673 + index));
		// With one row in fileSizeArray, any index other than 0 throws
		// ArrayIndexOutOfBoundsException here.
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArray[index]);
		bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY, 
				res.getStringArray(2130903674 + index));    // 视频的title
		
		// 统计
		bundle.putString(Constant.EXTRA_TONGJI_STR, "hiall_en_v");
		bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);
		
		// 介绍
		bundle.putString(Constant.EXTRA_INTRODUCE, 
				res.getString(R.string.exam_chongci_introduce));
		
		return bundle;
	}
	
	/**
	 * Both tables have seven rows, one per volume title, and the last five entries of each row are
	 * identical in both; the switch branches differ only in which table's row goes into
	 * EXTRA_FILE_SIZE_ARRAY.
	 */
	private Bundle getBundle_rjb_book_new(int index) {
		
		int fileSizeArrayDefault[][] = {
						{15023315, 17833467, 21425898, 15726370, 22316598, 20813547, 2422417, 
						2413243, 2512489, 2770612, 2984950},
						{12857613, 8910486, 10108438, 14383077, 11752272, 2650516, 2540845, 
						2895712, 1942450, 5307640},
						{29793670, 28056575, 24164594, 24757839, 26327445, 3188707, 3787936, 
						3633229, 3300880, 3071113},
						{14192749, 12096437, 12484919, 13822648, 12890909, 5534424, 6845472, 
						5430591, 4893495, 5898048},
						{19389249, 19028127, 17317176, 15938991, 14946948, 6405954, 6257085, 
						6396780, 7727010, 6061512},
						{25465550, 17501663, 16997510, 18365746, 19348199, 7487586, 7610627, 
						7528043, 6400485, 8847047},
						{22156917, 23833813, 17998395, 20284665, 20333336, 9816474, 8387522, 
						9690144, 8664674, 9726867}
				};
		int fileSizeArrayAlt[][] = {
						{18283949, 21160153, 25151533, 19266994, 26813241, 24369900, 2422417, 
						2413243, 2512489, 2770612, 2984950},
						{21481252, 16747223, 16716903, 18825718, 19065581, 2650516, 2540845, 
						2895712, 1942450, 5307640},
						{35934601, 33528163, 29175885, 30018574, 31536361, 3188707, 3787936, 
						3633229, 3300880, 3071113},
						{22807289, 20574265, 21279847, 22001151, 21323492, 5534424, 6845472, 
						5430591, 4893495, 5898048},
						{25627254, 24842864, 21514661, 20418257, 20707441, 6405954, 6257085, 
						6396780, 7727010, 6061512},
						{30967064, 20815953, 20622549, 22364863, 24368924, 7487586, 7610627, 
						7528043, 6400485, 8847047},
						{26751946, 27126314, 21045654, 24240083, 24088827, 9816474, 8387522, 
						9690144, 8664674, 9726867}
				};
		
		Bundle bundle;
		// Style 0 takes the default table; style 1 and any other value fall through to the
		// alternative table.
		switch (currentStyle) {
		case 0:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 7100);
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_rjb_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_english_rjb_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903549 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayDefault[index]);
			break;
			
		case 1:
		default:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 7100);
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_rjb_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_english_rjb_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903549 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayAlt[index]);
			break;
		}
		
		return bundle;
	}
	
	/**
	 * Seven rows of six entries in each table, and no entry is shared between them; as in the
	 * other builders, only the chosen table differs between the branches.
	 */
	private Bundle getBundle_wys_book_new(int index) {
		
		int fileSizeArrayDefault[][] = {
							{8200188, 8627420, 7738012, 7848252, 7156860, 14278030},
							{15296394, 13103808, 11919111, 13967832, 12904482, 13273944},
							{12944931, 13168443, 13280616, 11993337, 14072916, 14177166},
							{6571918, 7152656, 6691544, 5704976, 5873929, 5320176},
							{6750310, 5301808, 6855784, 5519565, 7176786, 7213874},
							{8005176, 7613534, 7848866, 6958930, 6660556, 7185630},
							{16458638, 18106000, 18651328, 17011984, 16528816, 16234816},
					};
		
		int fileSizeArrayAlt[][] = {
							{21164268, 19024524, 18937180, 19260908, 15927980, 20425586},
							{28315226, 21848364, 19218585, 24790997, 19606417, 22224927},
							{19567100, 20300942, 20746988, 18474772, 23710914, 21773589},
							{14326789,	16530895,	14083663,	9959375, 11865272, 10495423},
							{15516347,	12595693,	15933629,	15195654,	15727783,	16905351},
							{19300705, 17769075, 17580855, 13179239, 14890009, 16321843},
							{18256510, 19092213, 20005461, 19342009, 18677589, 17704533},
					};
		
		Bundle bundle;
		switch (currentStyle) {
		case 0:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 9600);
			// The term name is taken from titles_rjb_new, the same seven titles the grid displays.
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_wys_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_wys_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903690 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayDefault[index]);
			break;
		
		case 1:
		default:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 9600);
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_wys_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_wys_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903690 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayAlt[index]);
			break;
		}
		
		return bundle;
	}
	
	
	/**
	 * Seven rows of twelve entries in each table; the branches again differ only in which table's
	 * row is attached.
	 */
	private Bundle getBundle_bsd_book_new(int index) {
		
		int fileSizeArrayDefault[][] = {
						{5457279, 6783339, 6122811, 8807874, 3408141, 5756268, 5442684, 7730346, 2990307, 7647780, 5512740, 8363769},
						{3833064, 5283390, 6401367, 7590234, 5140776, 5991873, 5920149, 8096889, 3620811, 7310010, 6075690, 7021446},
						{3793032, 5290896, 4705845, 7729512, 3629568, 4873479, 6453492, 6700773, 1781424, 5584881, 7262472, 5781705},
						{4156319, 5092960, 5760518, 7512335, 4094186, 5138354, 10356692, 5864351, 3504548, 4108781, 15103820, 5907302},
						{3612327, 6037901, 8219733, 5403356, 3031839, 6160177, 9806399, 5032309, 3872889, 4224585, 9689035, 5276831},
						{2479247, 2886992, 4875793, 3063611, 4009246, 6079940, 9952619, 6965704, 3474941, 5896043, 10559771, 7268029},
						{3146762, 4878980, 7697125, 6669995, 4452389, 5458598, 9948854, 7345594, 3474107, 6329723, 7077404, 5461529},
						
				};
		
		int fileSizeArrayAlt[][] = {
						{6847882, 8529625, 7270702, 11123554, 4242448, 7176082, 6542203, 9977449, 3705352, 9014179, 6204016, 10037611},
						{4741648, 6617730, 7399263, 9634802, 6537579, 7092681, 7215241, 9686852, 4507660, 8940740, 7020391, 8948825},
						{4744099, 6393388, 5307049, 10090873, 4378390, 5582269, 7597213, 8387845, 1936021, 6660631, 8266461, 7445842},
						{5536015, 6829353, 7059885, 13218568, 5544944, 6315143, 11700481, 11070131, 5201326, 5564950, 17215096, 9831694},
						{5889986, 8618719, 9820601, 9326080, 4088105, 9637545, 13231642, 8213819, 6311103, 6231621, 10540137, 9680000},
						{5619398, 4994942, 5758597, 6756364, 7546255, 8363846, 13637372, 11161410, 4985324, 9042380, 11698598, 11846225},
						{5044544, 5894024, 8386858, 10109477, 5886884, 8290250, 10283303, 11920151, 4404032, 9442226, 7521941, 8232509},
				};
		
		Bundle bundle;
		
		switch (currentStyle) {
		case 0:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 9700);
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_bsd_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_bsd_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903503 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayDefault[index]);
			break;
			
		case 1:
		default:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 9700);
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_bsd_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_bsd_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903503 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayAlt[index]);
			break;
		}
		
		return bundle;
	}
	
	/**
	 * Seven rows of eight entries; the last four entries of each row are the same in both tables,
	 * so style only changes the first four sizes.
	 */
	private Bundle getBundle_njb_book_new(int index) {
		
		int fileSizeArrayDefault[][] = {
							{13715547, 15926481, 15171711, 14659218, 6063180, 4981482, 4208781, 5228763},
							{14071248, 13936557, 16147908, 12816912, 6487269, 6481014, 4265493, 6865488},
							{16248243, 18116820, 17706063, 18111816, 6135818, 6713363, 6074519, 5017841},
							{31718968, 30243486, 24331154, 26010474, 4348518, 4657136, 4665900, 4271520},
							{22595305, 22512981, 22126597, 22171633, 6618346, 6540725, 5281802, 6524879},
							{17842339, 18805662, 19391911, 18825625, 6645392, 7470694, 6656651, 6860564},
							{19603692, 16790165, 17618268, 16687884, 5512036, 5324408, 4613768, 5038136},
					};
		
		int fileSizeArrayAlt[][] = {
							{20005358, 22286755, 22396842, 20656096, 6063180, 4981482, 4208781, 5228763},
							{20397862, 20482096, 23593333, 23989545, 6487269, 6481014, 4265493, 6865488},
							{29695419, 30563247, 28098711, 30385296, 6135818, 6713363, 6074519, 5017841},
							{42583856, 41430913, 34418193, 36371157, 4348518, 4657136, 4665900, 4271520},
							{38317883, 35934881, 36814068, 37133110, 6618346, 6540725, 5281802, 6524879},
							{30142165, 29425015, 32775748, 30475812, 6645392, 7470694, 6656651, 6860564},
							{24820092, 21328220, 22958097, 21854556, 5512036, 5324408, 4613768, 5038136},
					};
		
		Bundle bundle;
		
		switch (currentStyle) {
		case 0:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 9800);
			
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_njb_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_njb_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903642 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayDefault[index]);
			break;
			
		case 1:
		default:
			bundle = new Bundle();
			bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
			bundle.putInt("termAddValue", 9800);
			
			bundle.putString(Constant.EXTRA_TERM_NAME, titles_rjb_new[index]);
			bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_njb_new/term");
			bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
					mActivity.getResources().getIntArray(R.array.termCountArray_njb_new));
			bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
					mActivity.getResources().getStringArray(2130903642 + index));
			bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrayAlt[index]);
			break;
		}
		
		return bundle;
	}
	
	
	/**
	 * Ten rows of five sizes; this builder ignores currentStyle, reads its term name from titles
	 * and uses the older URL path and count array.
	 */
	private Bundle getBundle_rjb_book(int index) {
		
		int fileSizeArray[][] = {
				{5992603, 6626436, 7846669, 7460370, 8593875},
				{6745660, 7938516, 7150245, 8181664, 7651900},
				{8831067, 7869447, 9016746, 7465804, 7982923},
				{8419796, 8906613, 7520690, 8672452, 8383433},
				{9076473, 9421497, 9375313, 9037707, 9832874},
				{12404329, 11946596, 14434996, 13077298, 11523023},
				{10488934, 12079209, 10769063, 10977288, 10031655},
				{15112731, 14320205, 14805246, 15096564, 13192029},
				{9199578, 10583912, 11948421, 9492414, 7013952},
				{11651121, 11849350, 11978007, 10113503, 11372667},
		};
		
		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		bundle.putInt("termAddValue", 7000);
		
		// titles holds seven entries, so only indexes 0 to 6 have a name here.
		bundle.putString(Constant.EXTRA_TERM_NAME, titles[index]);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/term");
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, 
				mActivity.getResources().getIntArray(R.array.termCountArray_english_rjb));
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, 
				mActivity.getResources().getStringArray(2130903539 + index));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArray[index]);
		
		return bundle;
	}
	

	
	/**
	 * Supplies the volume cells; each cell installs its own click listener, so the grid needs no
	 * item click listener.
	 */
	class GridViewAdapter extends BaseAdapter {

		/**
		 * Set by the constructor and not read anywhere in the adapter.
		 */
		private int mGridIndex;
		private String[] titles_adapter;

		/**
		 * Swaps the title array without notifying the grid, so the caller must call
		 * notifyDataSetChanged afterwards, as refreshView does.
		 */
		public void refreshData(String[] titles_adapter) {
			this.titles_adapter = titles_adapter;
		}

		public GridViewAdapter(String[] titles_adapter, int mGridIndex) {
			this.titles_adapter = titles_adapter;
			this.mGridIndex = mGridIndex;
		}

		@Override
		public int getCount() {
			// A null array gives an empty grid instead of a NullPointerException.
			return titles_adapter == null ? 0 : titles_adapter.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are exposed; clicks go through the listeners set in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// Inflating against the parent without attaching lets the grid's layout params
				// apply to the cell.
				convertView = mActivity.getLayoutInflater().inflate(R.layout.item_group_main_new, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_group_main_tv);
				viewHolder.imageIv = (ImageView) convertView.findViewById(R.id.item_group_main_iv);
				
				viewHolder.titleTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
				
				// The holder is stored in the tag so recycled cells skip the findViewById lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			};
			
			viewHolder.titleTv.setText(titles_adapter[position]);
			
			// 按教材版本显示封面
			if (currentBookVersion == 0) {
				viewHolder.imageIv.setBackgroundResource(2131230894 + position);
			} else if (currentBookVersion == 1) {
				viewHolder.imageIv.setBackgroundResource(2131230908 + position);
			} else if (currentBookVersion == 2) {
				viewHolder.imageIv.setBackgroundResource(2131230882 + position);
			} else if (currentBookVersion == 3) {
				viewHolder.imageIv.setBackgroundResource(2131230901 + position);
			}
			
			// The listener is replaced on every bind so a recycled cell opens the position it now
			// shows, not the one it was first created for.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickItem(position);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Supplies the five section cells with their icons and the new-content dot on the listening
	 * entry.
	 */
	class GridViewAdapterMenu extends BaseAdapter {
		
		@Override
		public int getCount() {
			return titles_menu == null ? 0 : titles_menu.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderMenu viewHolder;
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.item_group_main_menu, parent, false);
				viewHolder = new ViewHolderMenu();
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_group_main_tv);
				viewHolder.imageIv = (ImageView) convertView.findViewById(R.id.item_group_main_iv);
				viewHolder.newPointIv = (ImageView) convertView.findViewById(R.id.item_group_main_newpoint);
				
				viewHolder.titleTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderMenu) convertView.getTag();
			};
			
			viewHolder.titleTv.setText(titles_menu[position]);
			// Icons are a fixed base drawable id plus position, so the five icons need consecutive
			// ids in titles_menu order.
			viewHolder.imageIv.setImageResource(2131231180 + position);
			
			// Reset to invisible first because a recycled cell may have shown the dot for position
			// 1.
			viewHolder.newPointIv.setVisibility(View.INVISIBLE);
			// The dot shows only on position 1, only after the first start and only while its flag
			// is set; a tap clears the flag, and the dot disappears the next time that cell is
			// bound.
			if (position == 1 && !PrefUtil.get_IS_FIRST_START_APP_PRE(mActivity) 
					&& PrefUtil.get_IS_SHOW_EXAM_LISTEN_NEW(mActivity)) {
				viewHolder.newPointIv.setVisibility(View.VISIBLE);
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == 1) {
						PrefUtil.save_IS_SHOW_EXAM_LISTEN_NEW(mActivity, false);
					}
					clickItemMenu(position, titles_menu[position]);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Caches the two child views of a volume cell; the tag set in getView must always hold this
	 * type.
	 */
	static class ViewHolder {
		ImageView imageIv;
		TextView titleTv;
	}
	
	/**
	 * Caches the three child views of a section cell, including the new-content dot.
	 */
	static class ViewHolderMenu {
		ImageView imageIv;
		TextView titleTv;
		ImageView newPointIv;
	}
	
	/**
	 * Lists the book versions in the version popup, marking the stored one and hiding some rows
	 * according to getHiddenVersion.
	 */
	class ChooseListViewAdapter extends BaseAdapter {
		
		String [] titles;
		/**
		 * Position of the marked row, fixed when the popup is built.
		 */
		int selectIndex;
		
		public ChooseListViewAdapter(String [] titles, int selectIndex) {
			this.titles = titles;
			this.selectIndex = selectIndex;
		}
		
		@Override
		public int getCount() {
			return titles == null ? 0 : titles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.item_group_pop_choose_list, parent, false);
			}
			
			TextView titleTv = (TextView) convertView.findViewById(R.id.popup_night_item_tv);
			ImageView selectIv = (ImageView) convertView.findViewById(R.id.popup_night_select01);
			
			titleTv.setText(titles[position]);
			
			// Every attribute is reset to the unselected look before the selected check, so a
			// recycled row never keeps the bold text or the checkmark.
			selectIv.setVisibility(View.GONE);
			titleTv.setTextColor(mActivity.getResources().getColor(R.color.white));
			titleTv.getPaint().setFakeBoldText(false);
			titleTv.setTextSize(14f);
			// The selected row shows the checkmark and bold 15sp text; the colour stays white in
			// both cases.
			if (selectIndex == position) {
				selectIv.setVisibility(View.VISIBLE);
				titleTv.setTextColor(mActivity.getResources().getColor(R.color.white));
				titleTv.getPaint().setFakeBoldText(true);
				titleTv.setTextSize(15f);
			}
			
			// 按统计值隐藏部分教材版本
			titleTv.setVisibility(View.VISIBLE);
			int hiddenVersion = getHiddenVersion();
			// Values 1, 2 and 3 each hide a single position; 6, 7 and 8 hide two; 9 hides
			// positions 1 to 3; position 0 is never hidden. For example, 6 hides positions 1 and
			// 2; only the title view is set GONE.
			if (((hiddenVersion == 1 || hiddenVersion == 6 || hiddenVersion == 7 || hiddenVersion == 9) && position == 1) 
					|| ((hiddenVersion == 2 || hiddenVersion == 6 || hiddenVersion == 8 || hiddenVersion == 9) && position == 2)
					|| ((hiddenVersion == 3 || hiddenVersion == 7 || hiddenVersion == 8 || hiddenVersion == 9) && position == 3)) {
				titleTv.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Lists the reading styles in their popup, showing only a checkmark on the current one, with
	 * no text restyling and no hidden rows.
	 */
	class ChooseStyleAdapter extends BaseAdapter {
		
		String [] titles;
		int selectIndex;
		
		public ChooseStyleAdapter(String [] titles, int selectIndex) {
			this.titles = titles;
			this.selectIndex = selectIndex;
		}
		
		@Override
		public int getCount() {
			return titles == null ? 0 : titles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.item_group_pop_choose_list, parent, false);
			}
			
			TextView titleTv = (TextView) convertView.findViewById(R.id.popup_night_item_tv);
			ImageView selectIv = (ImageView) convertView.findViewById(R.id.popup_night_select01);
			
			titleTv.setText(titles[position]);
			
			// The checkmark is hidden before the check because recycled rows may have shown it.
			selectIv.setVisibility(View.GONE);
			if (selectIndex == position) {
				selectIv.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
	}
	
}
