package com.privetia.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests share: the app started as the launcher starts it, and the main looper driven until a screen shows. */
final class Launch {

	private Launch() {
	}

	/** Starts HomeGroupActivity with the launcher's intent. */
	static ActivityController<HomeGroupActivity> launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(HomeGroupActivity.class, intent).setup();
	}

	/** First start: accepts the privacy dialog and waits until the start screen has made way for the tabs. */
	static HomeGroupActivity home() {
		HomeGroupActivity activity = launcher().get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) {
			privacy.findViewById(R.id.commondialog_ok).performClick();
		}
		waitForTabs(activity);
		return activity;
	}

	static void waitForTabs(final HomeGroupActivity activity) {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.base_start_layout).getVisibility() == View.GONE;
			}
		});
	}

	/** Runs the main looper (its clock too) while worker threads go on, until the condition holds (at most 20 s). */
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

	/** Clicks the positive button of the dialog on top. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
