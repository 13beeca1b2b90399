/*
 * Lists listening-exam practice sets in up to three grids and opens a shared unit activity with a
 * Bundle that describes the chosen set. onCreate inflates the layout, and initView builds one
 * GridViewAdapter per grid, tagged 2, 1 or 0. The grid tagged 0 is built only when isHaveMoniOld
 * finds one of its first files on storage. A cell click goes to clickItem, which stores the grid
 * and position through PrefUtil, redraws that grid so the stored cell takes the highlight colour,
 * and calls one of the getBundle_* builders. Two video rows open UnitVideoActivity with a bundle
 * from getBundle_video_listen.
 */
package com.privetia.history;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.book.UnitWordsCommonActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.PrefUtil;

import java.io.File;

public class SecondExamListenActivity extends BaseActivity {

	/**
	 * The grid and adapter tagged 0 stay null unless isHaveMoniOld returns true, so code that
	 * touches them needs a null check, as onResume has.
	 */
	private MyGridView mGridView_moni_old;
	private GridViewAdapter mGridAdapter_moni_old;
	private MyGridView mGridView_moni_twice;
	private GridViewAdapter mGridAdapter_moni_twice;
	private MyGridView mGridView_zhenti;
	private GridViewAdapter mGridAdapter_zhenti;
		
	/**
	 * Copy of the isNight flag from the superclass, taken in setChangeNightStyle.
	 */
	private boolean night;
	private View group_zhen_video_layout;
	private View group_jieti_video_layout;
	/**
	 * Labels for grid 0. clickItem sends positions 0 to 10 to getBundle_moni, which has 11 rows,
	 * and positions 11 to 14 to getBundle_moni_new, which has 4 rows. The length must therefore
	 * stay at 15 unless those tables change too.
	 */
	String[] titles_moni_old = {"第 1 组","第 2 组","第 3 组","第 4 组","第 5 组","第 6 组","第 7 组","第 8 组",
			"第 9 组","第 10 组","第 11 组","第 12 组","第 13 组","第 14 组","第 15 组"};
	String[] titles_moni_new = {"第 1 组","第 2 组","第 3 组","第 4 组","第 5 组","第 6 组","第 7 组","第 8 组",
			"第 9 组","第 10 组"};
	/**
	 * Labels for grid 2. Each position is passed straight to getBundle_moni_twice as termIndex,
	 * and its tables hold six rows, one per label.
	 */
	String[] titles_moni_twice = {"第 1 组","第 2 组","第 3 组","第 4 组","第 5 组","第 6 组"};	
	/**
	 * Labels for grid 1. getBundle_zhenti converts a position into a row of its 19-row tables, so
	 * adding a label means adding rows there and in the resources it indexes.
	 */
	String[] titles_zhenti = {"2026年","2025年","2024年","2023年","2022年","2021年","2020年","2019年",
			"2018年","2017年","2016年","2015年","2014年","2013年","2012年","2011年","2010年","2009年"};		
	
