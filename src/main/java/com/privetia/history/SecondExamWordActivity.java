/*
 * Shows an exam-vocabulary menu of three grids (numbered word lists, letter ranges, and other
 * lists) and starts UnitWordsCommonActivity for the tapped cell. Each grid has its own reading
 * mode (0 = English plus Chinese, 1 = English only), stored through PrefUtil and changed from a
 * popup list attached to that grid's top-bar control. clickItem stores the tapped grid and
 * position, then uses the grid's current mode to choose one of six getBundle_* builders. Each
 * builder fills the target's extras from per-group tables indexed by the tapped position. The grid
 * adapters read the saved click on every getView, so notifying them after a click or on a later
 * resume moves the highlight.
 */
package com.privetia.history;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.book.UnitWordsCommonActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.MyListView;
import com.privetia.history.common.PrefUtil;

public class SecondExamWordActivity extends BaseActivity{
	
	/**
	 * One grid per word group; their adapters are built with grid indexes 0, 1 and 2, which
	 * clickItem uses to pick both the adapter and the bundle builder.
	 */
	private MyGridView mGridView01,mGridView02,mGridView03;
	/**
	 * Cell labels for grid 0; each position here is also the termIndex passed to getBundle_exam_e
	 * or getBundle_exam_e_c, so it must stay in step with the rows of their tables.
	 */
	String[] titles01 = {"词汇 1","词汇 2","词汇 3","词汇 4"};
	/**
	 * Seven letter ranges, one per row of the tables in the two letter-group builders.
	 */
	String[] titles02 = {"A - B","C - D","E - H","I - O","P - R","S","T - Z"};
	String[] titles03 = {"大纲新增","听力词汇 1","听力词汇 2","必背短语"};
	
	private GridViewAdapter mGridAdapter01,mGridAdapter02,mGridAdapter03;
	/**
	 * Set from the inherited isNight in setChangeNightStyle02.
	 */
	private boolean night;
	
	private RelativeLayout playstyleTopLayout;
	private RelativeLayout playstyleTopLayout_zimu;
	private RelativeLayout playstyleTopLayout_other;
	private TextView playstyleTopTv;
	private TextView playstyleTopTv_zimu;
	private TextView playstyleTopTv_other;
	
