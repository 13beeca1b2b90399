/*
 * Builds the history home page as a standalone view for a host activity: the constructor inflates
 * the layout, and initView wires a top bar, a grid of five term tiles, a one-item exam-review grid
 * and a search button. Tapping a term tile passes its position and title through clickItem into
 * getBundle_bubianban, whose bundle of term index, URL path, unit names and per-unit file sizes
 * opens UnitBookActivity. The exam tile opens SecondExamHistoryActivity, and the search icon opens
 * SearchActivity. Night mode and the search tip dot are read from PrefUtil during setup, and
 * onDestroy stores the scroll offset there, so the host must call it.
 */
package com.privetia.history;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.search.SearchActivity;

public class GroupMainView_history {

	/**
	 * Host activity, used for inflation, resources, preferences and starting the other screens.
	 */
	private Activity mActivity;
	private View rootView;
	private GridView mGridview_new;
	private GridView mGridview_menu;
	private ScrollView mScrollView;
	TextView topbarTv;

	/**
	 * Tile labels for the term grid; an entry's index is the term index handed to
	 * getBundle_bubianban, so the order must match the rows of its size tables and the consecutive
	 * unit-name resources.
	 */
	private String[] titles_new = { "必修上", "必修下", "选修1", "选修2", "选修3" };

	private String[] titles_menu = { "高考复习" };

	/**
	 * Subtitles paired by index with titles_menu; it needs at least as many entries, or binding a
	 * menu cell throws.
	 */
	private String[] titles_menu_small = { "考点归纳总结，高考真题解析" };

	/**
	 * Inflates with a null parent, so the root's layout params wait until the host attaches the
	 * view; initView runs at once, so every field is set when construction returns.
	 */
	public GroupMainView_history(Activity mActivity) {

		this.mActivity = mActivity;
		rootView = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_group_history, null);

