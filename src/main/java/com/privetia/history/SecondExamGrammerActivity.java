/*
 * Shows a grammar menu as two grids of fixed topic titles and a video panel, and opens a chapter
 * screen for whichever item is tapped. initView builds one GridViewAdapter per grid. A tap goes
 * through clickItem, which stores the tapped position for that grid in PrefUtil and then launches
 * ExplainUnitActivity with a Bundle from getBundle_txt_yufa. getView reads the stored position
 * back to colour the last-used item, which is why onResume refreshes both adapters after
 * returning. The panel opens UnitVideoActivity with a Bundle from getBundle_video_grammer_chu(0,
 * ...).
 */
package com.privetia.history;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.exam.ExplainUnitActivity;

public class SecondExamGrammerActivity extends BaseActivity{
	
	private int selectTextColor;
	private boolean night;
	private MyGridView mGridView01;
	private MyGridView mGridView02;
	/**
	 * Twelve titles; this count is the stride applied to gridIndex in getBundle_txt_yufa, so
	 * adding or removing one shifts every second-grid index.
	 */
	String[] titles01=new String[]{"概述","名词","冠词","代词","数词","形容词","副词","介词","连词","动词","情态动词","非谓语动词"};
	/**
	 * Eight titles that follow the twelve above in the flattened index, giving 20 positions, one
	 * per entry of rawIds in getBundle_txt_yufa.
	 */
	String[] titles02=new String[]{"时态","被动语态","虚拟语气","句子","名词性从句", "定语从句","状语从句","强调/倒装/省略"};
	private GridViewAdapter mGridAdapter01;
	private GridViewAdapter mGridAdapter02;
	/**
	 * Stays true until the first onResume, so the resume that directly follows onCreate skips a
	 * refresh of adapters that were just built.
	 */
	private boolean isCreate=true;
	Drawable lineDrawable = null;
	private View group_exam_grammer_layout02;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.second_exam_grammer_gridmutil);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes redraw both grids so the highlight follows the position that clickItem
		// saved in PrefUtil while the other screen was open.
		if(!isCreate&&mGridAdapter01!=null){
			mGridAdapter01.notifyDataSetChanged();
			mGridAdapter02.notifyDataSetChanged();
		}
		isCreate=false;
	}
	
	public void initView(){
		// Expects the launching Intent to carry extras with EXTRA_TERM_NAME; a null getExtras()
		// throws here.
		setTopbarTitle(getIntent().getExtras().getString(Constant.EXTRA_TERM_NAME));
		setChangeNightStyle02();
		mGridView01=(MyGridView)findViewById(R.id.group_exam_gridview01);
		// The grid numbers 0 and 1 are the PrefUtil keys for each grid's last click and the input
		// that getBundle_txt_yufa multiplies by 12.
		mGridAdapter01=new GridViewAdapter(titles01, 0);
		mGridView01.setAdapter(mGridAdapter01);
		mGridView01.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);
		// A transparent selector hides the grid's own press highlight, so only the item
		// backgrounds set in getView are visible.
		mGridView01.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		mGridView02=(MyGridView)findViewById(R.id.group_exam_gridview02);
		mGridAdapter02=new GridViewAdapter(titles02, 1);
		mGridView02.setAdapter(mGridAdapter02);
		mGridView02.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);
		mGridView02.setSelector(new ColorDrawable(Color.TRANSPARENT));
		group_exam_grammer_layout02 = findViewById(R.id.group_exam_grammer_layout02);
		group_exam_grammer_layout02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index 0 is the only value getBundle_video_grammer_chu accepts, because its
				// file-size and path tables each hold one entry.
				gotoActivity(getBundle_video_grammer_chu(0, "英语时态"), UnitVideoActivity.class, false);
			}
		});
		if(isNight){
			group_exam_grammer_layout02.setBackgroundResource(R.drawable.board_dark_corner_selector);
		}
		TextView item_textview_small = (TextView) findViewById(R.id.item_textview_small02);
		TextView item_textview = (TextView) findViewById(R.id.item_textview02);
		item_textview.setTypeface(typeface);
		item_textview_small.setTypeface(typeface);
		// isShowChongci returns true, so the panel is shown and the GONE branch is not reached.
		if(isShowChongci()){
			group_exam_grammer_layout02.setVisibility(View.VISIBLE);
		}else{
			group_exam_grammer_layout02.setVisibility(View.GONE);
		}
	}
	/**
	 * Serves both grids: it renders titles as text cells and keeps its grid number so that clicks
	 * and highlights use that grid's saved position.
	 */
	class GridViewAdapter extends BaseAdapter{
		String[] titles;
		int mGridIndex;
		
		public GridViewAdapter(String[] titles, int gridIndex){
			this.titles=titles;
			mGridIndex = gridIndex;
		}
		
		@Override
		public int getCount() {
			// Null titles give an empty grid instead of a NullPointerException.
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHld = null;
			// Inflation and styling happen only for new views; recycled views keep the typeface
			// and day or night background set here.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_group_newword_grid, parent, false);
				viewHld = new ViewHolder();
				viewHld.titleTv = (TextView) convertView.findViewById(R.id.item_group_gridview_tv);
				viewHld.titleTv.setTypeface(typeface);
				if(isNight){
					convertView.setBackgroundResource(R.drawable.board_dark_corner_selector);
				}else{
					convertView.setBackgroundResource(R.drawable.board_white_corner_selector);
				}
				
				convertView.setTag(viewHld);
			} else {
				viewHld = (ViewHolder) convertView.getTag();
			}
			viewHld.titleTv.setText(titles[position]);
			// The colour is reset on every bind before the highlight check, because a recycled
			// view may still carry the highlight from another position.
			viewHld.titleTv.setTextColor(normalTextColor);
			if(PrefUtil.getMainClickGridIndex_examgrammer(mContext,mGridIndex) == position)
				viewHld.titleTv.setTextColor(getResources().getColor(R.color.latest_use_color));
			// A new listener is attached on every bind so the captured position matches the row
			// this view now shows.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clickItem(mGridIndex, position, titles[position]);
				}

			});

			return convertView;
		}
	}
	
	static class ViewHolder {
		TextView titleTv;
	}
	

	/**
	 * Saving before navigating lets getView highlight the tapped item once this screen resumes.
	 */
	public void clickItem(int gridIndex, int position, String clickTitle) {
		PrefUtil.saveMainClickGridIndex_examgrammer(mContext, gridIndex, position);
		gotoActivity(getBundle_txt_yufa(gridIndex, position,clickTitle), ExplainUnitActivity.class, false);
		
	}
	
	/**
	 * Copies isNight into night and sets only the page background; the grid cells style themselves
	 * in getView.
	 */
	private void setChangeNightStyle02(){
		night=isNight;
		View contentView=findViewById(R.id.content_layout);
		if(night){
			contentView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}else{
			contentView.setBackgroundColor(getResources().getColor(R.color.commonbg_color));
		}
	}
	

	private Bundle getBundle_txt_yufa(int gridIndex, int clickIndex,String clickTitle){
		 // Flattens both grids into one index from 0 to 19. Grid 0 keeps positions 0 to 11 and
		 // grid 1 starts at 12. For example, gridIndex 1 with clickIndex 3 ("句子") gives 15, which
		 // selects the string array at the base id plus 15 and R.raw.grammer_unit15_00.
		 int index=gridIndex*12+clickIndex;
		Bundle bundle=new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		bundle.putString(Constant.EXTRA_TERM_NAME, clickTitle);
		bundle.putInt("termAddValue", 10000);
		// unit name arrays are consecutive resources, one per grammar unit
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903611+index));
		int[] rawIds=new int[]{R.raw.grammer_unit00_00,R.raw.grammer_unit01_00,R.raw.grammer_unit02_00,R.raw.grammer_unit03_00,R.raw.grammer_unit04_00,
				R.raw.grammer_unit05_00,R.raw.grammer_unit06_00,R.raw.grammer_unit07_00,R.raw.grammer_unit08_00,R.raw.grammer_unit09_00,
				R.raw.grammer_unit10_00,R.raw.grammer_unit11_00,R.raw.grammer_unit12_00,R.raw.grammer_unit13_00,R.raw.grammer_unit14_00,
				R.raw.grammer_unit15_00,R.raw.grammer_unit16_00,R.raw.grammer_unit17_00,R.raw.grammer_unit18_00,R.raw.grammer_unit19_00};
		
		// rawIds[index] is in range because the two title arrays bound index to 0–19.
		bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, rawIds[index]);
		return bundle;
	}
	
	private Bundle getBundle_video_grammer_chu(int index,String clickTitle){
		Bundle bundle=new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		bundle.putInt("termAddValue", 10200);
		bundle.putString(Constant.EXTRA_TERM_NAME, clickTitle);
		bundle.putString(Constant.EXTRA_STORE_PATH_DIR,Constant.STORAGE_PATH_ROOT_PREFIX_GRAMMER_VIDEO_CHU);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_video_grammer_chu/term");
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_video_grammer_chu));
		
		// unit name arrays are consecutive resources, one per term
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903672+index));
		
		int[][] fileSizeArrays=new int[][] {
			{76294596,102841618,65548551,67276574,72495409,75796033,80958697,63374598,72659716,62920965,92196052,69014053,84666665,36375775,72804392,36926615,61443464,39906922,70683209,36835603}};
		
		// fileSizeArrays has one row and pathArray one entry, so any index other than 0 throws
		// ArrayIndexOutOfBoundsException.
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrays[index]);
		bundle.putString(Constant.EXTRA_TONGJI_STR, "y_en_h_v_yufa");
		bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);
		bundle.putString(Constant.EXTRA_INTRODUCE, getResources().getString(R.string.esther_introduce));
		
		String[] pathArray=new String[]{"file:///android_asset/srt/unit_video_grammer_chu_srt"};
		bundle.putString(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, pathArray[index]);
		return bundle;
	}
	
	private boolean isShowChongci() {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
