package com.privetia.history.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The book screens' tests: the app from its start, taps on the tabs' books, course files on the stand-in server. */
final class Books {

	private Books() {
	}

	/** Launcher start, privacy accepted, tabs shown. */
	static HomeGroupActivity home() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		final HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class, intent).setup().get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) {
			privacy.findViewById(R.id.commondialog_ok).performClick();
		}
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE;
			}
		});
		return home;
	}

	/** Taps the item at pos of the grid (or list) gridId and starts the screen it opens. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tap(Activity from, int gridId, int pos) {
		AdapterView<?> grid = (AdapterView<?>) from.findViewById(gridId);
		View item = grid.getAdapter().getView(pos, null, grid);
		if (!item.performClick()) {
			grid.performItemClick(item, pos, pos);
		}
		return (T) started(from);
	}

	/** The screen that the last startActivity opened, created and shown. */
	static Activity started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the row's own view (as a finger would) in the unit list. */
	static View row(Activity unitList, int pos) {
		AdapterView<?> list = (AdapterView<?>) unitList.findViewById(R.id.unit_listview);
		View row = list.getAdapter().getView(pos, null, list);
		View clickable = row.findViewById(R.id.item_unit_line_layout);
		return clickable != null ? clickable : row;
	}

	/** Writes a course file of this size where the stand-in serves urlPath (under the app's root). */
	static void serve(String urlPath, long size) throws Exception {
		File file = new File("target/course-files/a_renvonor_high" + urlPath);
		file.getParentFile().mkdirs();
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		out.setLength(size);
		out.close();
	}

	static void idleUntil(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 600; i++) {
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

	/** Clicks the positive button of the dialog on top. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
