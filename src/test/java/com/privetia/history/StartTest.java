/*
 * Checks the app's start through HomeGroupActivity: accepting or declining the first privacy
 * dialog, opening each bottom-bar tab, bringing the last tab back on the next start, and the exit
 * dialog on back. The Launch helpers start the activity, confirm the latest dialog and wait for
 * the tabs. The tests then find views by id and read values saved through PrefUtil.
 */
package com.privetia.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.GridView;

import com.privetia.history.common.PrefUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: privacy consent, the five tabs, the last tab restored, the exit dialog. */
public class StartTest extends AppTestCase {

	@Test
	public void acceptingPrivacyShowsTheEnglishTab() {
		HomeGroupActivity home = Launch.home();
		GridView books = (GridView) home.findViewById(R.id.main_grid_view_new);
		// Seven books show in the first tab's grid after acceptance, and
		// get_IS_SHOW_YINSI_SHENGMING reads back false.
		assertEquals(7, books.getAdapter().getCount());
		assertTrue(!PrefUtil.get_IS_SHOW_YINSI_SHENGMING(home));
	}

	@Test
	public void decliningPrivacyClosesTheApp() {
		HomeGroupActivity home = Launch.launcher().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_cancel).performClick();
		assertTrue(home.isFinishing());
		// Declining finishes the activity, and the value that get_CREATE_INTO_TIMES reads stays 0.
		assertEquals(0, PrefUtil.get_CREATE_INTO_TIMES(home));
	}

	@Test
	public void eachTabOpensAndTheLastOneIsRestored() {
		ActivityController<HomeGroupActivity> first = Launch.launcher();
		Launch.confirm();
		Launch.waitForTabs(first.get());
		// Only tab i + 2's screen holds shown[i], so finding that view proves the tab opened.
		int[] shown = {R.id.group_main_gridview_new, R.id.group_main_scrollView, R.id.main_grid_view01,
				R.id.more_personal_notlogin}; // tabs 2-5
		for (int i = 0; i < shown.length; i++) {
			first.get().findViewById(Launch.TABS[i + 1]).performClick();
			assertNotNull(first.get().findViewById(shown[i]));
		}
		// Tab 3 (TABS[2], the tab whose screen holds group_main_scrollView) is left selected
		// before destroy, so the second launcher start must open on that screen.
		first.get().findViewById(R.id.main_group_bottombar_layout03).performClick();
		first.pause().stop().destroy();

		HomeGroupActivity again = Launch.launcher().get();
		Launch.waitForTabs(again);
		assertNotNull(again.findViewById(R.id.group_main_scrollView));
	}

	@Test
	public void backShowsTheExitDialogAndOkCloses() {
		HomeGroupActivity home = Launch.home();
		// Back does not finish the activity at once: it opens the exit dialog, and only confirming
		// that dialog finishes it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		Launch.confirm();
		assertTrue(home.isFinishing());
	}
}
