package com.privetia.history.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The players' tests' steps: the app from its start with the host's media, taps on the lists, the screens they open. */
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
		return Launch.home();
	}

	/** Starts the screen that activity opened last, as the system would. */
	static <T extends Activity> T opened(Activity activity) {
		T next = Launch.started(activity);
		Launch.idle();
		return next;
	}

	/** The class of the screen that activity opened last (left unstarted). */
	static String openedName(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
