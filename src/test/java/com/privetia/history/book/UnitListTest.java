package com.privetia.history.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.common.Constant;

import org.junit.Test;

/** Every book that a tab (or the history exam screen) opens shows its unit list, one row per unit of its size table, titled from its unit-name array. */
public class UnitListTest extends AppTestCase {

	@Test
	public void everyBookOpensItsUnitList() {
		HomeGroupActivity home = Launch.home();
		int opened = 0;
		int[] termAddValues = {7100, 9600, 9700, 9800};
		for (int version = 0; version < 4; version++) { // 人教/外研/北师大/译林 picked, reading styles 英文 and 英+中 in turn
			pick(home, R.id.topbar_collect_middle_tv, version);
			pick(home, R.id.topbar_change_playstyle_layout, version % 2);
			assertEquals(termAddValues[version], Launch.tap(home, R.id.main_grid_view_new, 0).getIntent().getIntExtra("termAddValue", 0));
			opened += openAll(home, R.id.main_grid_view_new);
		}
		// the reading style picks the size table: 英+中 files are another size than 英文 ones
		String sizeBothLanguages = unitSize(home);
		pick(home, R.id.topbar_change_playstyle_layout, 0);
		assertNotEquals(sizeBothLanguages, unitSize(home));
		home.findViewById(R.id.main_group_bottombar_layout02).performClick();
		opened += openAll(home, R.id.group_main_gridview_new) + openAll(home, R.id.group_main_gridview_exam);
		home.findViewById(R.id.main_group_bottombar_layout03).performClick();
		opened += openAll(home, R.id.main_grid_view_new);
		Activity exam = Launch.tap(home, R.id.group_main_gridview_exam, 0);
		opened += openAll(exam, R.id.group_exam_gridview01) + openAll(exam, R.id.group_exam_gridview03)
				+ openAll(exam, R.id.group_exam_gridview_fuxi_new);
		home.findViewById(R.id.main_group_bottombar_layout04).performClick();
		opened += openAll(home, R.id.main_grid_view01) + openAll(home, R.id.main_grid_view02)
				+ openAll(home, R.id.main_grid_view_dili_xjb);
		assertEquals(4 * 7 + 9 + 5 + 3 + 3 + 3 + 7 + 5 + 5, opened);
	}

	/** Taps each item of the grid; each unit list that opens has a row per unit and draws them all. */
	private static int openAll(Activity from, int gridId) {
		int opened = 0;
		int count = ((AdapterView<?>) from.findViewById(gridId)).getAdapter().getCount();
		for (int pos = 0; pos < count; pos++) {
			Activity screen = Launch.tap(from, gridId, pos);
			if (!(screen instanceof UnitBookActivity)) {
				continue;
			}
			UnitBookActivity units = (UnitBookActivity) screen;
			ListView list = (ListView) units.findViewById(R.id.unit_listview);
			int rows = list.getCount() - list.getFooterViewsCount();
			int term = units.getIntent().getIntExtra(Constant.EXTRA_TERM_INDEX, 0);
			assertEquals("rows of grid item " + pos, units.termCountArray[term], rows);
			String[] names = units.getIntent().getStringArrayExtra(Constant.EXTRA_UNIT_NAME_ARRAY);
			for (int i = 0; i < rows; i++) {
				String title = ((TextView) Launch.cell(units, R.id.unit_listview, i).findViewById(R.id.item_unit_textview)).getText().toString();
				assertTrue(names[i] + " shown as " + title, title.length() > 0 && names[i].replace("kk", "").contains(title));
			}
			opened++;
		}
		return opened;
	}

	/** Taps a picker on the English tab's top bar, then the choice at position in the list that drops down. */
	private static void pick(HomeGroupActivity home, int pickerId, int position) {
		home.findViewById(pickerId).performClick();
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		ListView choices = (ListView) popup.getContentView().findViewById(R.id.popup_night_choose_lv);
		choices.performItemClick(null, position, position);
		Launch.idle();
	}

	/** The size shown on the first unit of the English tab's first book. */
	private static String unitSize(HomeGroupActivity home) {
		UnitBookActivity units = Launch.tap(home, R.id.main_grid_view_new, 0);
		return ((TextView) Launch.cell(units, R.id.unit_listview, 0).findViewById(R.id.item_unit_size)).getText().toString();
	}
}
