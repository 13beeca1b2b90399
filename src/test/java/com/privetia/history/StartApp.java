package com.privetia.history;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not a test: its name keeps it out of `mvn test`): launches the app as the launcher
 * does, accepts the first-start privacy dialog, idles past the start screen and saves what shows to
 * target/start.png. -Dtab=N (1-5) taps that bottom-bar tab first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		HomeGroupActivity home = Launch.home();
		int tab = Integer.getInteger("tab", 1);
		home.findViewById(Launch.TABS[tab - 1]).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File("target/start.png");
		FileOutputStream stream = new FileOutputStream(out);
		shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("start: screenshot saved to " + out.getAbsolutePath());
	}
}
