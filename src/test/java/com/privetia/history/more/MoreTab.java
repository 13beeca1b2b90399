package com.privetia.history.more;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

/** The More tab reached as a user reaches it, screens it opens, and the codes the stand-in server texts. */
final class MoreTab {

	private MoreTab() {
	}

	private static ActivityController<HomeGroupActivity> home;

	/** Launcher start, privacy accepted, tab 5 tapped. */
	static HomeGroupActivity open() {
		try { // a fresh install: FileProvider keeps the files folder of an earlier test's app in a static cache
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		home = Launch.firstStart();
		home.get().findViewById(R.id.main_group_bottombar_layout05).performClick();
		Launch.idle();
		return home.get();
	}

	/** The user is back on the tab: the home activity resumes. */
	static void backHome() {
		home.pause().resume();
		Launch.idle();
	}

	/** Taps the view and starts (set up) the activity its tap asked for. */
	static <T extends Activity> T tapOpen(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		Launch.idle();
		return Launch.started(from, expected);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The message of the warning dialog on top, once one shows. */
	static String warning() {
		Launch.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.commondialog_tipmsg) != null;
			}
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString();
	}

	/** The code the stand-in server "texted" to the phone (it writes it into its course-file folder). */
	static String textedCode(String phone) {
		try {
			return new String(Files.readAllBytes(Paths.get("target/course-files/standin/sms/" + phone + ".txt")), "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
