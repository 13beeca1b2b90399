/*
 * Lists writing-section topics for one exam module and opens either an explanation screen or a
 * unit word screen for the tapped row. initView reads termAddValue from the Intent: the value
 * 12400 selects titles01, and any other value leaves titles null so the list is empty. clickItem
 * records the tapped row in clickPositionIndex. getView uses that field for highlighting, and
 * onDestroy writes it to PrefUtil under termAddValue. Row 0 goes to ExplainUnitActivity via
 * getBundle_txt_xiezuo_gaishu, and rows 1 to 4 go to UnitWordsCommonActivity via getBundle_xiezuo.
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

import com.privetia.history.book.UnitWordsCommonActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyListView;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.exam.ExplainUnitActivity;

public class SecondExamXiezuoActivity extends BaseActivity{
	
	private int selectTextColor;
	private boolean night;
	private MyListView mListView01;
	/**
	 * Initialised to null; initView points it at titles01 only when termAddValue is 12400.
	 */
	String[] titles;
	String[] titles01=new String[]{"写作概述","常见过渡词","高级词汇的使用","书信类优秀句型","书信类优秀范文"};
	String[] titles02=new String[]{"完形填空概述","常见考点：词义辨析","常见考点：一词多义","高考模拟题练习","高考真题练习"};
	String[] titles03=new String[]{"短文改错概述","单句改错","高考模拟题练习","高考真题练习"};
	String[] titles04=new String[]{"阅读理解概述","高考模拟题练习","高考真题练习"};
	String[] titles05=new String[]{"语法填空概述","高考模拟题练习","高考真题练习"};
	String[] titles06=new String[]{"考前知识点复习01","考前知识点复习02","考前知识点复习03",};
	private GridViewAdapter mGridAdapter01;
	private boolean isCreate=true;
	Drawable lineDrawable = null;
	private int termAddValue;
	/**
	 * Last tapped row: loaded from PrefUtil in initView, updated by clickItem and written back in
	 * onDestroy.
	 */
	private int clickPositionIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.second_exam_xiezuo_gridmutil);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows on return from a child screen so the highlight moves to the row set by the
		// last tap.
		if(!isCreate&&mGridAdapter01!=null){
			mGridAdapter01.notifyDataSetChanged();
		}
		isCreate=false;
	}
	
	public void initView(){
		setTopbarTitle(getIntent().getExtras().getString(Constant.EXTRA_TERM_NAME));
		setChangeNightStyle();
		// The same value picks the titles, the branch in clickItem and the PrefUtil key for the
		// saved row.
		termAddValue=getIntent().getExtras().getInt("termAddValue");
		if(termAddValue==12400){
			titles=titles01;
		}
		mListView01=(MyListView)findViewById(R.id.group_exam_listview01);
		// If titles is null this adapter reports zero rows, so nothing can be tapped.
		mGridAdapter01=new GridViewAdapter(titles, 0);
		mListView01.setAdapter(mGridAdapter01);
		mListView01.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Keyed by termAddValue, so each module keeps its own last-tapped row.
		clickPositionIndex=PrefUtil.getMainClickGridIndex_xiezuo_so(termAddValue,this);
	}
	class GridViewAdapter extends BaseAdapter{
		String[] titles;
		int mGridIndex;
		
		public GridViewAdapter(String[] titles, int gridIndex){
			this.titles=titles;
			mGridIndex = gridIndex;
		}
		
		@Override
		public int getCount() {
			// A null titles array yields zero rows.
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
			
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_group_xiezuo_grid, parent, false);
				viewHld = new ViewHolder();
				viewHld.titleTv = (TextView) convertView.findViewById(R.id.item_group_gridview_tv);
				viewHld.titleTv.setTypeface(typeface);
				if(isNight){
					convertView.setBackgroundResource(R.drawable.board_dark_corner_selector);
				}else{
					convertView.setBackgroundResource(R.drawable.board_grey_shape_selector);
				}
				convertView.setTag(viewHld);
			} else {
				viewHld = (ViewHolder) convertView.getTag();
			}
			viewHld.titleTv.setText(titles[position]);
			// Resets the colour before the highlight check, because a recycled view may still be
			// coloured for another row.
			viewHld.titleTv.setTextColor(normalTextColor);
			// Compares against the in-memory field, so a tap shows here on the next refresh
			// without a preferences read.
			if(clickPositionIndex == position)
				viewHld.titleTv.setTextColor(getResources().getColor(R.color.latest_use_color));
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is replaced on every bind so the position it captures matches
					// the row currently shown.
					clickItem(mGridIndex, position, titles[position]);
				}

			});

			return convertView;
		}
	}
	
	static class ViewHolder {
		TextView titleTv;
	}
	

	public void clickItem(int gridIndex, int position, String clickTitle) {
		// Set before navigating so that getView highlights this row on resume; it reaches
		// preferences only in onDestroy.
		clickPositionIndex=position;
		// Taps do nothing under any other termAddValue, which matches initView showing rows only
		// for 12400.
		if(termAddValue==12400){
			if(position == 0){
				gotoActivity(getBundle_txt_xiezuo_gaishu(position,clickTitle), ExplainUnitActivity.class, false);
			}else{
				gotoActivity(getBundle_xiezuo(position,clickTitle), UnitWordsCommonActivity.class, false);
			}
		}
		
	}
	
	/**
	 * Chooses the page background from isNight; list rows get their own backgrounds in getView.
	 */
	private void setChangeNightStyle(){
		night=isNight;
		View contentlayout=findViewById(R.id.content_layout);
		if(night){
			selectTextColor=getResources().getColor(R.color.dark_select_text_color);
			contentlayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}else{
			selectTextColor=getResources().getColor(R.color.common_txt_color);
			contentlayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}
	}
	

	/**
	 * Reached only with index 0, the single entry of rawIds. The 12600 it stores is the value the
	 * launched screen receives, not this screen's own value.
	 */
	private Bundle getBundle_txt_xiezuo_gaishu(int index,String clickTitle){
		Bundle bundle=new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		bundle.putString(Constant.EXTRA_TERM_NAME, clickTitle);
		bundle.putInt("termAddValue", 12600);
		// unit name arrays are consecutive resources, one per unit
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903701+index));
		int[] rawIds=new int[]{R.raw.zhuanti_xiezuo_unit00_00};
		bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, rawIds[index]);
		return bundle;
	}
	
	private Bundle getBundle_xiezuo(int index,String unitName){
		Bundle bundle=new Bundle();
		// Rows 1 to 4 map to units 0 to 3, which index unitSizeArrays and rawIds. For example, row
		// 2 ("高级词汇的使用") gives unitIndex 1, the ten-entry size row, R.raw.zhuanti_xiezuo_unit02_00
		// and preference key "xiezuo_1".
		int unitIndex = index-1;
		bundle.putString(Constant.EXTRA_TERM_NAME, unitName);
		bundle.putInt(Constant.EXTRA_TERM_INDEX, unitIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_xiezuo));

		int[][] unitSizeArrays=new int[][]{
				{4612109,4311053,3170573,3642509},
				{3802253,4633229,4277261,4387085,2275853,3817229,4206989,3143309,4359821,5076365},
				{2103944,2618531,5251487,3855507},
				{1195633,1682512,1967968,1893623,1853559,1480584,1680142,1420993,1414733,1488586}
		};
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, unitSizeArrays[unitIndex]);
		// unit name arrays are consecutive resources, one per unit
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(index+2130903696));
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY, "xiezuo_"+(unitIndex));
		bundle.putString(Constant.EXTRA_STORE_PATH, Constant.STORAGE_PATH_ROOT_PREFIX_ZHUANTI_XIEZUO);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY, "downloadcount_word_exam");
		// Passes this screen's own module value on to the launched screen.
		bundle.putInt("termAddValue", 12400);
		int[] rawIds=new int[]{R.raw.zhuanti_xiezuo_unit01_00, R.raw.zhuanti_xiezuo_unit02_00,R.raw.zhuanti_xiezuo_unit03_00,R.raw.zhuanti_xiezuo_unit04_00};
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[unitIndex]);
		return bundle;
	}

	@Override
	protected void onDestroy() {
		// initView reads this value back under the same termAddValue key the next time the screen
		// opens.
		PrefUtil.saveMainClickGridIndex_xiezuo_so(this, termAddValue, clickPositionIndex);
		super.onDestroy();
	}
}
