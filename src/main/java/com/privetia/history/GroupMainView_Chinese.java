/*
 * Builds the Chinese-subject home page: one inflated layout with a top bar, a grid of textbook
 * volumes and a grid of poetry and classical-prose collections. Tapping a cell calls clickItem or
 * clickItem_menu, which build a Bundle from a row of hard-coded size tables plus resource arrays
 * and open UnitBookActivity. The adapters are inner classes that read the outer titles arrays and
 * mActivity, so the position in each titles array decides which table row and resource array is
 * sent. The search icon clears a saved tip flag and opens SearchActivity.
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
import android.widget.TextView;

import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.search.SearchActivity;

/**
 * 语文(人教版)
 *
 */
public class GroupMainView_Chinese {

	/**
	 * Inflated once in the constructor and returned by getView; every findViewById in this class
	 * searches this tree, so it must be set before initView runs.
	 */
	private View rootView;
	private Activity mActivity;
	private GridView mGridview_newbook, mGridview_menu;
	private TextView topbarTv;

	/**
	 * The position in this array drives three things: the cell icon (base id plus position), the
	 * term index (position plus 6) and the table row chosen in getBundle_chinese_rjb.
	 */
	String[] titles_new = { "必修上册", "必修下册", "选修上", "选修中","选修下" };
	/**
	 * Each position is used directly as the row index into the tables in getBundle_chinese_exam,
	 * which has four rows, so this array and those tables must stay the same length.
	 */
	private String[] titles_menu = { "初中诗词", "初中文言文"
			, "高中诗词", "高中文言文",};

