/*
 * Drives unit downloads in UnitBookActivity and UnitWordsCommonActivity. StandIn.courseFile serves
 * a unit's files at chosen sizes, and StandIn.sizedFile puts partial or old copies on disk. A tap
 * on a row and a confirm start the fetch, and Launch waits for the success toast or the continue
 * offer. Results are read from the bytes on disk, unitFileExist, the points left in PrefUtil and
 * the update mark on the row. historyBook taps tab 3 and its first book, so most tests start from
 * that book's unit list.
 */
package com.privetia.history.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataDownloadHelper;
import com.privetia.history.common.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Unit downloads from the stand-in's course files, delete and update, in the History, Chinese and exam unit lists. */
public class UnitDownloadTest extends AppTestCase {

	/**
	 * A unit's a and b files must add up to these totals. For that reason the tests serve a at the
	 * total minus 1000 and b at 1000. UNIT2_OLD is the size of the earlier copy of unit 2.
	 */
	private static final int UNIT0 = 15533204, UNIT2 = 9877177, UNIT2_OLD = 9859169; // History book 1 sizes

	private static UnitBookActivity historyBook(HomeGroupActivity home) {
		home.findViewById(R.id.main_group_bottombar_layout03).performClick();
		return Launch.tap(home, R.id.main_grid_view_new, 0);
	}

	/**
	 * A file that does not exist has length 0, so the sum only reaches a unit's total when both
	 * files are complete. For example, unit "0_0" reads prefix + "a0_0" and prefix + "b0_0".
	 */
	private static long onDisk(String prefix, String unit) {
		return new File(prefix + "a" + unit).length() + new File(prefix + "b" + unit).length();
	}

