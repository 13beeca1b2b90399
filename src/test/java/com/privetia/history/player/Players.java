package com.privetia.history.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The players' tests' steps: the app from its start, a unit on disk as a download leaves it, the host's media. */
final class Players {

	private static MediaPlayer player;

	private Players() {
	}

	/** The media player made last. */
	static MediaPlayer player() {
		return player;
	}

	/** Launcher start, privacy accepted, tabs shown; every audio file is a 60 s track. */
	static HomeGroupActivity home() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((MediaPlayer created, ShadowMediaPlayer shadow) -> player = created);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		final HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class, intent).setup().get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy != null && privacy.isShowing()) {
			privacy.findViewById(R.id.commondialog_ok).performClick();
		}
		idleUntil(() -> home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE);
		return home;
	}

	/** Taps row/cell pos of the list or grid with that id. */
	static void tap(View root, int listId, int pos) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
		View row = list.getAdapter().getView(pos, null, list);
		View line = row.findViewById(R.id.item_unit_line_layout);
		(line != null && line.hasOnClickListeners() ? line : row).performClick();
		idle();
	}

	/** Starts the screen that activity opened last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T next = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return next;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The class of the screen that activity opened last (left unstarted). */
	static String openedName(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** A downloaded file: its length is what the list counts. */
	static void file(String path, long length) throws Exception {
		RandomAccessFile file = new RandomAccessFile(path, "rw");
		file.setLength(length);
		file.close();
	}

	static void idle() {
		idleFor(Duration.ofMillis(500));
	}

	static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	static void idleUntil(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 200; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (condition.call()) {
					return;
				}
				Thread.sleep(30);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out waiting");
	}
}