	/**
	 * Inflates with a null parent, so the caller is expected to attach the returned view; initView
	 * depends on rootView already being assigned.
	 */
	public GroupMainView_Chinese(Activity activity) {
		this.mActivity = activity;
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.activity_group_main_chinese, null);
		initView();
	}

	public View getView() {
		return rootView;
	}

	public void initView() {
		// topbarTv must be assigned before changeNight runs, because changeNight calls
		// setTextColor on it.
		topbarTv = (TextView) rootView.findViewById(R.id.topbar_text);
		topbarTv.setText("语文");
		topbarTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		mGridview_newbook = (GridView) rootView
				.findViewById(R.id.group_main_gridview_new);
		// Grid index 0 selects the icon branch in GridViewAdapter.getView and the plus-6 offset in
		// clickItem.
		GridViewAdapter adapter = new GridViewAdapter(titles_new, 0);
		mGridview_newbook.setAdapter(adapter);
		mGridview_newbook.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// transparent selector
		mGridview_newbook.setSelector(new ColorDrawable(0));

		mGridview_menu = (GridView) rootView
				.findViewById(R.id.group_main_gridview_exam);
		GridViewAdapterMenu adapterMenu = new GridViewAdapterMenu();
		mGridview_menu.setAdapter(adapterMenu);

		// Applies the night colours after the top bar text view is resolved and the grids are set
		// up.
		changeNight();
		ImageView newPoint = (ImageView) rootView
				.findViewById(R.id.topbar_search_new_point);
		// The red dot shows only while the saved tip flag is true; clicking the search icon sets
		// it to false, so the dot is hidden the next time this view is built.
		if (PrefUtil.get_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity)) {
			newPoint.setVisibility(View.VISIBLE);
		} else {
			newPoint.setVisibility(View.INVISIBLE);
		}
		ImageView middleIv = (ImageView) rootView
				.findViewById(R.id.topbar_right_iv);
		middleIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrefUtil.save_IS_SHOW_NEW_SEARCH_TIP_IV(
						mActivity, false);
				Bundle bundle = new Bundle();
				// projectTag 1 is the only extra passed to SearchActivity from this page.
				bundle.putInt("projectTag", 1);
				CommonUtil.gotoActivity(mActivity, bundle, SearchActivity.class);
			}
		});
	}

	/**
	 * Changes views only when the night flag is set; otherwise the colours from the inflated
	 * layout are left as they are, so calling it again after the flag turns off does not restore
	 * the day look.
	 */
	public void changeNight() {
		if (PrefUtil.get_IS_NIGHT(mActivity)) {
			rootView.findViewById(R.id.base_iv_night).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.topbar_layout).setBackgroundColor(
					mActivity.getResources().getColor(R.color.dark_topbar_color));
			topbarTv.setTextColor(mActivity.getResources().getColor(
					R.color.dark_select_text_color));
		}
	}

	public void onResume() {
	}

	/**
	 * Binds a titles array to icon-and-label cells; mGridIndex decides whether icons are set and
	 * which index offset clickItem applies.
	 */
	class GridViewAdapter extends BaseAdapter {
		private String[] titles;
		private int mGridIndex;

		public GridViewAdapter(String[] titles, int GridIndex) {
			this.titles = titles;
			this.mGridIndex = GridIndex;
		}

		@Override
		public int getCount() {
			// A null titles array yields an empty grid instead of a NullPointerException.
			if (titles == null) {
				return 0;
			}
			return titles.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {
			// Reuses a recycled cell and its cached holder when one is passed in, so the per-cell
			// lookups run once per created view.
			ViewHolder viewHolder;
			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(
						R.layout.item_group_main_new, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.titleTv = (TextView) view
						.findViewById(R.id.item_group_main_tv);
				viewHolder.imageIv = (ImageView) view
						.findViewById(R.id.item_group_main_iv);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.titleTv.setText(titles[i]);
			viewHolder.titleTv.setTypeface(HomeGroupActivity
					.getPingFangTypeFace());
			// The icon id is a base drawable id plus the position, so position 2 gets base + 2;
			// reordering titles_new changes which icon each title shows.
			if (mGridIndex == 0) {
				// book icons are consecutive drawable ids
				viewHolder.imageIv
						.setBackgroundResource(2131230889
								+ i);
			}
			// The listener is replaced on every bind because a recycled cell may have held another
			// position; it captures this call's i.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickItem(mGridIndex, i, titles[i]);
				}
			});
			return view;
		}

	}

	/**
	 * Binds titles_menu to text cells and sends taps to clickItem_menu with the cell position.
	 */
	class GridViewAdapterMenu extends BaseAdapter {

		@Override
		public int getCount() {
			if (titles_menu == null) {
				return 0;
			}
			return titles_menu.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {

			ViewHolderMenu viewHolderMenu;
			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(
						R.layout.item_group_main_menu_chinese, parent, false);
				viewHolderMenu = new ViewHolderMenu();
				viewHolderMenu.titleTv = (TextView) view
						.findViewById(R.id.item_group_gridview_tv);
				viewHolderMenu.titleTvSmall = (TextView) view
						.findViewById(R.id.item_group_gridview_tv_small);
				// Typefaces are set only when a cell is created, since recycled cells keep them.
				viewHolderMenu.titleTv.setTypeface(HomeGroupActivity
						.getPingFangTypeFace());
				viewHolderMenu.titleTvSmall.setTypeface(HomeGroupActivity
						.getPingFangTypeFace());
				view.setTag(viewHolderMenu);
			} else {
				viewHolderMenu = (ViewHolderMenu) view.getTag();
			}
			// Only the small label gets the title text; the large label keeps whatever the item
			// layout gives it.
			viewHolderMenu.titleTvSmall.setText(titles_menu[i]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickItem_menu(i, titles_menu[i]);
				}
			});
			return view;
		}

	}

	/**
	 * For grid 0 the position is shifted by 6 before it becomes the term index, e.g. position 2
	 * ("选修上") gives index 8, which selects fileSize[8] and string array base + 8 in
	 * getBundle_chinese_rjb.
	 */
	public void clickItem(int mGridIndex, int i, String title) {
		if (mGridIndex == 0) {
			// 人教版教材
			CommonUtil.gotoActivity(mActivity, getBundle_chinese_rjb(i + 6, title),
					UnitBookActivity.class);
		} else {
			CommonUtil.gotoActivity(mActivity, getBundle_chinese_rjb(i, title),
					UnitBookActivity.class);
		}
	}

	/**
	 * The position is passed through unchanged, so menu position 3 reads row 3 of the exam tables.
	 */
	public void clickItem_menu(int i, String title) {
		CommonUtil.gotoActivity(mActivity, getBundle_chinese_exam(i, title), UnitBookActivity.class);
	}

	/**
	 * index must be 0 to 10, the row count of both tables, or fileSize[index] throws
	 * ArrayIndexOutOfBoundsException; rows have different lengths and each row is passed whole.
	 */
	private Bundle getBundle_chinese_rjb(int index, String title) {
		// Matches fileSize except for several entries in rows 6 and 7, and is sent under the
		// old-size key next to the current table.
		int[][] oldFileSize = {
				{ 1357145, 2091499, 1810631, 0, 2293374, 7299271, 9223555,
						11764747, 0, 0, 5571845, 7783685, 0, 0 },
				{ 7703437, 9458448, 9048012, 2010833, 1634670, 2443421,
						16433769, 555081, 1151509, 1001462, 2246980, 3681834,
						3342451, 7149223, 11197158, 0 },
				{ 0, 0, 0, 2225246, 690918, 666258, 515793, 5137586, 534601,
						662915, 2349380, 2135385, 5578951, 3152698, 0, 0, 0 },
				{ 0, 0, 0, 1202082, 879418, 891538, 847235, 1077948, 896136,
						618611, 1016508, 4943235, 0, 0, 0, 0, 14189328,
						13538147, 5046889 },
				{ 0, 0, 0, 2609769, 4810742, 4684100, 3022294, 0, 0, 0, 0, 0,
						0 },
				{ 5904123, 2218977, 594369, 564694, 538363, 607744, 911183,
						340250, 813380, 1601233, 2572988, 659153, 2136221,
						438053, 596459, 616939, 466892, 655809, 847653, 528750,
						1496325, 684231, 1001462, 545886, 761135, 1345860,
						1887117, 799169, 602311, 4069700, 4251094, 1955245,
						6256463, 0, 3116753, 3874513, 3380903, 2174255,
						10727372, 4015365, 11707486, 3916309, 3071196, 2360665,
						934588, 3638366, 0, 5237478 },
				{ 1357113, 1075026, 0, 1351914, 0, 0, 0, 0, 0, 0, 4313031,
						597144, 596310, 1151477, 1001430, 2136189, 515761,
						5137554, 891506, 896104, 1016476, 0, 0, 0, 0, 2135353,
						3152666, 0, 4943203, 0, 0, 9458416, 7703405, 0,
						3681802, 3406473, 0, 0, 0, 636759, 555049, 545854,
						589638 },
				{ 2360633, 9123126, 1955213, 2293342, 9223523, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 5924319, 5824656, 4798002, 8794113, 0,
						0, 0, 10654767, 0, 0, 3692952, 2734686, 2914413,
						3380871, 438021, 1081281, 1024569, 583800 },
				{ 0, 0, 0, 5571845, 0, 5481916, 2351932, 2944636, 4053436,
						2541436, 6655228, 0, 0, 0, 0, 1160085, 2572988, 1496325,
						1850812 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 20495254, 13538147,
						5578951, 2174255, 0, 0, 0, 0, 0, 3816124, 1001462,
						534601, 538363 },
				{ 2010833, 7400001, 16433769, 2225246, 564694, 1202082,
						847653, 0, 0, 0, 1810631, 0, 0, 0, 3022294, 3638366,
						2246980, 2609769, 3071196, 6356928, 0, 0, 0, 594369,
						846769, 1053052, 957436 } };

		int[][] fileSize = {
				{ 1357145, 2091499, 1810631, 0, 2293374, 7299271, 9223555,
						11764747, 0, 0, 5571845, 7783685, 0, 0 },
				{ 7703437, 9458448, 9048012, 2010833, 1634670, 2443421,
						16433769, 555081, 1151509, 1001462, 2246980, 3681834,
						3342451, 7149223, 11197158, 0 },
				{ 0, 0, 0, 2225246, 690918, 666258, 515793, 5137586, 534601,
						662915, 2349380, 2135385, 5578951, 3152698, 0, 0, 0 },
				{ 0, 0, 0, 1202082, 879418, 891538, 847235, 1077948, 896136,
						618611, 1016508, 4943235, 0, 0, 0, 0, 14189328,
						13538147, 5046889 },
				{ 0, 0, 0, 2609769, 4810742, 4684100, 3022294, 0, 0, 0, 0, 0,
						0 },
				{ 5904123, 2218977, 594369, 564694, 538363, 607744, 911183,
						340250, 813380, 1601233, 2572988, 659153, 2136221,
						438053, 596459, 616939, 466892, 655809, 847653, 528750,
						1496325, 684231, 1001462, 545886, 761135, 1345860,
						1887117, 799169, 602311, 4069700, 4251094, 1955245,
						6256463, 0, 3116753, 3874513, 3380903, 2174255,
						10727372, 4015365, 11707486, 3916309, 3071196, 2360665,
						934588, 3638366, 0, 5237478 },
				{ 1357113, 1075026, 0, 1351914, 0, 0, 0, 0, 0, 0, 4313031,
						597144, 630076, 1151477, 1294620, 3019248, 515761,
						7835598, 891506, 896104, 1016476, 0, 0, 0, 0, 2214652,
						3949781, 0, 4943203, 0, 0, 9458416, 7703405, 0,
						3681802, 3406473, 0, 0, 0, 636759, 555049, 545854,
						589638 },
				{ 2360633, 9123126, 1955213, 2293342, 9223523, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 5924319, 5824656, 4798002, 8794113, 0,
						0, 0, 10654767, 0, 0, 3879484, 2734686, 3972927,
						3380871, 438021, 1081281, 1024569, 583800 },
				{ 0, 0, 0, 5571845, 0, 5481916, 2351932, 2944636, 4053436,
						2541436, 6655228, 0, 0, 0, 0, 1160085, 2572988, 1496325,
						1850812 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 20495254, 13538147,
						5578951, 2174255, 0, 0, 0, 0, 0, 3816124, 1001462,
						534601, 538363 },
				{ 2010833, 7400001, 16433769, 2225246, 564694, 1202082,
						847653, 0, 0, 0, 1810631, 0, 0, 0, 3022294, 3638366,
						2246980, 2609769, 3071196, 6356928, 0, 0, 0, 594369,
						846769, 1053052, 957436 } };

		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		// A fixed value sent to UnitBookActivity; the exam bundle sends 12800 under the same key,
		// so the two kinds of bundle can be told apart by it.
		bundle.putInt("termAddValue", 6500);
		bundle.putString(Constant.EXTRA_TERM_NAME, title);

		// The term URL path differs from the exam bundle's, which uses "/chinese/beisong_term".
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/chinese/term");
		// The same term-count resource is sent for every index; only the unit names and size rows
		// depend on index.
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, mActivity
				.getResources().getIntArray(R.array.termCountArray_chinese));
		// unit name arrays are consecutive resource ids
		bundle.putStringArray(
				Constant.EXTRA_UNIT_NAME_ARRAY,
				mActivity.getResources().getStringArray(
						2130903515 + index));
		// The row is passed as the live array from this call's locals; a new table is built on
		// each call, so no click shares an array with another.
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSize[index]);
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD,
				oldFileSize[index]);
		return bundle;
	}

	/**
	 * index must be 0 to 3 to match the four rows here and the four titles_menu entries.
	 */
	private Bundle getBundle_chinese_exam(int index, String title) {
		// Differs from fileSize only at row 3, third entry.
		int[][] oldFileSize = { { 786181, 967575, 582217, 573857, 897776,
				478981, 507820, 810004, 515412, 646164, 1569854, 1276865,
				424506, 766537, 1263072, 559229, 590472, 419213, 447216,
				320574, 714292, 463098, 619833, 585468, 383268, 711366,
				1102994, 607152, 631954, 623177, 382432, 527046, 350249,
				1154673, 3482017, 370311, 636133, 1291032, 714321, 895268,
				1004136 }, { 3920634, 2383203, 1155657, 2254889, 2729691,
				4394004, 2544953, 1215843, 1641312, 765283, 1568182, 2837524,
				3138037, 1120966, 867265, 3174204, 1102548, 1033326, 727666,
				1277271, 824409, 1239666, 1925955 }, { 1420734, 515793,
				534601, 545886, 891538, 896136 }, { 2214652, 4355426,
				3152698, 3681834, 2443421, 2225246, 5137586 } };

		int[][] fileSize = { { 786181, 967575, 582217, 573857, 897776, 478981,
				507820, 810004, 515412, 646164, 1569854, 1276865, 424506,
				766537, 1263072, 559229, 590472, 419213, 447216, 320574,
				714292, 463098, 619833, 585468, 383268, 711366, 1102994,
				607152, 631954, 623177, 382432, 527046, 350249, 1154673,
				3482017, 370311, 636133, 1291032, 714321, 895268, 1004136 },
				{ 3920634, 2383203, 1155657, 2254889, 2729691, 4394004,
						2544953, 1215843, 1641312, 765283, 1568182, 2837524,
						3138037, 1120966, 867265, 3174204, 1102548, 1033326,
						727666, 1277271, 824409, 1239666, 1925955 },
				{ 1420734, 515793, 534601, 545886, 891538, 896136 },
				{ 2214652, 4355426, 3949781, 3681834, 2443421, 2225246, 5137586 } };

		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
		bundle.putInt("termAddValue", 12800);
		bundle.putString(Constant.EXTRA_TERM_NAME, title);

		// Uses the exam path and the exam term-count array, with unit names read from a second
		// block of consecutive string-array ids.
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/chinese/beisong_term");
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, mActivity
				.getResources().getIntArray(R.array.termCountArray_examgu));
		// unit name arrays are consecutive resource ids
		bundle.putStringArray(
				Constant.EXTRA_UNIT_NAME_ARRAY,
				mActivity.getResources().getStringArray(
						2130903604 + index));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSize[index]);
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD,
				oldFileSize[index]);
		return bundle;
	}

	/**
	 * Caches the label and icon views of a grid cell in its tag so recycled cells skip
	 * findViewById.
	 */
	static class ViewHolder {
		TextView titleTv;
		ImageView imageIv;
	}

	static class ViewHolderMenu {
		TextView titleTv;
		TextView titleTvSmall;
	}
}