	/** Waits until the download shows its success toast or offers to continue; true for success. */
	private static boolean endsInSuccess() {
		// The wait stops on either outcome, so a failing download does not wait forever. ok is
		// null when the latest dialog has no commondialog_ok button.
		Launch.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok);
				return ShadowToast.showedToast("下载成功") || ok != null && "继续下载".contentEquals(ok.getText());
			}
		});
		return ShadowToast.showedToast("下载成功");
	}

	@Test
	public void tappingAUnitDownloadsItsFiles() throws Exception {
		UnitBookActivity units = historyBook(Launch.home());
		// The served sizes sum to UNIT0: 15533204 - 1000 for a, plus 1000 for b.
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 1000);
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_b0.mp3", 1000);
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		Launch.confirm();
		Launch.waitForToast("下载成功");
		assertEquals(UNIT0, onDisk(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, "0_0"));
		assertTrue(units.unitFileExist(0, 0));
	}

	@Test
	public void aPartialFileResumesWhereItStopped() throws Exception {
		UnitBookActivity units = historyBook(Launch.home());
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 1000);
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_b0.mp3", 1000);
		// A 5000000-byte a file sits on disk, so the app first says part of the unit is already
		// downloaded. After the confirm the two files must still total exactly UNIT0.
		StandIn.sizedFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "a0_0", 5000000);
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg);
		assertTrue(message.getText().toString().contains("你已下载该课的部分文件"));
		Launch.confirm();
		Launch.waitForToast("下载成功");
		assertEquals(UNIT0, onDisk(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, "0_0"));
	}

	@Test
	public void aUnitWithOneFileCompleteResumesTheOther() throws Exception {
		UnitBookActivity units = historyBook(Launch.home());
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 1000);
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_b0.mp3", 1000);
		// a is already at its full served size and b has 500 of its 1000 bytes, so only b is left
		// to finish.
		StandIn.sizedFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "a0_0", UNIT0 - 1000);
		StandIn.sizedFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "b0_0", 500);
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		Launch.confirm();
		Launch.waitForToast("下载成功");
		assertEquals(UNIT0, onDisk(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, "0_0"));
	}

	@Test
	public void aPartialFileTheServerLacksIsNotResumedAsDone() throws Exception {
		UnitBookActivity units = historyBook(Launch.home());
		// Only b1 is served. The 5000000-byte a0_1 on disk has nothing to match on the server, so
		// the download must not end in the success toast.
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_b1.mp3", 1000);
		StandIn.sizedFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "a0_1", 5000000);
		Launch.cell(units, R.id.unit_listview, 1).performClick();
		Launch.confirm();
		assertFalse(endsInSuccess());
	}

	@Test
	public void aShortFileFailsAndOffersToContinue() throws Exception {
		UnitBookActivity units = historyBook(Launch.home());
		// This split differs from the other tests: a is 900 bytes longer and b is 900 shorter,
		// with the same UNIT0 total. The download must end in the continue offer and leave no b0_0
		// file.
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 100);
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_b0.mp3", 100);
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		Launch.confirm();
		Launch.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok);
				return ok != null && "继续下载".contentEquals(ok.getText());
			}
		});
		assertFalse(new File(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "b0_0").exists());
		assertFalse(units.unitFileExist(0, 0));
	}

	@Test
	public void aWordSetUnitTheServerLacksIsNotResumedAsDone() throws Exception {
		UnitWordsCommonActivity units = Launch.tap(Launch.tap(Launch.home(), R.id.main_grid_view_menu, 0), R.id.group_exam_gridview01, 0);
		// The 1000-byte file goes under the set's own folder, taken from the intent's
		// EXTRA_STORE_PATH. Nothing is served for that unit.
		StandIn.sizedFile(units.getIntent().getStringExtra(Constant.EXTRA_STORE_PATH) + "0_0", 1000);
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		Launch.confirm();
		assertFalse(endsInSuccess());
	}

	@Test
	public void downloadAllFetchesBothHalves() throws Exception {
		HomeGroupActivity home = Launch.home();
		// A fresh user gets 30 points. The check at the end that 0 are left shows that
		// download-all spent all of them.
		PrefUtil.saveUsername(home, StandIn.freshPhone());
		PrefUtil.savePoints(home, 30);
		home.findViewById(R.id.main_group_bottombar_layout03).performClick();
		// The chain is tab 3, then the first item of its exam grid, then item 2 of gridview01. It
		// opens the list whose five units are served under term_point2 and stored as EXAM_POINT +
		// "2_" + u.
		UnitBookActivity units = Launch.tap(Launch.tap(home, R.id.group_main_gridview_exam, 0), R.id.group_exam_gridview01, 2);
		int[] sizes = {9213165, 10384085, 7459739, 12246135, 5595511};
		for (int u = 0; u < sizes.length; u++) {
			StandIn.courseFile("/history/term_point2/unit" + u + ".mp3", sizes[u]);
		}
		units.findViewById(R.id.unit_download_all).performClick();
		Launch.confirm();
		Launch.waitForToast("下载成功");
		for (int u = 0; u < sizes.length; u++) {
			assertEquals(sizes[u], new File(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT + "2_" + u).length());
		}
		assertEquals(0, PrefUtil.getPoints(home));
		// Once every unit is on disk, the download-all button is hidden.
		assertEquals(View.GONE, units.findViewById(R.id.unit_download_all).getVisibility());
	}

	@Test
	public void trashDeletesTheBooksDownloads() throws Exception {
		HomeGroupActivity home = Launch.home();
		home.findViewById(R.id.main_group_bottombar_layout02).performClick();
		UnitBookActivity units = Launch.tap(home, R.id.group_main_gridview_new, 0);
		// An empty file named like a downloaded unit is enough for the trash action to find and
		// delete.
		File file = new File(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB + "a6_0");
		assertTrue(file.createNewFile());
		units.findViewById(R.id.topbar_right_iv).performClick();
		// Two dialogs are confirmed before the delete toast shows.
		Launch.confirm();
		Launch.confirm();
		Launch.waitForToast("删除成功");
		assertFalse(file.exists());
	}

	@Test
	public void filesOfTheOldSizeAreMarkedAndReloadedFree() throws Exception {
		HomeGroupActivity home = Launch.home();
		String prefix = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB;
		// An a file of the old size, plus the row for unit 2 in the download database, makes the
		// row show its update mark. The reload must then bring the unit to UNIT2.
		StandIn.sizedFile(prefix + "a0_2", UNIT2_OLD);
		DataDownloadHelper downloaded = new DataDownloadHelper();
		downloaded.openDownload(home);
		downloaded.insertDownloadData(4000, 2); // the earlier, paid download
		downloaded.close();
		UnitBookActivity units = historyBook(home);
		View row = Launch.cell(units, R.id.unit_listview, 2);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_unit_update).getVisibility());
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_a2.mp3", UNIT2 - 1000);
		StandIn.courseFile("/history/term_bbb0/bbb_unitbook_b2.mp3", 1000);
		row.performClick();
		Launch.confirm();
		Launch.waitForToast("下载成功");
		assertEquals(UNIT2, onDisk(prefix, "0_2"));
		// No points were set, and 0 remain after the reload, so reloading cost nothing.
		assertEquals(0, PrefUtil.getPoints(home));
	}
}
