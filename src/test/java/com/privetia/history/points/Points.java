package com.privetia.history.points;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.bean.UserBean;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

/** The app started from the launcher, a signed-in user, screens opened as the app opens them. */
final class Points {

	private Points() {
	}

	static HomeGroupActivity home() {
		final HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		confirm();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE;
			}
		});
		return home;
	}

	/** Registers a fresh phone number at the server and signs in as LoginActivity does. */
	static String signIn(Context context) {
		String phone = "139" + (10000000 + new Random().nextInt(89999999));
		String md5 = CommonUtil.getMD5Pwd("secret1");
		LoadDataManager server = LoadDataManager.getInstance(context);
		server.getRegisterBean(phone, md5);
		UserBean user = server.getLoginBean(phone, md5);
		PrefUtil.saveUsername(context, phone);
		PrefUtil.savePoints(context, user.getPoints());
		return phone;
	}

	/** The activity that the given screen started last, created with the app's own intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("opened " + intent.getComponent());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a row or tile of a list or grid. */
	static void tap(AdapterView<?> list, int position) {
		list.getAdapter().getView(position, null, list).performClick();
		idle();
	}

	/** A course file at the stand-in server, under the URL path, of the given size. */
	static void courseFile(String urlPath, long size) throws Exception {
		File file = new File("target/course-files" + urlPath);
		file.getParentFile().mkdirs();
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.setLength(size);
		}
	}

	static String text(android.app.Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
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

	static void confirm() {
		Dialog top = ShadowDialog.getLatestDialog();
		if (top != null && top.isShowing()) {
			top.findViewById(R.id.commondialog_ok).performClick();
		}
		idle();
	}
}
