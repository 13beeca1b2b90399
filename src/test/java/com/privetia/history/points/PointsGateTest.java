/*
 * Checks how the unit lists charge points before a download, using a signed-in user whose local
 * balance the test sets. unitList signs in through Points.signIn, overwrites the saved points and
 * opens the first Chinese textbook's unit list. download puts a course file of the declared size
 * on the StandIn server, clears toasts, taps the unit and confirms. When points fall short, the
 * list starts WXPayEntryActivity, whose tip, cost and balance texts are checked. When there are
 * enough, the local balance drops and a spend the server refuses is kept in PrefUtil's
 * failed-spend value.
 */
package com.privetia.history.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.book.UnitWordsCommonActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataDownloadHelper;
import com.privetia.history.common.PrefUtil;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The points gate of the unit lists: free units, 10 points a unit, the recharge screen when points are short. */
public class PointsGateTest extends AppTestCase {

	/** Signs in, opens the first Chinese textbook's unit list from the Chinese tab. */
	private UnitBookActivity unitList(int points) {
		HomeGroupActivity home = Launch.home();
		Points.signIn(home);
		// This overwrites the balance that signIn copied from the server, so each test starts from
		// the amount it passes in.
		PrefUtil.savePoints(home, points);
		home.findViewById(R.id.main_group_bottombar_layout02).performClick();
		Launch.cell(home, R.id.group_main_gridview_new, 0).performClick();
		Launch.idle();
		return Launch.started(home, UnitBookActivity.class);
	}

	/** Taps a unit, agrees to download it, waits for "下载成功" when the download goes ahead. */
	private void download(UnitBookActivity list, int unit, boolean expectDownload) throws Exception {
		int size = list.getIntent().getIntArrayExtra(Constant.EXTRA_FILE_SIZE_ARRAY)[unit];
		// The server file for unit index n is /chinese/term6/unit n .mp3, sized to match the
		// list's declared size so the download can finish.
		StandIn.courseFile("/chinese/term6/unit" + unit + ".mp3", size);
		// Toasts are reset so that waitForToast can only match this download's "下载成功".
		ShadowToast.reset();
		Launch.cell(list, R.id.unit_listview, unit).findViewById(R.id.item_unit_line_layout).performClick();
		Launch.confirm();
		if (expectDownload) {
			Launch.waitForToast("下载成功");
		}
	}

	@Test
	public void tooFewPointsOpenTheRechargeScreenWithItsTip() throws Exception {
		UnitBookActivity list = unitList(5);
		// With 5 points, unit index 3 cannot be paid for, so no download is awaited. The recharge
		// screen must show a cost of 10 and a balance of "5 积分".
		download(list, 3, false);
		WXPayEntryActivity pay = Launch.started(list, WXPayEntryActivity.class);
		assertEquals(pay.getString(R.string.points_top_tip_book), Launch.text(pay, R.id.point_tip_str_tv));
		assertEquals("10", Launch.text(pay, R.id.point_tip_value_tv));
		assertEquals("5 积分", Launch.text(pay, R.id.points_balance_value_tv));
	}

	@Test
	public void enoughPointsAreTakenHereThenAtTheServer() throws Exception {
		final UnitBookActivity list = unitList(25);
		download(list, 3, true);
		// 25 points minus the 10 for unit 3 leaves 15 locally, whatever the server replies.
		assertEquals(15, PrefUtil.getPoints(list));
		// The server holds no points for this new account: it refuses, and the spend is kept for the next start.
		Launch.idleUntil(() -> PrefUtil.getPOINT_SPEND_FAILED(list) == 10);
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void firstTwoUnitsAndUnitsDownloadedBeforeAreFree() throws Exception {
		UnitBookActivity list = unitList(0);
		download(list, 0, true);
		DataDownloadHelper downloaded = new DataDownloadHelper();
		downloaded.openDownload(list);
		// A download record for unit 3 is written straight into the download table, so the list
		// treats unit 3 as downloaded before and charges nothing at 0 points.
		downloaded.insertDownloadData(6506, 3);
		downloaded.close();
		download(list, 3, true);
		assertNull(shadowOf(list).getNextStartedActivity());
		// No spend was tried for either download, so the failed-spend value stays 0.
		assertEquals(0, PrefUtil.getPOINT_SPEND_FAILED(list));
	}

	@Test
	public void aWordSetUnitPastTheFreeOnesNeedsPointsToo() {
		HomeGroupActivity home = Launch.home();
		// This path has no sign-in: it goes through the first menu cell and the first word set to
		// that set's unit list, and taps the third unit.
		UnitWordsCommonActivity units = Launch.tap(Launch.tap(home, R.id.main_grid_view_menu, 0), R.id.group_exam_gridview01, 0);
		Launch.cell(units, R.id.unit_listview, 2).performClick();
		Launch.confirm();
		WXPayEntryActivity pay = Launch.started(units, WXPayEntryActivity.class);
		assertEquals(pay.getString(R.string.points_tip_str02), Launch.text(pay, R.id.point_tip_str_tv));
		assertEquals("10", Launch.text(pay, R.id.point_tip_value_tv));
	}

	@Test
	public void downloadAllWithTooFewPointsOffersTheRechargeScreen() {
		UnitBookActivity list = unitList(5);
		list.findViewById(R.id.unit_download_all).performClick();
		// Download-all shows two dialogs in turn, and both are confirmed before the recharge
		// screen is expected to start.
		Launch.confirm();
		Launch.confirm();
		Launch.started(list, WXPayEntryActivity.class);
	}
}