	/**
	 * Shared by all three popups; each show method replaces it, and its list listener dismisses
	 * whatever this field holds when an item is tapped.
	 */
	private PopupWindow playstylePw;
	/**
	 * Entries in the popup list; index 0 and 1 match the stored mode values that clickItem tests.
	 */
	private String[] playstyleTopMiddle = {"英文+中文","只读英文"};
	/**
	 * Short labels shown in the top-bar text views, indexed directly by the stored mode, so the
	 * stored value must be 0 or 1 or the lookup throws.
	 */
	private String[] playstyleTopMiddleShow = {" 英+中 ","  英文  "};
	private String[] playstyleTopMiddle_zimu = {"英文+中文","只读英文"};
	private String[] playstyleTopMiddleShow_zimu = {" 英+中 ","  英文  "};
	private String[] playstyleTopMiddle_other = {"英文+中文","只读英文"};
	private String[] playstyleTopMiddleShow_other = {" 英+中 ","  英文  "};
	/**
	 * Lets onResume skip its refresh on the first resume, when the adapters were just built by
	 * onCreate.
	 */
	private boolean isCreate=true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_exam_word_gridmutil);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On a later resume, the grids are redrawn so each highlight follows the click index now
		// stored in preferences. The null check covers a resume before initView has built the
		// adapters.
		if(!isCreate && mGridAdapter01!=null){
			mGridAdapter01.notifyDataSetChanged();
			mGridAdapter02.notifyDataSetChanged();
			mGridAdapter03.notifyDataSetChanged();
		}
		// Cleared after the first resume, so every later resume refreshes the grids.
		isCreate=false;
	}
	
	public void initView() {
		// Expects the launching intent to carry extras with the term name; without extras,
		// getString is called on null.
		Bundle extras = getIntent().getExtras();
		String examName = extras.getString(Constant.EXTRA_TERM_NAME);
		setTopbarTitle(examName);
		
		// Runs before the grids are built; it only sets the content background.
		setChangeNightStyle02();
		
		mGridView01 = (MyGridView) findViewById(R.id.group_exam_gridview01);
        mGridAdapter01 = new GridViewAdapter(titles01,0);
        mGridView01.setAdapter(mGridAdapter01);
        mGridView01.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector removes the grid's own press highlight; pressed feedback comes
        // from the selector backgrounds set in GridViewAdapter.getView.
        mGridView01.setSelector(new ColorDrawable(0));
        
        mGridView02 = (MyGridView) findViewById(R.id.group_exam_gridview02);
        mGridAdapter02 = new GridViewAdapter(titles02,1);
        mGridView02.setAdapter(mGridAdapter02);
        mGridView02.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);
        mGridView02.setSelector(new ColorDrawable(0));
        
        mGridView03 = (MyGridView) findViewById(R.id.group_exam_gridview03);
        mGridAdapter03 = new GridViewAdapter(titles03,2);
        mGridView03.setAdapter(mGridAdapter03);
        mGridView03.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);
        mGridView03.setSelector(new ColorDrawable(0));
        
        //right 相关:
        playstyleTopLayout = (RelativeLayout) this.findViewById(R.id.topbar_change_playstyle_layout);
        playstyleTopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePlayStylePop();
			}
		});
        playstyleTopTv = (TextView) this.findViewById(R.id.topbar_change_playstyle_middle_tv);
        // Shows the saved mode for grid 0 at start; the popup listener updates this text when the
        // mode changes.
        playstyleTopTv.setText(playstyleTopMiddleShow[PrefUtil.get_READ_STYLE_EXAM_LUANXU(this)]);
        
        playstyleTopLayout_zimu = (RelativeLayout) this.findViewById(R.id.topbar_change_playstyle_layout_zimu);
        playstyleTopLayout_zimu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePlayStylePop_zimu();
			}
		});
        playstyleTopTv_zimu = (TextView) this.findViewById(R.id.topbar_change_playstyle_middle_tv_zimu);
        playstyleTopTv_zimu.setText(playstyleTopMiddleShow_zimu[PrefUtil.get_READ_STYLE_EXAM_ZIMU(this)]);
        
        playstyleTopLayout_other = (RelativeLayout) this.findViewById(R.id.topbar_change_playstyle_layout_other);
        playstyleTopLayout_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePlayStylePop_other();
			}
		});
        playstyleTopTv_other = (TextView) this.findViewById(R.id.topbar_change_playstyle_middle_tv_other);
        playstyleTopTv_other.setText(playstyleTopMiddleShow_other[PrefUtil.get_READ_STYLE_EXAM_OTHER(this)]);
        
        // typeface is inherited from BaseActivity and is also applied to popup rows and grid
        // cells.
        playstyleTopTv.setTypeface(typeface);
        playstyleTopTv_zimu.setTypeface(typeface);
        playstyleTopTv_other.setTypeface(typeface);
	}
	
	/**
	 * mSelect is not read. The stored mode is read fresh on each tap, so a change made in a popup
	 * applies to the very next click. A mode other than 0 or 1 launches nothing, but the click
	 * index is still saved and the highlight still moves.
	 */
	public void clickItem(int mGridIndex,int position,String mSelect){
		// Saved before notifying, because the adapter's getView reads this stored index to choose
		// which cell to highlight.
		PrefUtil.saveMainClickGridIndex_examword(this, mGridIndex, position);
    	if(mGridIndex == 0){
    		mGridAdapter01.refreshClickValue();
    		mGridAdapter01.notifyDataSetChanged();
    		// Mode 0 uses the English-plus-Chinese builder. For example, a tap on 词汇 3 (position
    		// 2) builds getBundle_exam_e_c(2).
    		if(PrefUtil.get_READ_STYLE_EXAM_LUANXU(mContext) == 0){
    			gotoActivity(getBundle_exam_e_c(position), UnitWordsCommonActivity.class, false);
    		}else if(PrefUtil.get_READ_STYLE_EXAM_LUANXU(mContext) == 1){
    			gotoActivity(getBundle_exam_e(position), UnitWordsCommonActivity.class, false);
    		}
    	}else if(mGridIndex == 1){
    		mGridAdapter02.refreshClickValue();
    		mGridAdapter02.notifyDataSetChanged();
    		if(PrefUtil.get_READ_STYLE_EXAM_ZIMU(mContext) == 0){
    			gotoActivity(getBundle_exam_zimu_e_c(position), UnitWordsCommonActivity.class, false);
    		}else if(PrefUtil.get_READ_STYLE_EXAM_ZIMU(mContext) == 1){
    			gotoActivity(getBundle_exam_zimu_e(position), UnitWordsCommonActivity.class, false);
    		}
    	}else if(mGridIndex == 2){
    		mGridAdapter03.refreshClickValue();
    		mGridAdapter03.notifyDataSetChanged();
    		if(PrefUtil.get_READ_STYLE_EXAM_OTHER(mContext) == 0){
    			gotoActivity(getBundle_exam_other_e_c(position), UnitWordsCommonActivity.class, false);
    		}else if(PrefUtil.get_READ_STYLE_EXAM_OTHER(mContext) == 1){
    			gotoActivity(getBundle_exam_other_e(position), UnitWordsCommonActivity.class, false);
    		}
    	}
	}
	
	
	///////弹出朗读模式选择框//////
	public void showChangePlayStylePop(){
		// The previous popup reference is dropped. A new window and list are inflated on each
		// open, so the list always starts from the stored mode.
		playstylePw = null;
		View viewpopup = getLayoutInflater().inflate(R.layout.popup_version_view_list,null);
		playstylePw = new PopupWindow(viewpopup, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with a background drawable, let a touch
		// outside close the popup without choosing.
		playstylePw.setBackgroundDrawable(new BitmapDrawable());
        playstylePw.setFocusable(true);
        playstylePw.setOutsideTouchable(true);
		// Anchored below the grid-0 top-bar control, shifted 45 pixels to the right.
		playstylePw.showAsDropDown(playstyleTopLayout,45,0);

		MyListView listView = (MyListView) viewpopup.findViewById(R.id.popup_night_choose_lv);
		// The current stored mode is passed as selectIndex, so that row shows the check mark.
		listView.setAdapter(new ChooseListViewAdapter(playstyleTopMiddle,PrefUtil.get_READ_STYLE_EXAM_LUANXU(mContext)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int index,long id) {
				// Choosing the mode already stored only closes the popup, with no save, label
				// change or dialog.
				if(PrefUtil.get_READ_STYLE_EXAM_LUANXU(mContext) == index){
					playstylePw.dismiss();
					return;
				}
				// The mode is saved first, so the next clickItem uses it. The label and the
				// confirmation then use the same index.
				PrefUtil.save_READ_STYLE_EXAM_LUANXU(mContext,index );
				playstyleTopTv.setText(playstyleTopMiddleShow[index]);
				playstylePw.dismiss();
				showChangeVersionSuccessDialog("已切换为【"+playstyleTopMiddle[index]+"】的朗读模式");
			}
		});
	}
	
	private void setChangeNightStyle02() {
		// Copies the inherited night flag, then picks one of two background colors for the content
		// layout.
		night = isNight;
		View layout_head = (View) findViewById(R.id.content_layout);
		if(night){
			layout_head.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}else{
			layout_head.setBackgroundColor(getResources().getColor(R.color.commonbg_color));
		}
	}
	
	/**
	 * Same flow as showChangePlayStylePop, but it anchors to the letter-range control and reads
	 * and writes the letter-range mode preference.
	 */
	public void showChangePlayStylePop_zimu(){
		playstylePw = null;
		View viewpopup = getLayoutInflater().inflate(R.layout.popup_version_view_list,null);
		playstylePw = new PopupWindow(viewpopup, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		playstylePw.setBackgroundDrawable(new BitmapDrawable());
        playstylePw.setFocusable(true);
        playstylePw.setOutsideTouchable(true);
		playstylePw.showAsDropDown(playstyleTopLayout_zimu,45,0);

		MyListView listView = (MyListView) viewpopup.findViewById(R.id.popup_night_choose_lv);
		listView.setAdapter(new ChooseListViewAdapter(playstyleTopMiddle_zimu,PrefUtil.get_READ_STYLE_EXAM_ZIMU(mContext)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int index,long id) {
				if(PrefUtil.get_READ_STYLE_EXAM_ZIMU(mContext) == index){
					playstylePw.dismiss();
					return;
				}
				PrefUtil.save_READ_STYLE_EXAM_ZIMU(mContext,index );
				playstyleTopTv_zimu.setText(playstyleTopMiddleShow_zimu[index]);
				playstylePw.dismiss();
				showChangeVersionSuccessDialog("已切换为【"+playstyleTopMiddle_zimu[index]+"】的朗读模式");
			}
		});
	}
	
	/**
	 * Same flow again for the third grid, using the other-list control and its own mode
	 * preference.
	 */
	public void showChangePlayStylePop_other(){
		playstylePw = null;
		View viewpopup = getLayoutInflater().inflate(R.layout.popup_version_view_list,null);
		playstylePw = new PopupWindow(viewpopup, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		playstylePw.setBackgroundDrawable(new BitmapDrawable());
        playstylePw.setFocusable(true);
        playstylePw.setOutsideTouchable(true);
		playstylePw.showAsDropDown(playstyleTopLayout_other,45,0);

		MyListView listView = (MyListView) viewpopup.findViewById(R.id.popup_night_choose_lv);
		listView.setAdapter(new ChooseListViewAdapter(playstyleTopMiddle_other,PrefUtil.get_READ_STYLE_EXAM_OTHER(mContext)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int index,long id) {
				if(PrefUtil.get_READ_STYLE_EXAM_OTHER(mContext) == index){
					playstylePw.dismiss();
					return;
				}
				PrefUtil.save_READ_STYLE_EXAM_OTHER(mContext,index );
				playstyleTopTv_other.setText(playstyleTopMiddleShow_other[index]);
				playstylePw.dismiss();
				showChangeVersionSuccessDialog("已切换为【"+playstyleTopMiddle_other[index]+"】的朗读模式");
			}
		});
	}
	
	/**
	 * Single-choice list for the popups. It has no state beyond the titles and the index marked as
	 * current when it is built.
	 */
	class ChooseListViewAdapter extends BaseAdapter{
		String[] titles;
		int selectIndex;
		public ChooseListViewAdapter(String[] titles,int selectIndex){
			this.titles = titles;
			this.selectIndex = selectIndex;
		}
		@Override
		public int getCount() {
			if(titles == null){
				return 0;
			}
			return titles.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so the title and check mark are set again on every call.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_group_pop_choose_list,parent,false);
			}
			TextView title = (TextView) convertView.findViewById(R.id.popup_night_item_tv);
			ImageView selectIv = (ImageView) convertView.findViewById(R.id.popup_night_select01);
			title.setText(titles[position]);
			title.setTypeface(BaseActivity.typeface);
			// Hidden first, then shown only for selectIndex, so a reused row never keeps a stale
			// check mark.
			selectIv.setVisibility(View.GONE);
			if(selectIndex == position){
				selectIv.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	
	/**
	 * Every mode change ends here with a confirmation tip that has one confirm button.
	 */
	public void showChangeVersionSuccessDialog(String text){
		showTipDialog(text, "确定");
	}
	
	
	
	/**
	 * Builds extras for an English-only list in grid 0. Each row of termCountArray is one 词汇
	 * group, and each entry is one unit, so the row length sets the unit count: 12, 12, 12 and 17.
	 */
	private Bundle getBundle_exam_e(int termIndex){
		Bundle bundle = new Bundle();
		int[][] termCountArray = new int[][]{
				{5044381,4684936,5476133,4475956,5007601,3876603,6703261,5903705,2122010,5050232,4651917,5173112},//词汇 1
				{4677831,3580270,4858389,5055666,4520678,4863405,4090598,4346807,3384247,4933204,4409083,3941805},//词汇 2
				{5064861,4706670,4571251,3748289,4147023,3908786,3679744,5634957,4175026,4603852,4305429,5044381},//词汇 3
				{4149112,4484316,5248763,5121703,4568325,3711927,3919235,5279274,4141171,5283454,3897919,5331937,3499186,4716283,5518347,4027486,3148100},//词汇 4
		};
		
		// Unit titles are numbered within the group and also across groups. mCount is the number
		// of units in all earlier rows, so for termIndex 2, mCount = 12 + 12 = 24.
		String[] termTitle = new String[termCountArray[termIndex].length];
    	int mCount=0;
    	for(int k=0;k<termIndex;k++){
    		mCount+=termCountArray[k].length;
    	}
		for(int i=0;i<termCountArray[termIndex].length;i++){
	    	// Numbers below 10 get a leading zero. Continuing the example, i = 0 gives "01. …第
	    	// （25） 组" and i = 9 gives "10. …（34）…".
	    	termTitle[i] = (i+1)<10?"0":"";
	    	termTitle[i] += (i+1)+". "+"高考词汇记忆第 （"+(mCount+i+1)+"） 组";
	    }
		
		bundle.putString(Constant.EXTRA_TERM_NAME, titles01[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		// The group-level count array comes from resources, while the per-unit sizes for the
		// chosen group come from the table above.
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.examWordNewCountArray));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, termCountArray[termIndex]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, termTitle);
		// The prefix "examnew_" keeps this mode's key apart from the "examch_" key used by the
		// English-plus-Chinese builder for the same group.
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY,"examnew_"+termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH,Constant.STORE_PATH_QIANZUI_EXAMWORD);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY, "downloadcount_word_exam");
		bundle.putInt("termAddValue", 11200);
		
		int[] rawIds = new int[]{
				R.raw.examwordnew00_00,R.raw.examwordnew01_00,R.raw.examwordnew02_00,
				R.raw.examwordnew03_00};
		// rawIds has one entry per row of termCountArray, so termIndex must be 0 to 3 for both
		// lookups.
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[termIndex]);
		return bundle;
	}
	/**
	 * Mirrors getBundle_exam_e with its own unit table, click key prefix, store path,
	 * download-count key and raw resources. The unit titles are built the same way, and since the
	 * row lengths match, both modes give identical titles.
	 */
	private Bundle getBundle_exam_e_c(int termIndex){
		Bundle bundle = new Bundle();
		int[][] termCountArray = new int[][]{
					{8950905,8284539,9594336,7266225,8700288,7070235,7495992,7839600,4025718,8766174,7507668,8595204},//词汇 1
					{6859233,5970606,8354178,9151482,7483065,8674851,8761170,7974708,6254166,9435042,8515974,6969738},//词汇 2
					{8738652,8176953,7538109,6865905,6828375,6315048,6691599,9747792,6408873,8153184,7527267,9382500},//词汇 3
					{6808776,8622726,9602676,8241588,7616505,6341319,7144044,8622726,7403418,9224040,7187829,9190263,5767527,8232414,8977593,6832545,5375547},//词汇 4
			};
			
		String[] termTitle = new String[termCountArray[termIndex].length];
		int mCount=0;
		for(int k=0;k<termIndex;k++){
			mCount+=termCountArray[k].length;
		}
		for(int i=0;i<termCountArray[termIndex].length;i++){
			termTitle[i] = (i+1)<10?"0":"";
			termTitle[i] += (i+1)+". "+"高考词汇记忆第 （"+(mCount+i+1)+"） 组";
		}
		
		bundle.putString(Constant.EXTRA_TERM_NAME, titles01[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.examWordNewCountArray));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, termCountArray[termIndex]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, termTitle);
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY,"examch_"+termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH,Constant.STORE_PATH_QIANZUI_EXAMWORD_CHINESE);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_word_exam_chinese");
		bundle.putInt("termAddValue",11400);
		
		int[] rawIds = new int[]{
				R.raw.examword_ch00_00,R.raw.examword_ch01_00,R.raw.examword_ch02_00,R.raw.examword_ch03_00};
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[termIndex]);
		return bundle;
	}
	
	
	/**
	 * Builds extras for a letter range in grid 1. The seven rows match the seven titles02 entries,
	 * with 10, 11, 11, 12, 9, 9 and 11 units. Unlike grid 0, unit titles come from string-array
	 * resources rather than being generated.
	 */
	private Bundle getBundle_exam_zimu_e_c(int termIndex){
		Bundle bundle = new Bundle();
		int[][] termCountArray = new int[][]{
				{8177787,7370892,7227861,7305840,7759119,8755332,8143593,7612335,8423400,7373811},//A-B
				{8797032,7430106,7418013,7843938,7846272,7379232,3591621,7265391,7254132,7184910,5933910},//C-D
				{7261221,6094455,5697888,7532688,8449671,7308342,6353829,6542313,6897597,6342987,3343089},//E-H
				{5572371,5915562,3269280,3237588,7189497,6805023,8690280,8020161,6830460,8058108,8169864,5772948},//I-O
				{8448003,6488103,6926370,6621960,7990554,5088651,2257221,6814614,3140427},//P-R
				{7193667,6934293,6697437,7416762,8132334,7367139,7461798,6076524,4757970},//S
				{7815831,7457211,7069818,7583562,7659456,7493907,8049768,6729963,4086351,1931127,712653}//T-Z
		};
		
		bundle.putString(Constant.EXTRA_TERM_NAME, titles02[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		// Both letter-range builders share this group count array and the unit name arrays; they
		// differ in unit table, click key, store path, termAddValue and raw resources.
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_exam_zimu));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, termCountArray[termIndex]);
		// unit name arrays of the letter groups are consecutive resources
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903597+termIndex));
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY,"exam_zimu_en_ch_"+termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH,Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_ZIMU_EN_CH);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_word_exam_chinese");
		bundle.putInt("termAddValue", 11600);
		
		int[] rawIds = new int[]{
				R.raw.examword_zimu_e_c00_00,R.raw.examword_zimu_e_c01_00,R.raw.examword_zimu_e_c02_00,R.raw.examword_zimu_e_c03_00,
				R.raw.examword_zimu_e_c04_00,R.raw.examword_zimu_e_c05_00,R.raw.examword_zimu_e_c06_00};
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[termIndex]);
		return bundle;
	}
	/**
	 * English-only counterpart of getBundle_exam_zimu_e_c. It uses the same row lengths, so
	 * termIndex again runs from 0 to 6.
	 */
	private Bundle getBundle_exam_zimu_e(int termIndex){
		Bundle bundle = new Bundle();
		int[][] termCountArray = new int[][]{
				{4908507,4562397,4473576,4627449,4882236,5338017,4961883,4658724,4819686,4318869},//A-B
				{5122011,4557810,4612854,5001915,5162043,4284675,2188416,4493175,4519863,4671651,3422319},//C-D
				{4663311,3927723,3470274,4225878,4659141,4515276,3865590,4180425,4170417,3857250,2173404},//E-H
				{3614139,3851829,1868577,2033709,4288428,3722559,5356782,5052789,4179591,4766310,4616190,3102063},//I-O
				{4912677,4265493,4252983,4000281,4687080,3375615,1349829,4304274,2098344},//P-R
				{4697922,4173753,3688782,4493175,4870977,4254651,4293015,3905205,2745945},//S
				{4768812,4125798,4154154,4595340,4828860,4856382,4720023,4077009,2174238,1277271,479133}//T-Z
		};
		
		bundle.putString(Constant.EXTRA_TERM_NAME, titles02[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_exam_zimu));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, termCountArray[termIndex]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903597+termIndex));
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY,"exam_zimu_en_"+termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH,Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_ZIMU_EN);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_word_exam_chinese");
		bundle.putInt("termAddValue", 11800);
		
		int[] rawIds = new int[]{
				R.raw.examword_zimu_e00_00,R.raw.examword_zimu_e01_00,R.raw.examword_zimu_e02_00,R.raw.examword_zimu_e03_00,
				R.raw.examword_zimu_e04_00,R.raw.examword_zimu_e05_00,R.raw.examword_zimu_e06_00};
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[termIndex]);
		return bundle;
	}
	
	
	
	/**
	 * Builds extras for grid 2 in English-plus-Chinese mode. It follows the letter-range pattern:
	 * unit names come from consecutive string-array resources offset by termIndex, and the first
	 * raw id is taken from rawIds.
	 */
	private Bundle getBundle_exam_other_e_c(int termIndex){
		Bundle bundle = new Bundle();
		int[][] termCountArray = new int[][]{
				{10119379,9945490,6507325,8904658,5338057,8513512,8494330},//大纲新增
				{5378089,2904862,6604903,4614562,2797276,3607090,3091678,4374775,2957821,5766733,5144986,6550276,8404734},//听力词汇 1
				{4343512,5580045,1581304,3004525,3463642,2155930,2064607,1612162,1861945,3499087,2627557,3652543,3418189},//听力词汇 2
				{5859435,6421134,5997045,5860412,5921151,5653020,5886123,5982867,7401084},//必背短语
				{5894335,5382259,4109992}
		};
		// rawIds has the same number of entries as termCountArray has rows, so both lookups accept
		// the same termIndex range.
		int[] rawIds = new int[]{
				R.raw.otherword_e_c00_00,R.raw.otherword_e_c01_00,R.raw.otherword_e_c02_00,R.raw.otherword_e_c03_00,R.raw.otherword_e_c04_00};
		
		bundle.putString(Constant.EXTRA_TERM_NAME, titles03[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_exam_other));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, termCountArray[termIndex]);
		// unit name arrays of the other groups are consecutive resources
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903578+termIndex));
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY,"exam_other_en_ch_"+termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH,Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_OTHER_EN_CH);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_word_exam_chinese");
		bundle.putInt("termAddValue",12000);
		
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[termIndex]);
		return bundle;
	}
	/**
	 * English-only counterpart of getBundle_exam_other_e_c, with its own unit table, click key
	 * prefix "exam_other_en_", store path, termAddValue and raw resources.
	 */
	private Bundle getBundle_exam_other_e(int termIndex){
		Bundle bundle = new Bundle();
		int[][] termCountArray = new int[][]{
				{6026067,5895546,3693786,4913511,3151020,5092821,5352780},//大纲新增  
				{3642078,2184663,4959798,3522399,2180910,2851029,2336451,3236922,2296419,4482750,4003200,4912260,6236403},//听力词汇 1
				{3277620,4204779,1256421,2379402,2635440,1544151,1594191,1262676,1385274,2710500,1882755,2839770,2463636},//听力词汇 2
				{3222744,3520065,3442920,3288213,3448341,3236505,3349095,3297387,4149735},//必背短语
				{4357650,3943152,3027420}
		};
		int[] rawIds = new int[]{
				R.raw.otherword_e00_00,R.raw.otherword_e01_00,R.raw.otherword_e02_00,R.raw.otherword_e03_00,R.raw.otherword_e04_00};
		bundle.putString(Constant.EXTRA_TERM_NAME, titles03[termIndex]);
		bundle.putInt(Constant.EXTRA_TERM_INDEX,termIndex);
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY,getResources().getIntArray(R.array.termCountArray_exam_other));
		bundle.putIntArray(Constant.EXTRA_UNIT_SIZE_ARRAY, termCountArray[termIndex]);
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903578+termIndex));
		bundle.putString(Constant.EXTRA_PREF_CLICK_INDEX_KEY,"exam_other_en_"+termIndex);
		bundle.putString(Constant.EXTRA_STORE_PATH,Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_OTHER_EN);
		bundle.putString(Constant.EXTRA_PREF_DOWNLOAD_COUNT_KEY,"downloadcount_word_exam_chinese");
		bundle.putInt("termAddValue", 12200);
		
		bundle.putInt(Constant.EXTRA_FIRST_RAW_ID, rawIds[termIndex]);
		return bundle;
	}
	
	
	
	/**
	 * Adapter for one grid. mGridIndex ties it to its preference slot for the last click and to
	 * the branch that clickItem takes on a tap.
	 */
	class GridViewAdapter extends BaseAdapter{
		String[] titles;
		int mGridIndex=0;
		public GridViewAdapter(String[] titles,int mGridIndex){
			this.titles = titles;
			this.mGridIndex = mGridIndex;
			// Called once at construction and again by clickItem before each notify.
			refreshClickValue();
		}
		@Override
		public int getCount() {
			if(titles == null){
				return 0;
			}
			return titles.length;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void refreshClickValue(){
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder stored in the tag avoids repeated findViewById calls on reused cells.
			ViewHolder itemHolder;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_group_newword_grid,parent,false);
				itemHolder = new ViewHolder();
				itemHolder.titleTv = (TextView) convertView.findViewById(R.id.item_group_gridview_tv);
				itemHolder.titleTv.setTypeface(BaseActivity.typeface);
				// The night or day selector background is chosen only when a cell is first
				// inflated; reused cells keep the background they were created with.
				if(isNight){
					convertView.setBackgroundResource(R.drawable.board_dark_corner_selector);
				}else{
					convertView.setBackgroundResource(R.drawable.board_white_corner_selector);
				}
				convertView.setTag(itemHolder);
			}else{
				itemHolder = (ViewHolder) convertView.getTag();
			}
			itemHolder.titleTv.setText(titles[position]);
			
			// highlight the last clicked item of this grid
			itemHolder.titleTv.setTextColor(normalTextColor);
			// The stored click index is looked up for this grid only, so each of the three grids
			// highlights at most one cell on its own.
			if(PrefUtil.getMainClickGridIndex_examword(mGridIndex, mContext)==position){
				itemHolder.titleTv.setTextColor(getResources().getColor(R.color.latest_use_color));
			}
			
			
			
			// A new listener is set on every bind, so a reused cell reports its current position
			// rather than the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickItem(mGridIndex, position, titles[position]);
				}
			});
			return convertView;
		}
	}
	/**
	 * Holds the title view found once per inflated grid cell.
	 */
	static class ViewHolder {
		TextView titleTv;
	}
	
	/**
	 * Adds nothing beyond the inherited teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
