package com.privetia.history.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.common.Constant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The exam tests' way through the app: the launcher start, taps on list cells, the screens they open. */
final class Exam {

	private Exam() {
	}

	/** Launcher start with privacy accepted, then the bottom-bar tab (0 = English ... 3 = politics/geography). */
	static HomeGroupActivity tab(int bar) {
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		confirm();
		idleUntil(() -> home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE);
		int[] bars = {R.id.main_group_bottombar_layout01, R.id.main_group_bottombar_layout02,
				R.id.main_group_bottombar_layout03, R.id.main_group_bottombar_layout04};
		home.findViewById(bars[bar]).performClick();
		return home;
	}

	/** The cell view of an adapter-backed grid or list, as the screen binds it. */
	static View cell(Activity activity, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Taps the cell and starts the screen it opens, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tap(Activity activity, int gridId, int position) {
		cell(activity, gridId, position).performClick();
		return next(activity);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Puts unit 0 of the list's set on the stand-in (URL folder urlDir + term index), downloads it (a
	 * free trial unit) and taps it: returns what that opens.
	 */
	static Intent fetchFirstUnit(Activity units, String urlDir) throws IOException {
		Intent extras = units.getIntent();
		File served = new File("target/course-files" + Constant.URL_DIR_ROOT + urlDir
				+ extras.getIntExtra(Constant.EXTRA_TERM_INDEX, 0) + "/unit0" + Constant.FILE_MP3);
		served.getParentFile().mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(served, "rw")) {
			f.setLength(extras.getIntArrayExtra(Constant.EXTRA_UNIT_SIZE_ARRAY)[0]);
		}
		cell(units, R.id.unit_listview, 0).performClick();
		confirm();
		idleUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		served.delete();
		cell(units, R.id.unit_listview, 0).performClick();
		return shadowOf(units).getNextStartedActivity();
	}

	static void idleUntil(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 400; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (condition.call()) {
					return;
				}
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Clicks OK on the dialog on top. */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.commondialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
