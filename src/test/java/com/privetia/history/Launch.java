package com.privetia.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests share: the app started as the launcher starts it, screens opened as the system opens them, and the main looper driven until a screen shows. */
public final class Launch {

	/** The bottom bar's tabs, 0 = English ... 4 = More. */
	public static final int[] TABS = {R.id.main_group_bottombar_layout01, R.id.main_group_bottombar_layout02,
			R.id.main_group_bottombar_layout03, R.id.main_group_bottombar_layout04, R.id.main_group_bottombar_layout05};

	private Launch() {
	}

	/** Starts HomeGroupActivity with the launcher's intent. */
	public static ActivityController<HomeGroupActivity> launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(HomeGroupActivity.class, intent).setup();
	}

	/** First start: accepts the privacy dialog and waits until the start screen has made way for the tabs. */
	public static HomeGroupActivity home() {
		return firstStart().get();
	}

	/** The same first start, its controller kept (to pause and resume the home screen later). */
	public static ActivityController<HomeGroupActivity> firstStart() {
		ActivityController<HomeGroupActivity> home = launcher();
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) {
			privacy.findViewById(R.id.commondialog_ok).performClick();
		}
		waitForTabs(home.get());
		return home;
	}

	public static void waitForTabs(final HomeGroupActivity activity) {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.base_start_layout).getVisibility() == View.GONE;
			}
		});
	}

	/** The cell view of an adapter-backed grid or list, as the screen binds it; where a unit row takes taps on its line, that line. */
	public static View cell(Activity activity, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
		View cell = grid.getAdapter().getView(position, null, grid);
		View line = cell.findViewById(R.id.item_unit_line_layout);
		return line != null && line.hasOnClickListeners() ? line : cell;
	}

	/** Taps the item at position of the grid (or list) gridId and starts the screen it opens. */
	public static <T extends Activity> T tap(Activity from, int gridId, int position) {
		View item = cell(from, gridId, position);
		if (!item.performClick()) {
			((AdapterView<?>) from.findViewById(gridId)).performItemClick(item, position, position);
		}
		return started(from);
	}

	/** The screen that the last startActivity of from opened, created and shown as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The same, failing unless that screen is of the expected type. */
	public static <T extends Activity> T started(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("did not open " + expected.getSimpleName() + ": " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper, its clock half a second on. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Runs the main looper (its clock too) while worker threads go on, until the condition holds (at most 60 s). */
	public static void idleUntil(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 1200; i++) {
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

	/** Waits until a toast with this text has shown. */
	public static void waitForToast(final String text) {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Clicks the positive button of the dialog on top. */
	public static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		idle();
	}
}
