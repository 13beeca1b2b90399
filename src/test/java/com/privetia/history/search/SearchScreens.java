package com.privetia.history.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The search as a user reaches it: the app's start, a tab, its search icon; and the looper driven while workers run. */
final class SearchScreens {

	/** Tab bars 1-4 and the search icon each one shows. */
	private static final int[] BARS = {R.id.main_group_bottombar_layout01, R.id.main_group_bottombar_layout02,
			R.id.main_group_bottombar_layout03, R.id.main_group_bottombar_layout04};

	private SearchScreens() {
	}

	/** Starts the app (privacy accepted), opens tab (0-3), taps its search icon and starts what that opens. */
	static SearchActivity open(int tab) {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		final HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class, launch).setup().get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) {
			privacy.findViewById(R.id.commondialog_ok).performClick();
		}
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE;
			}
		});
		home.findViewById(BARS[tab]).performClick();
		home.findViewById(tab == 0 ? R.id.topbar_search_iv : R.id.topbar_right_iv).performClick();
		return start(home, SearchActivity.class);
	}

	/** Starts the activity that the given one has just asked for. */
	static <T extends Activity> T start(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Taps "create data" and waits for the import's end toast; returns the progress dialog it showed. */
	static Dialog createData(Activity search) {
		search.findViewById(R.id.search_create_db).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "操作完成".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		return progress;
	}

	/** Clears the box (back to the history), types a word, taps "go" and waits until the results (or the nothing-found tip) show. */
	static void search(final Activity search, String word) {
		search.findViewById(R.id.search_clear_iv).performClick();
		((EditText) search.findViewById(R.id.search_edit)).setText(word);
		search.findViewById(R.id.search_go_tv).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.search_result_title_layout).getVisibility() == View.VISIBLE;
			}
		});
	}

	/** Runs the main looper (and its clock) while worker threads go on, until the condition holds (at most 60 s). */
	static void idleUntil(Callable<Boolean> condition) {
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
}