		initView();

	}

	// return a view
	public View getView() {
		// Returns the same inflated instance on every call.
		return rootView;
	}

	public void initView() {

		topbarTv = (TextView) rootView.findViewById(R.id.topbar_text);
		topbarTv.setText("历史");
		topbarTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		topbarTv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			}
		});
		
		// 配置gridview的基本属性
		mGridview_new = (GridView) rootView
				.findViewById(R.id.main_grid_view_new);
		mGridview_new.setAdapter(new GridViewAdapter(titles_new));
		// 去掉GridView上面的黄色滑动
		mGridview_new.setSelector(new ColorDrawable(0));

		// gridview结束
		mScrollView = (ScrollView) rootView
				.findViewById(R.id.group_main_scrollView);

		// 针对高考复习的gridview
		mGridview_menu = (GridView) rootView
				.findViewById(R.id.group_main_gridview_exam);
		mGridview_menu.setAdapter(new GridViewAdapterMenu());

		// 切换夜间模式
		changeNight();

		ImageView topbar_search_new_point = (ImageView) rootView
				.findViewById(R.id.topbar_search_new_point);
		// The dot's visibility is decided once, here; the search click saves false but leaves the
		// current dot as it is.
		if (PrefUtil.get_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity)) {
			topbar_search_new_point.setVisibility(View.VISIBLE);
		} else {
			topbar_search_new_point.setVisibility(View.INVISIBLE);
		}

		
		
		ImageView topbar_right_iv = (ImageView) rootView
				.findViewById(R.id.topbar_right_iv);

		topbar_right_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clearing the flag before leaving means instances built later start with the dot
				// hidden.
				PrefUtil.save_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity, false);
				Bundle bundle = new Bundle();
				// SearchActivity receives projectTag 2 as its only extra.
				bundle.putInt("projectTag", 2);
				CommonUtil.gotoActivity(mActivity, bundle,
						SearchActivity.class);
			}
		});


	}
	
	
	/**
	 * Only applies dark styling when the night flag is set and never restores day colours, so it
	 * suits a freshly inflated view; it uses topbarTv, so it must run after initView assigns that
	 * field.
	 */
	public void changeNight(){
		if(PrefUtil.get_IS_NIGHT(mActivity)){
			
			rootView.findViewById(R.id.base_iv_night).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.topbar_layout).setBackgroundColor(mActivity.getResources().getColor(R.color.dark_topbar_color));
			
			topbarTv.setTextColor(mActivity.getResources().getColor(R.color.dark_select_text_color));
			
		}
	}

	/**
	 * The position is not read: the single exam tile opens SecondExamHistoryActivity with no
	 * extras.
	 */
	private void clickItem_menu(int pos) {
		CommonUtil.gotoActivity(mActivity, null,
				SecondExamHistoryActivity.class);
	}

	/**
	 * Example: tapping the third tile (position 2, 选修1) sends term index 2, unit names from
	 * resource id 2130903512, and the 18-entry rows fileSizes[2] and fileSizesOld[2].
	 */
	public void clickItem(int pos, String title) {
		CommonUtil.gotoActivity(mActivity, getBundle_bubianban(pos,title),
				UnitBookActivity.class);
	}

	/**
	 * Binds term titles to tiles with the view-holder pattern, so recycled cells skip the
	 * findViewById lookups.
	 */
	class GridViewAdapter extends BaseAdapter {

		private String[] titles;

		public GridViewAdapter(String[] titles) {
			this.titles = titles;
		}

		public int getCount() {
			// A null array yields an empty grid instead of a crash.
			return titles == null ? 0 : titles.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_group_main_new, parent, false);
				holder = new ViewHolder();
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.item_group_main_tv);
				holder.imageIv = (ImageView) convertView
						.findViewById(R.id.item_group_main_iv);
				// The typeface is set only when a cell is inflated; recycled cells keep it.
				holder.titleTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleTv.setText(titles[position]);
			// one consecutive drawable id per term
			holder.imageIv.setBackgroundResource(2131230877 + position);
			// The listener is replaced on each bind so a recycled cell reports its current
			// position, not the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					clickItem(position,titles[position]);
				}
			});
			return convertView;
		}
	}

	/**
	 * Reads the outer titles_menu and titles_menu_small arrays directly, one cell per titles_menu
	 * entry.
	 */
	class GridViewAdapterMenu extends BaseAdapter {

		public int getCount() {
			return titles_menu == null ? 0 : titles_menu.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderMenu holder;
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_group_main_menu_history, parent, false);
				holder = new ViewHolderMenu();
				holder.titleTv = ((TextView) convertView
						.findViewById(R.id.item_group_gridview_tv));
				holder.titleTvSmall = ((TextView) convertView
						.findViewById(R.id.item_group_gridview_tv_small));
				holder.titleTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
				holder.titleTvSmall.setTypeface(HomeGroupActivity.getPingFangTypeFace());
				holder.imageIv = ((ImageView) convertView
						.findViewById(R.id.item_group_gridview_imageview));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderMenu) convertView.getTag();
			}

			holder.titleTv.setText(titles_menu[position]);
			holder.titleTvSmall.setText(titles_menu_small[position]);
			// The image id is 2131231102 plus the position; with one entry only that id is used,
			// so added entries need consecutive drawables.
			holder.imageIv.setImageResource(2131231102
					+ position);
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					clickItem_menu(position);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Cached child views of an exam-menu cell, stored as the cell's tag.
	 */
	static class ViewHolderMenu {
		TextView titleTv;
		TextView titleTvSmall;
		ImageView imageIv;
	}

	/**
	 * Cached child views of a term tile, stored as the tile's tag.
	 */
	static class ViewHolder {
		TextView titleTv;
		ImageView imageIv;
	}
	
	/**
	 * Builds the same kind of bundle as getBundle_bubianban for another term set: URL path
	 * /history/term, termAddValue 0, counts from termCountArray_history, unit names from id
	 * 2130903500 plus the term. Its size tables have only three rows (38, 31 and 35 entries,
	 * trailing zeros included), so varTerm must be 0 to 2.
	 */
	private Bundle getBundle_history(int varTerm ,String varTermName) {
		int[][] fileSizesOld = { {
				14034615, 13625211, 15277225, 10511475, 
				10463911, 9858569, 12234715, 9929307, 
				13985161, 13086851, 11705895, 10130253, 
				11868029, 13158215, 11664579, 11362847, 
				13101875, 12174769,	12884027, 12567897, 
				11942197, 8818157, 10855161, 12376967, 
				11434687, 14135704,	10736221,
				0,0,0,0,0,0,0,0,0,0,0
				},{
				15055721, 14198833, 14593299, 15685377, 
				9902389, 12687321, 10716751, 16905388, 
				14607968, 12167588, 15208841, 15103496, 
				14362639, 11911081, 13641009, 13092190, 
				9414513, 11408238, 11346349,14194570,
				14051842,13626788,13160418,11584156,
				0,0,0,0,0,0,0
				},{
				10539795, 9404210, 8934952, 10896709,
				7990011, 14159363, 10645371, 15153443, 
				12630640, 13780259, 9750195, 6812925, 
				11453365, 10531948, 11288239, 13723084, 
				12239059,12124559,7702794,8951388,
				8757961,10177898,12635580,14432964,
				0,0,0,0,
				0,0,0,0,0,0,0
				}};

		// Same shape as fileSizesOld; a few entries differ, e.g. row 1 index 5 is 12689744 here
		// and 12687321 there. Both rows go into the bundle under separate keys.
		int[][] fileSizes = { {
				14034615, 13625211, 15277225, 10511475, 
				10463911, 9858569, 12234715, 9929307, 
				13985161, 13086851, 11705895, 10130253, 
				11868029, 13158215, 11664579, 11362847, 
				13101875, 12174769,	12884027, 12567897, 
				11942197, 8818157, 10855161, 12376967, 
				11434687, 14135704,	10736221,
				0,0,0,0,0,0,0,0,0,0,0
				},{
				15055721, 14198833, 14593299, 15685377, 
				9902389, 12689744, 10716751, 16905388, 
				14631756, 12167588, 15208841, 15103496, 
				14362639, 11911081, 13641009, 13092190, 
				9414513, 11408238, 11346349,14194570,
				14051842,13626788,13160418,11584156,
				0,0,0,0,0,0,0
				},{
				10539795, 9404210, 8934952, 10896709,
				7990011, 14159363, 10645371, 15153443, 
				12630640, 13780259, 9750195, 6812925, 
				11453365, 10531948, 11288239, 13723084, 
				12239059,12124559,7702794,8951388,
				8757961,10177898,12635580,14432964,
				0,0,0,0,
				0,0,0,0,0,0,0
				}};

		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, varTerm);
		bundle.putInt("termAddValue", 0);
		bundle.putString(Constant.EXTRA_TERM_NAME, varTermName);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM,
				"/history/term");
		bundle.putIntArray(
				Constant.EXTRA_TERM_COUNT_ARRAY,
				mActivity.getResources().getIntArray(
						R.array.termCountArray_history));
		// unit name arrays are consecutive resource ids, one per term
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,
				mActivity.getResources().getStringArray(
						2130903500 + varTerm));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY,
				fileSizes[varTerm]);
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD,
				fileSizesOld[varTerm]);
		return bundle;
	}
	
	/**
	 * Rows hold 29, 23, 18, 15 and 15 sizes, one per unit; varTerm picks the row, so it must be 0
	 * to 4, which matches the five positions of titles_new.
	 */
	private Bundle getBundle_bubianban(int varTerm ,String varTermName) {
		int[][] fileSizesOld = new int[][] { {
				15533204,14170402,9859169,16021947,
				10886929,12677357,8099358,13586497,
				12434684,12325753,11049764,11709061,
				10716056,11470231,10278567,12908043,
				17491166,12545972,12587391,15798812,
				13583973,12890471,17084012,20883687,
				16875468,19639231,15088689,14714628,
				19042898
				}, {
				18426285,12882510,14602795,16838298,
				13392682,8961749,14257997,16446115,
				20218356,16483626,16384681,14190269,
				15091954,12633319,14957026,15313497,
				16245992,12900848,11960881,17383343,
				12011419,12787036,13167967
				}, {
				19792860, 21135600, 23197665, 24142170,
				14781354, 11296485, 17497692, 16496892, 
				14272197, 16196652, 17678658, 13695903, 
				10905984, 19054581, 13336866, 16705392, 
				13868366, 10970065 }, {
				14340192, 11581977, 15878984, 12489187,
				10638459, 12033196, 15010112, 16551013,
				24646769, 15506759, 14470181, 17441724,
				13820378, 16134011, 10586993 }, {
				12245451, 10884948, 13158121, 17677567,
				13518826, 9527302, 11899615, 11420482,
				12209863, 10984300, 11336858, 17105053,
				13884979, 24420484, 14955001 } };

		// Same shape as fileSizesOld; four entries differ, e.g. row 0 index 2 is 9877177 here and
		// 9859169 in the old table, and row 2 index 1 is 21170171 versus 21135600.
		int[][] fileSizes = new int[][] { {
						15533204,14170402,9877177,16021947,
						10886929,12690106,8099358,13586497,
						12434684,12325753,11049764,11709061,
						10716056,11470231,10278567,12908043,
						17491166,12545972,12587391,15798812,
						13583973,12890471,17084012,20883687,
						16875468,19639231,15088689,14714628,
						19042898
						}, {
						18426285,12882510,14602795,16838298,
						13392682,8961749,14257997,16446115,
						20218356,16483626,16384681,14190269,
						15091954,12633319,14957026,15313497,
						16245992,12900848,11960881,17399471,
						12011419,12787036,13167967
				}, {
						19792860, 21170171, 23197665, 24142170,
						14781354, 11296485, 17497692, 16496892, 
						14272197, 16196652, 17678658, 13695903, 
						10905984, 19054581, 13336866, 16705392, 
						13868366, 10970065 }, {
						14340192, 11581977, 15878984, 12489187,
						10638459, 12033196, 15010112, 16551013,
						24646769, 15506759, 14470181, 17441724,
						13820378, 16134011, 10586993 }, {
						12245451, 10884948, 13158121, 17677567,
						13518826, 9527302, 11899615, 11420482,
						12209863, 10984300, 11336858, 17105053,
						13884979, 24420484, 14955001 } };

		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, varTerm);
		// The two builders differ only in this value (4000 here, 0 in getBundle_history), the URL
		// path, the count and unit-name resources and the size tables.
		bundle.putInt("termAddValue", 4000);
		bundle.putString(Constant.EXTRA_TERM_NAME, varTermName);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM,
				"/history/term_bbb");
		bundle.putIntArray(
				Constant.EXTRA_TERM_COUNT_ARRAY,
				mActivity.getResources().getIntArray(
						R.array.termCountArray_bubianban));
		// unit name arrays are consecutive resource ids, one per term
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY,
				mActivity.getResources().getStringArray(
						2130903510 + varTerm));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY,
				fileSizes[varTerm]);
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD,
				fileSizesOld[varTerm]);
		return bundle;
	}
	

	protected void onDestroy() {
		// Reads the offset while the view still exists; mScrollView is assigned in initView, so
		// this relies on construction having completed.
		int scrollY = mScrollView.getScrollY();
		PrefUtil.saveMAIN_SCROLLVIEW_SCROLL_Y(mActivity, scrollY);
	}

	public void onResume() {
		
	}
}