	/**
	 * True only until the first onResume, so that call skips refreshing adapters that onCreate has
	 * just built.
	 */
	private boolean isCreate = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks views up by id, so it must run after the layout is set.
		setContentView(R.layout.second_exam_listen_gridmutil);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On later resumes, every existing grid is redrawn so highlights and the badge match the
		// current PrefUtil values after a child activity returns.
		if (!isCreate) {
			if (mGridAdapter_moni_twice != null) {
				mGridAdapter_moni_twice.notifyDataSetChanged();
			}
			if (mGridAdapter_moni_old != null) {
				mGridAdapter_moni_old.notifyDataSetChanged();
			}
			if (mGridAdapter_zhenti != null) {
				mGridAdapter_zhenti.notifyDataSetChanged();
			}
		}
		// Cleared after the check, so only the first onResume skips the refresh.
		isCreate = false;
	}
	
	/**
	 * Builds the path of file 0 for set 0 and set 2 under one prefix, and set 0 under another, as
	 * prefix + set + "_" + index + suffix. For example, set 2 gives prefix + "2_0" + suffix.
	 */
	private boolean isHaveMoniOld() {
		String fileName_moni_old_encrypt = Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI + "0_" + 0
				+ Constant.FILE_HOUZUI;		
		
		String fileName_moni_old_encrypt2 = Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI + "2_" + 0
				+ Constant.FILE_HOUZUI;
		
		String fileName_moni_new_encrypt = Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI_NEW + "0_" + 0
				+ Constant.FILE_HOUZUI;
		
		//分别判断三套老题型的听力文件，有其中一个存在就认为有老题型
		File file1 = new File(fileName_moni_old_encrypt);
		File file2 = new File(fileName_moni_old_encrypt2);
		File file3 = new File(fileName_moni_new_encrypt);
		return file1.exists() || file2.exists() || file3.exists();
		
	}
	
	/**
	 * Caches the title and badge views of a grid cell, so a recycled cell skips findViewById.
	 */
	static class ViewHolder {
		TextView titleTv;
		ImageView newIv;
	}
	
	/**
	 * Reads the top-bar title from the launching Intent's extras, so this activity expects to be
	 * started with EXTRA_TERM_NAME in its extras.
	 */
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString(Constant.EXTRA_TERM_NAME);
		setTopbarTitle(title);				
		// Runs before any adapter exists, so the background and selectTextColor are already set
		// when the first cells are drawn.
		setChangeNightStyle();

		mGridView_moni_twice = (MyGridView) findViewById(R.id.group_exam_gridview_moni_new);
		// The second argument is the grid tag that the adapter passes to clickItem and to
		// PrefUtil.
		mGridAdapter_moni_twice = new GridViewAdapter(titles_moni_twice,2);
		mGridView_moni_twice.setAdapter(mGridAdapter_moni_twice);
		mGridView_moni_twice.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView_moni_twice.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		mGridView_zhenti = (MyGridView) findViewById(R.id.group_exam_gridview02);
		mGridAdapter_zhenti = new GridViewAdapter(titles_zhenti,1);
		mGridView_zhenti.setAdapter(mGridAdapter_zhenti);
		mGridView_zhenti.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView_zhenti.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// The hidden section and its tip view are shown and wired only when the storage check
		// succeeds. Otherwise, the grid 0 fields remain null.
		if (isHaveMoniOld()) {
			View group_exam_gridview01_layout = findViewById(R.id.second_exam_listen_old_moni_layout);
			group_exam_gridview01_layout.setVisibility(View.VISIBLE);
			mGridView_moni_old = (MyGridView) findViewById(R.id.group_exam_gridview01);
			mGridAdapter_moni_old = new GridViewAdapter(titles_moni_old,0);
			mGridView_moni_old.setAdapter(mGridAdapter_moni_old);
			mGridView_moni_old.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			mGridView_moni_old.setSelector(new ColorDrawable(Color.TRANSPARENT));			
			findViewById(R.id.moni_title_twice_tip_textview).setVisibility(View.VISIBLE);			
		}
		
		group_jieti_video_layout = findViewById(R.id.group_exam_listen_jieti_video_layout);
		group_jieti_video_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String title = SecondExamListenActivity.this.getResources().getString(R.string.exam_video_listen_jieti_title);
				// Index 0 selects row 0 of the size table and the first introduction string in
				// getBundle_video_listen.
				gotoActivity(getBundle_video_listen(0,title), UnitVideoActivity.class, false);
			}
		});
		
		group_zhen_video_layout = findViewById(R.id.group_exam_listen_zhenti_video_layout);
		group_zhen_video_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String title = SecondExamListenActivity.this.getResources().getString(R.string.exam_video_listen_zhenti_title);
				// Index 1 selects row 1 of the size table and the second introduction string.
				gotoActivity(getBundle_video_listen(1,title), UnitVideoActivity.class, false);
			}
		});
	}
	
	/**
	 * Fills the extras for UnitVideoActivity. termIndex picks a row of sizeArray (row 0 has 8
	 * sizes, row 1 has 17) and is added to two fixed integer ids to pick string arrays. The arrays
	 * for index 0 and 1 must therefore sit at ids one apart.
	 */
	private Bundle getBundle_video_listen(int termIndex,String termName) {
		//解题听力、真题听力视频文件大小
		int[][] sizeArray = {
				{42208656,48807037,59563960,48048716,31332891,13280764,15207849,46323320},
				{21499794,8690505,14363521,8482451,32689697,26209420,24367028,16750562,24307244,14448578,
						10721196,24701183,18716407,25592031,24488713,24140474,20599460}
		};
		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		bundle.putInt("termAddValue",13700);
		bundle.putString(Constant.EXTRA_TERM_NAME, termName);
		bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_video_exam_listen/term");
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_video_exam_listen));
		// Same pattern as the size row: for termIndex 1, the id used is the fixed integer plus 1.
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,getResources().getStringArray(2130903683+termIndex));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY,sizeArray[termIndex]);
		bundle.putString(Constant.EXTRA_TONGJI_STR,"y_en_h_v_ele");
		bundle.putInt("spendSingle",Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);
		bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY,getResources().getStringArray(2130903685+termIndex));
		// Callers pass only 0 or 1, and each gets its own introduction text.
		if (termIndex == 0) {
			bundle.putString(Constant.EXTRA_INTRODUCE, getResources().getString(R.string.exam_listen_video_jieti_introduce));
		} else if (termIndex == 1) {
			bundle.putString(Constant.EXTRA_INTRODUCE,getResources().getString(R.string.exam_listen_video_zhenti_introduce));
		}
		return bundle;
	}	
	
	/**
	 * Binds a fixed title array. Cells are identified by position alone, which is why getItem
	 * returns null and getItemId returns 0. mGridIndex tells clickItem and PrefUtil which grid a
	 * cell belongs to.
	 */
	class GridViewAdapter extends BaseAdapter {
		String[] titles;
		int mGridIndex;//0,moni_old,1,真题;2,moni_twice
		public GridViewAdapter(String[] titles,int gridIndex) {
			this.titles = titles;
			mGridIndex = gridIndex;
		}

		@Override
		public int getCount() {			
			// A null title array gives an empty grid instead of a crash.
			if (titles == null) {
				return 0;
			}
			return titles.length;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// The background is chosen only on inflation, so a recycled cell keeps the day or
			// night look it was created with.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_group_newword_grid,parent,false);
				viewHolder = new ViewHolder();
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_group_gridview_tv);
				viewHolder.newIv = (ImageView) convertView.findViewById(R.id.item_group_gridview_iv_tag);
				viewHolder.titleTv.setTypeface(BaseActivity.typeface);	
				if (isNight) {
					convertView.setBackgroundResource(R.drawable.board_dark_corner_selector);
				} else {
					convertView.setBackgroundResource(R.drawable.board_white_corner_selector);
				}				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}		
			
			// Reset on every bind, because a recycled cell may still show the badge from position
			// 0 of grid 1.
			viewHolder.newIv.setVisibility(View.GONE);
			// Only the first cell of grid 1 gets the badge, and only while the preference flag is
			// true. clickItem clears that flag.
			if (mGridIndex == 1 && position == 0 && PrefUtil.get_IS_SHOW_LISTEN_ZHENTI2023(mContext)) {
				//真题第一项旁边加个“新”
				viewHolder.newIv.setVisibility(View.VISIBLE);
			}
			
			String title = titles[position];
			viewHolder.titleTv.setText(title);	
			// The colour is reset for the same recycling reason, and then the stored last-clicked
			// position of this grid can override it.
			viewHolder.titleTv.setTextColor(normalTextColor);	
			
			// Each grid keeps its own stored position. For example, after position 3 of grid 2 is
			// clicked, only cell 3 of grid 2 takes the highlight colour, while grids 0 and 1 keep
			// their own.
			int mainClickIndex = PrefUtil.getMainClickGridIndex_examlisten(mGridIndex,SecondExamListenActivity.this.mContext);
			if (mainClickIndex == position) {
				viewHolder.titleTv.setTextColor(getResources().getColor(R.color.latest_use_color));
			}		
			// A new listener is attached on each bind so it captures the current position, since a
			// recycled cell may now show a different one.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clickItem(mGridIndex,position);
				}

			});
			return convertView;
		}

	}

	/**
	 * Saves the click first, then refreshes that grid so getView reads the new position, then
	 * launches. Every branch opens UnitWordsCommonActivity, each with a different bundle builder.
	 */
	public void clickItem(int gridIndex,int position) {
		//持久化一下点击的位置
		PrefUtil.saveMainClickGridIndex_examlisten(this,gridIndex,position);
		if (gridIndex == 2) {			
			this.mGridAdapter_moni_twice.notifyDataSetChanged();
			gotoActivity(getBundle_moni_twice(position,titles_moni_twice[position]), UnitWordsCommonActivity.class, false);
		} else if (gridIndex == 0) {			
			// Clicks with tag 0 come only from cells of the grid tagged 0, which exist only when
			// this adapter was built, so the field is set here.
			this.mGridAdapter_moni_old.notifyDataSetChanged();
			// Traced: position 4 uses getBundle_moni(4), while position 12 goes to
			// getBundle_moni_new, which subtracts 11 and reads row 1 of its tables.
			if (position < 11) {
				gotoActivity(getBundle_moni(position), UnitWordsCommonActivity.class, false);				
			} else {
				gotoActivity(getBundle_moni_new(position,titles_moni_old[position]), UnitWordsCommonActivity.class, false);								
			}
		} else if (gridIndex == 1) {	
			if (position == 0) {
				//把“新”标识去掉
				PrefUtil.save_IS_SHOW_LISTEN_ZHENTI2023(mContext,false);
			}
			// The flag is cleared before this refresh, so cell 0 is redrawn without the badge.
			this.mGridAdapter_zhenti.notifyDataSetChanged();
			gotoActivity(getBundle_zhenti(position), UnitWordsCommonActivity.class, false);
		}	
	}
	
	/**
	 * Sets selectTextColor, a field not declared in this class, and the root background to the
	 * dark or light pair chosen by isNight.
	 */
	private void setChangeNightStyle() {
		night = isNight;
		View rootView = findViewById(R.id.content_layout);
		if (night) {
			selectTextColor = getResources().getColor(R.color.dark_select_text_color);
			rootView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		} else {
			selectTextColor = getResources().getColor(R.color.common_txt_color);
			rootView.setBackgroundColor(getResources().getColor(R.color.commonbg_color));
		}					
	}
	
	/**
	 * Shows a tip dialog whose button carries the fixed confirm text.
	 */
	public void showChangeVersionSuccessDialog(String str) {
		showTipDialog(str, "确定");
	}
	/**
	 * Traced: position 0 gives termIndex 17 and termId 18; position 17 gives termIndex 0 and
	 * termId 1. termId selects the row of every 19-row table and goes into the bundle. termIndex
	 * is added to a fixed id to pick the unit-name string array.
	 */
	private Bundle getBundle_zhenti(int position) {		
		//列表按年份倒序排列，换算成资源序号
		int termIndex = titles_zhenti.length - 1 - position;
		int termId = termIndex + 1;
		// Rows hold from 2 to 8 sizes each. The row is read with termId, so row n belongs to
		// termIndex n - 1.
		int[][] sizeArray = {
				{13086494,13192978,12458695,14214968,13426842,17357642,13938078,11932926},
				{14526225,11026505,4818036,14106983,14744877,11808677},
				{4119088,11379567,14115638,13785859,16198463,12402399,12905374},
				{13770835,13165591,8064381,13276157,13134506,14794818},
				{13088808,13167058,13239361,13090373,13725450,10390082},
				{12656555,13335440,12093468,11854962,11955175},
				{5537488,7598988,6978799,10915692},
				{7760705,11813857,11871161,11352459},
				{11115747,10705388,11271545},
				{9831127,10987927},
				{20842002,19991148},
				{23224398,23457501},
				{20718864,20613152},
				{20166954,9609392},
				{19729875,20454199},
				{22843036,23866296},
				{30967167,30856646,29509955,34461759},
				{35076837,35816511,35698917},
				{30630693,29610021,30206847},
		};
		Bundle bundle = new Bundle();
		bundle.putString(Constant.EXTRA_TERM_NAME, titles_zhenti[position]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termId);
		// The whole count array is passed, and the receiver gets termId to find its entry.
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_zhenti));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY,sizeArray[termId]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,getResources().getStringArray(2130903721+termIndex));
		// Builds one preference key per term. For example, position 0 gives
		// "exam_zhenti_listen_18".
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY, "exam_zhenti_listen_" + termId);
		bundle.putString(Constant.EXTRA_STORE_PATH, Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_ZHENTI);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_listen");
		bundle.putInt("termAddValue",10400);
		// These tables hold only the id of each term's first resource, and that single id is what
		// goes into the bundle.
		int[] wordTxtFirstRawIdArray = {
				R.raw.zhenti_unit_text00_00,
				R.raw.zhenti_unit_text01_00,
				R.raw.zhenti_unit_text02_00,
				R.raw.zhenti_unit_text03_00,
				R.raw.zhenti_unit_text04_00,
				R.raw.zhenti_unit_text05_00,
				R.raw.zhenti_unit_text06_00,
				R.raw.zhenti_unit_text07_00,
				R.raw.zhenti_unit_text08_00,
				R.raw.zhenti_unit_text09_00,
				R.raw.zhenti_unit_text10_00,
				R.raw.zhenti_unit_text11_00,
				R.raw.zhenti_unit_text12_00,
				R.raw.zhenti_unit_text13_00,
				R.raw.zhenti_unit_text14_00,
				R.raw.zhenti_unit_text15_00,
				R.raw.zhenti_unit_text16_00,
				R.raw.zhenti_unit_text17_00,
				R.raw.zhenti_unit_text18_00
		};
		bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID,wordTxtFirstRawIdArray[termId]);
		
		int[] questionFirstRawIdArray = {
				R.raw.zhenti_unit_question00_00,
				R.raw.zhenti_unit_question01_00,
				R.raw.zhenti_unit_question02_00,
				R.raw.zhenti_unit_question03_00,
				R.raw.zhenti_unit_question04_00,
				R.raw.zhenti_unit_question05_00,
				R.raw.zhenti_unit_question06_00,
				R.raw.zhenti_unit_question07_00,
				R.raw.zhenti_unit_question08_00,
				R.raw.zhenti_unit_question09_00,
				R.raw.zhenti_unit_question10_00,
				R.raw.zhenti_unit_question11_00,
				R.raw.zhenti_unit_question12_00,
				R.raw.zhenti_unit_question13_00,
				R.raw.zhenti_unit_question14_00,
				R.raw.zhenti_unit_question15_00,
				R.raw.zhenti_unit_question16_00,
				R.raw.zhenti_unit_question17_00,
				R.raw.zhenti_unit_question18_00
		};
		bundle.putInt(Constant.EXTRA_WORD_QUESTION_FIRST_RAW_ID,questionFirstRawIdArray[termId]);

		int[] timeFirstArrayIdArray = {
				R.array.listen_time_zhenti_00_00,
				R.array.listen_time_zhenti_01_00,
				R.array.listen_time_zhenti_02_00,
				R.array.listen_time_zhenti_03_00,
				R.array.listen_time_zhenti_04_00,
				R.array.listen_time_zhenti_05_00,
				R.array.listen_time_zhenti_06_00,
				R.array.listen_time_zhenti_07_00,
				R.array.listen_time_zhenti_08_00,
				R.array.listen_time_zhenti_09_00,
				R.array.listen_time_zhenti_10_00,
				R.array.listen_time_zhenti_11_00,
				R.array.listen_time_zhenti_12_00,
				R.array.listen_time_zhenti_13_00,
				R.array.listen_time_zhenti_14_00,
				R.array.listen_time_zhenti_15_00,
				R.array.listen_time_zhenti_16_00,
				R.array.listen_time_zhenti_17_00,
				R.array.listen_time_zhenti_18_00
		};
		bundle.putInt(Constant.EXTRA_WORD_TIME_FIRST_AYYAY_ID,timeFirstArrayIdArray[termId]);

		// Rows 14 to 18 hold -1 instead of a drawable id, and that value is passed unchanged.
		int[] wordFirstResIdArray = {
				R.drawable.zhenti_00_00,
				R.drawable.zhenti_01_00,
				R.drawable.zhenti_02_00,
				R.drawable.zhenti_03_00,
				R.drawable.zhenti_04_00,
				R.drawable.zhenti_05_00,
				R.drawable.zhenti_06_00,
				R.drawable.zhenti_07_00,
				R.drawable.zhenti_08_00,
				R.drawable.zhenti_09_00,
				R.drawable.zhenti_10_00,
				R.drawable.zhenti_11_00,
				R.drawable.zhenti_12_00,
				R.drawable.zhenti_13_00,
				-1,
				-1,
				-1,
				-1,
				-1
		};
		bundle.putInt(Constant.EXTRA_WORD_FIRST_RES_ID,wordFirstResIdArray[termId]);
		return bundle;
	}
	
	/**
	 * termIndex is the grid 2 position, 0 to 5, and it indexes six-row tables directly. Row 5 of
	 * the sizes holds 6 entries, while the others hold 15.
	 */
	private Bundle getBundle_moni_twice(int termIndex,String termname) {
		int[][] sizeArray = new int[6][];
		sizeArray[0] = new int[]{17955237,15833919,17306739,17728326,16184050,16739202,18374259,16671597
				,16808127,16815919,19383999,17895960,15595455,16107711,17459391};
		sizeArray[1] = new int[]{17191638,17634849,16224831,18205390,17651391,17400639,15957972,19207567,
				16603839,15525764,17519848,20155498,19389759,19014052,19685823};
		sizeArray[2] = new int[]{14337855,13921005,17257369,17890577,16632715,13889055,16109631,18862143,
				17413268,17174079,15074463,16558455,18729839,17601471,13637914};
		sizeArray[3] = new int[]{16562367,17092275,18695567,20147139,18888357,19334181,18097983,15731391,
				17857559,17900130,17539842,17859135,19140735,16655536,17547433};
		sizeArray[4] = new int[]{18958463,17344191,18674251,16673480,16677242,15920805,9966612,10881939,
				10957107,10923699,9018025,10739694,11102511,7946438,8383935};
		sizeArray[5] = new int[]{8907927,17478888,7970947,7853871,7013487,9281846};

		int[] wordQuestionRawIdArray = {
				R.raw.moni_unit_question_twice00_00,
				R.raw.moni_unit_question_twice01_00,
				R.raw.moni_unit_question_twice02_00,
				R.raw.moni_unit_question_twice03_00,
				R.raw.moni_unit_question_twice04_00,
				R.raw.moni_unit_question_twice05_00
		};
		int[] wordTxtFirstRawIdArray = {
				R.raw.moni_unit_text_twice00_00,
				R.raw.moni_unit_text_twice01_00,
				R.raw.moni_unit_text_twice02_00,
				R.raw.moni_unit_text_twice03_00,
				R.raw.moni_unit_text_twice04_00,
				R.raw.moni_unit_text_twice05_00
		};
		int[] timeFirstArrayIdArray = {
				R.array.listen_time_moni_twice00_00,
				R.array.listen_time_moni_twice01_00,
				R.array.listen_time_moni_twice02_00,
				R.array.listen_time_moni_twice03_00,
				R.array.listen_time_moni_twice04_00,
				R.array.listen_time_moni_twice05_00
		};
		// Every row is -1, so this extra always carries -1 for these sets.
		int[] wordFirstResIdArray = {
				-1,
				-1,
				-1,
				-1,
				-1,
				-1
		};
		Bundle bundle = new Bundle();							
		bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle.putString(Constant.EXTRA_TERM_NAME, termname);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/a_moni_twice/term");
		int[] termCountArray = getResources().getIntArray(R.array.termCountArray_moni_twice);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,termCountArray);
		// Unit names are generated here instead of read from resources. The count comes from
		// termCountArray[termIndex]. For example, a count of 3 gives "1. ", "2. " and "3. ", each
		// followed by the fixed text.
		String[] unitTitle_strings = new String[termCountArray[termIndex]];
		for (int i = 0; i < termCountArray[termIndex];i++) {
			unitTitle_strings[i] = (i + 1) + ". " + "高考听力模拟训练试题";
		}
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_moni_twice));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY,sizeArray[termIndex]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,unitTitle_strings);

		// One key per set. For example, position 5 gives "exam_monitwice_listen_5".
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY, "exam_monitwice_listen_" + termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH, Constant.STORAGE_PATH_ROOT_PREFIX_MONI_TWICE);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_listen");
		bundle.putInt("termAddValue",14100);
		
		bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID,wordTxtFirstRawIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_QUESTION_FIRST_RAW_ID,wordQuestionRawIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_TIME_FIRST_AYYAY_ID,timeFirstArrayIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_FIRST_RES_ID,wordFirstResIdArray[termIndex]);
		return bundle;
	}

	/**
	 * Receives a grid 0 position from 11 to 14. Subtracting 11 gives row 0 to 3 of these four-row
	 * tables, and titles is the label shown in the grid.
	 */
	private Bundle getBundle_moni_new(int position,String titles) {
		int termIndex = position - 11;
		int[][] sizeArray = new int[4][];
		sizeArray[0] = new int[]{10670138,10022229,10952997,9548562,9656256,10221782,10993706,11630760,
				10945265,14287132,14780026,17161930,16757428,17212702,14658994};
		sizeArray[1] = new int[]{14380021,15735688,16140595,7291296,6972848,7726432,7062496,6839728,6509840,6988240,
				6583680,16972510,6782944,16196929,15735663};
		sizeArray[2] = new int[]{12823506,16223161,15868849,17393238,16162437,15660705,10845296,11241554,15373746,
				15098114,14503467,14925471,15785513,15931697,15068919};
		sizeArray[3] = new int[]{15211102,15462111,13710294,14687325,16204813,15349938,8790117,15081934,3906466,
				6946432,14504723,15215286,8952357,7584927,8569221};
		int[] wordQuestionRawIdArray = {
				R.raw.moni_unit_question_new00_00,
				R.raw.moni_unit_question_new01_00,
				R.raw.moni_unit_question_new02_00,
				R.raw.moni_unit_question_new03_00
		};
		int[] wordTxtFirstRawIdArray = {
				R.raw.moni_unit_text_new00_00,
				R.raw.moni_unit_text_new01_00,
				R.raw.moni_unit_text_new02_00,
				R.raw.moni_unit_text_new03_00
		};
		int[] timeFirstArrayIdArray = {
				R.array.listen_time_moni_new00_00,
				R.array.listen_time_moni_new01_00,
				R.array.listen_time_moni_new02_00,
				R.array.listen_time_moni_new03_00
		};

		Bundle bundle = new Bundle();
		// The count for the chosen row sets how many numbered unit names are generated, following
		// the same scheme as getBundle_moni_twice.
		int[] termCountArray = mContext.getResources().getIntArray(R.array.termCountArray_moni_new);

		String[] unitTitle_strings = new String[termCountArray[termIndex]];
		for (int i = 0; i < termCountArray[termIndex];i++) {
			unitTitle_strings[i] = (i + 1) + ". " + "高考英语听力模拟测试";
		}
		bundle.putString(Constant.EXTRA_TERM_NAME, titles);
		bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_moni_new));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY,sizeArray[termIndex]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,unitTitle_strings);

		// One key per set. For example, position 14 gives termIndex 3 and "exam_moninew_listen_3".
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY, "exam_moninew_listen_" + termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH, Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI_NEW);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_listen");
		bundle.putInt("termAddValue",11000);
		bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID,wordTxtFirstRawIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_QUESTION_FIRST_RAW_ID,wordQuestionRawIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_TIME_FIRST_AYYAY_ID,timeFirstArrayIdArray[termIndex]);
		// There is no drawable table for these sets, so -1 is passed for each one.
		bundle.putInt(Constant.EXTRA_WORD_FIRST_RES_ID,-1);
		return bundle;
	}
	
	/**
	 * Receives a grid 0 position from 0 to 10 and uses it directly as the row of 11-row tables.
	 * Size rows hold from 5 to 13 entries.
	 */
	private Bundle getBundle_moni(int termIndex) {
		int[][] sizeArray = {
				{7445720,7279686,7681350,7615110,7731462},//第一套
				{7699590,6938886,7540038,7784838,7317510},
				{7383026,6881475,6987845,6945840,7613321},
				{6922226,6334157,7246144,8205569,6592038},
				{6888789,6626520,6704678,7031940,7565256},//第5套
				{7079378,7915715,6439065,6974262,6935600},
				{7652944,6072976,6475248,7345936,6065488,6981936,6872320,7118592,6275360},
				{7152496,6385808,6612320,6758336,6585904,7207200,6214416,6597760},
				{14815593,15666273,18192459,14999490,16054917,14375241,14577069,13214313,15073299,16743168},
				{7946688,17329686,17480640,14519523,17826333,17567232,14316444,14376492,14531616,16757145},//第10套
				{16107459,13906533,12598563,16404780,15422745,20115246,16380594,16800513,16150410,15920643,6873568,5373264,6033248}
		};

		int[] wordQuestionRawIdArray = {
				R.raw.moni_unit_question00_00,
				R.raw.moni_unit_question01_00,
				R.raw.moni_unit_question02_00,
				R.raw.moni_unit_question03_00,
				R.raw.moni_unit_question04_00,
				R.raw.moni_unit_question05_00,
				R.raw.moni_unit_question06_00,
				R.raw.moni_unit_question07_00,
				R.raw.moni_unit_question08_00,
				R.raw.moni_unit_question09_00,
				R.raw.moni_unit_question10_00
		};
		int[] wordTxtFirstRawIdArray = {
				R.raw.moni_unit_text00_00,//第一套
				R.raw.moni_unit_text01_00,
				R.raw.moni_unit_text02_00,
				R.raw.moni_unit_text03_00,
				R.raw.moni_unit_text04_00,
				R.raw.moni_unit_text05_00,//第六套
				R.raw.moni_unit_text06_00,
				R.raw.moni_unit_text07_00,
				R.raw.moni_unit_text08_00,
				R.raw.moni_unit_text09_00,
				R.raw.moni_unit_text10_00,//第11套
		};
		int[] timeFirstArrayIdArray = {
				R.array.listen_time_moni_00_00,//第一套
				R.array.listen_time_moni_01_00,
				R.array.listen_time_moni_02_00,
				R.array.listen_time_moni_03_00,
				R.array.listen_time_moni_04_00,
				R.array.listen_time_moni_05_00,
				R.array.listen_time_moni_06_00,
				R.array.listen_time_moni_07_00,
				R.array.listen_time_moni_08_00,
				R.array.listen_time_moni_09_00,
				R.array.listen_time_moni_10_00,//第11套
		};
		int[] wordFirstResIdArray = {
				-1,//第一套
				-1,
				-1,
				-1,
				-1,
				-1,
				-1,
				-1,
				-1,
				-1,
				-1,//第11套
		};
		Bundle bundle = new Bundle();								
		// The bundle title is taken from the grid labels at the same index, so positions and rows
		// must stay aligned.
		bundle.putString(Constant.EXTRA_TERM_NAME, titles_moni_old[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_moni));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY,sizeArray[termIndex]);
		// Unit names come from a fixed id plus termIndex, so the 11 string arrays must sit at
		// consecutive ids.
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,getResources().getStringArray(2130903631+termIndex));
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY, "exam_zhenti_listen_" + termIndex);//这里复用真题的key
		bundle.putString(Constant.EXTRA_STORE_PATH, Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_listen");
		// Each builder passes a different termAddValue, and this one uses 10800 for these sets.
		bundle.putInt("termAddValue",10800);
		bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID,wordTxtFirstRawIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_QUESTION_FIRST_RAW_ID,wordQuestionRawIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_TIME_FIRST_AYYAY_ID,timeFirstArrayIdArray[termIndex]);
		bundle.putInt(Constant.EXTRA_WORD_FIRST_RES_ID,wordFirstResIdArray[termIndex]);
		return bundle;
	}	
	
	/**
	 * Only forwards to the superclass. Nothing created in this class is released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
}
