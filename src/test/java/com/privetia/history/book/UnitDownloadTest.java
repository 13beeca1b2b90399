package com.privetia.history.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataDownloadHelper;
import com.privetia.history.common.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

/** Unit downloads from the stand-in's course files, delete and update, in the History, Chinese and exam unit lists. */
public class UnitDownloadTest extends AppTestCase {

	private static final int UNIT0 = 15533204, UNIT2 = 9877177, UNIT2_OLD = 9859169; // History book 1 sizes

	private static UnitBookActivity historyBook(HomeGroupActivity home) {
		home.findViewById(R.id.main_group_bottombar_layout03).performClick();
		return Books.tap(home, R.id.main_grid_view_new, 0);
	}

	private static long onDisk(String prefix, String unit) {
		return new File(prefix + "a" + unit).length() + new File(prefix + "b" + unit).length();
	}

	private static void waitForToast(final String text) {
		Books.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	@Test
	public void tappingAUnitDownloadsItsFiles() throws Exception {
		UnitBookActivity units = historyBook(Books.home());
		Books.serve("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 1000);
		Books.serve("/history/term_bbb0/bbb_unitbook_b0.mp3", 1000);
		Books.row(units, 0).performClick();
		Books.confirm();
		waitForToast("下载成功");
		assertEquals(UNIT0, onDisk(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, "0_0"));
		assertTrue(units.unitFileExist(0, 0));
	}

	@Test
	public void aPartialFileResumesWhereItStopped() throws Exception {
		UnitBookActivity units = historyBook(Books.home());
		Books.serve("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 1000);
		Books.serve("/history/term_bbb0/bbb_unitbook_b0.mp3", 1000);
		RandomAccessFile part = new RandomAccessFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "a0_0", "rw");
		part.setLength(5000000);
		part.close();
		Books.row(units, 0).performClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg);
		assertTrue(message.getText().toString().contains("你已下载该课的部分文件"));
		Books.confirm();
		waitForToast("下载成功");
		assertEquals(UNIT0, onDisk(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, "0_0"));
	}

	@Test
	public void aShortFileFailsAndOffersToContinue() throws Exception {
		UnitBookActivity units = historyBook(Books.home());
		Books.serve("/history/term_bbb0/bbb_unitbook_a0.mp3", UNIT0 - 100);
		Books.serve("/history/term_bbb0/bbb_unitbook_b0.mp3", 100);
		Books.row(units, 0).performClick();
		Books.confirm();
		Books.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok);
				return ok != null && "继续下载".contentEquals(ok.getText());
			}
		});
		assertFalse(new File(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "b0_0").exists());
		assertFalse(units.unitFileExist(0, 0));
	}

	@Test
	public void downloadAllFetchesBothHalves() throws Exception {
		HomeGroupActivity home = Books.home();
		PrefUtil.saveUsername(home, "139" + (10000000 + (int) (Math.random() * 89999999)));
		PrefUtil.savePoints(home, 30);
		home.findViewById(R.id.main_group_bottombar_layout03).performClick();
		UnitBookActivity units = Books.tap(Books.tap(home, R.id.group_main_gridview_exam, 0), R.id.group_exam_gridview01, 2);
		int[] sizes = {9213165, 10384085, 7459739, 12246135, 5595511};
		for (int u = 0; u < sizes.length; u++) {
			Books.serve("/history/term_point2/unit" + u + ".mp3", sizes[u]);
		}
		units.findViewById(R.id.unit_download_all).performClick();
		Books.confirm();
		waitForToast("下载成功");
		for (int u = 0; u < sizes.length; u++) {
			assertEquals(sizes[u], new File(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT + "2_" + u).length());
		}
		assertEquals(0, PrefUtil.getPoints(home));
		assertEquals(View.GONE, units.findViewById(R.id.unit_download_all).getVisibility());
	}

	@Test
	public void trashDeletesTheBooksDownloads() throws Exception {
		HomeGroupActivity home = Books.home();
		home.findViewById(R.id.main_group_bottombar_layout02).performClick();
		UnitBookActivity units = Books.tap(home, R.id.group_main_gridview_new, 0);
		File file = new File(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB + "a6_0");
		assertTrue(file.createNewFile());
		units.findViewById(R.id.topbar_right_iv).performClick();
		Books.confirm();
		Books.confirm();
		waitForToast("删除成功");
		assertFalse(file.exists());
	}

	@Test
	public void filesOfTheOldSizeAreMarkedAndReloadedFree() throws Exception {
		HomeGroupActivity home = Books.home();
		String prefix = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB;
		RandomAccessFile old = new RandomAccessFile(prefix + "a0_2", "rw");
		old.setLength(UNIT2_OLD);
		old.close();
		DataDownloadHelper downloaded = new DataDownloadHelper();
		downloaded.openDownload(home);
		downloaded.insertDownloadData(4000, 2); // the earlier, paid download
		downloaded.close();
		UnitBookActivity units = historyBook(home);
		View row = Books.row(units, 2);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_unit_update).getVisibility());
		Books.serve("/history/term_bbb0/bbb_unitbook_a2.mp3", UNIT2 - 1000);
		Books.serve("/history/term_bbb0/bbb_unitbook_b2.mp3", 1000);
		row.performClick();
		Books.confirm();
		waitForToast("下载成功");
		assertEquals(UNIT2, onDisk(prefix, "0_2"));
		assertEquals(0, PrefUtil.getPoints(home));
	}
}
