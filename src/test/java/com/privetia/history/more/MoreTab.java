package com.privetia.history.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.net.LoadDataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

/** The More tab reached as a user reaches it, screens it opens, and accounts on the stand-in server. */
final class MoreTab {

	private MoreTab() {
	}

	private static ActivityController<HomeGroupActivity> home;

	/** A later start of the app: the launcher starts HomeGroupActivity again. */
	static HomeGroupActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(HomeGroupActivity.class, intent).setup().get();
	}

	/** Launcher start, privacy accepted, tab 5 tapped. */
	static HomeGroupActivity open() {
		try { // a fresh install: FileProvider keeps the files folder of an earlier test's app in a static cache
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		home = Robolectric.buildActivity(HomeGroupActivity.class, intent).setup();
		final HomeGroupActivity home = MoreTab.home.get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) {
			privacy.findViewById(R.id.commondialog_ok).performClick();
		}
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE;
			}
		});
		home.findViewById(R.id.main_group_bottombar_layout05).performClick();
		idle();
		return home;
	}

	/** The user is back on the tab: the home activity resumes. */
	static void backHome() {
		home.pause().resume();
		idle();
	}

	/** Taps the view and starts (set up) the activity its tap asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tapOpen(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("did not open " + expected.getSimpleName() + ": " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The message of the warning dialog on top, once one shows. */
	static String warning() {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.commondialog_tipmsg) != null;
			}
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString();
	}

	/** Clicks OK on the dialog on top. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		idle();
	}

	/** The code the stand-in server "texted" to the phone (it writes it into its course-file folder). */
	static String textedCode(String phone) {
		try {
			return new String(Files.readAllBytes(Paths.get("target/course-files/standin/sms/" + phone + ".txt")), "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static String freshPhone() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Registers a user on the stand-in server through the app's own client. */
	static void register(Activity a, String phone, String password) {
		if (LoadDataManager.getInstance(a).getRegisterBean(phone, CommonUtil.getMD5Pwd(password)).getCode() != 0) {
			throw new AssertionError("registration refused");
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Runs the main looper while worker threads go on, until the condition holds (at most 20 s). */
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
}
