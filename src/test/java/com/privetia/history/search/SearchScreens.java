package com.privetia.history.search;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The search as a user reaches it: the app's start, a tab, its search icon. */
final class SearchScreens {

	private SearchScreens() {
	}

	/** Starts the app (privacy accepted), opens tab (0-3), taps its search icon and starts what that opens. */
	static SearchActivity open(int tab) {
		HomeGroupActivity home = Launch.home();
		home.findViewById(Launch.TABS[tab]).performClick();
		home.findViewById(tab == 0 ? R.id.topbar_search_iv : R.id.topbar_right_iv).performClick();
		return Launch.started(home, SearchActivity.class);
	}

	/** Taps "create data" and waits for the import's end toast; returns the progress dialog it showed. */
	static Dialog createData(Activity search) {
		search.findViewById(R.id.search_create_db).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		Launch.idleUntil(new Callable<Boolean>() {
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
		Launch.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.search_result_title_layout).getVisibility() == View.VISIBLE;
			}
		});
	}
}
