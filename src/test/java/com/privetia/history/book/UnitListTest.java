package com.privetia.history.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.common.PrefUtil;

import org.junit.Test;

/** Every book that a tab (or the history exam screen) opens shows its unit list, one row per unit of its size table. */
public class UnitListTest extends AppTestCase {

	@Test
	public void everyBookOpensItsUnitList() {
		HomeGroupActivity home = Launch.home();
		int opened = 0;
		for (int version = 0; version < 4; version++) { // 人教/外研/北师大/译林, reading styles 英文 and 英+中 in turn
			PrefUtil.save_BOOK_VERSION_ENGLISH(home, version);
			PrefUtil.save_PLAY_STYLE_JIAOCAI_EN_OR_CH(home, version % 2);
			home.findViewById(R.id.main_group_bottombar_layout02).performClick();
			home.findViewById(R.id.main_group_bottombar_layout01).performClick();
			opened += openAll(home, R.id.main_grid_view_new);
		}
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
			int term = units.getIntent().getIntExtra(com.privetia.history.common.Constant.EXTRA_TERM_INDEX, 0);
			assertEquals("rows of grid item " + pos, units.termCountArray[term], rows);
			for (int i = 0; i < rows; i++) {
				assertTrue(Books.row(units, i) != null);
			}
			opened++;
		}
		return opened;
	}
}
