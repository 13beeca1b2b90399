package com.privetia.history.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.common.Constant;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The exam tests' way through the app: the launcher start to a tab, a first unit fetched and tapped. */
final class Exam {

	private Exam() {
	}

	/** Launcher start with privacy accepted, then the bottom-bar tab (0 = English ... 3 = politics/geography). */
	static HomeGroupActivity tab(int bar) {
		HomeGroupActivity home = Launch.home();
		home.findViewById(Launch.TABS[bar]).performClick();
		return home;
	}

	/**
	 * Puts unit 0 of the list's set on the stand-in (URL folder urlDir + term index), downloads it (a
	 * free trial unit) and taps it: returns what that opens.
	 */
	static Intent fetchFirstUnit(Activity units, String urlDir) throws IOException {
		Intent extras = units.getIntent();
		File served = StandIn.courseFile(urlDir + extras.getIntExtra(Constant.EXTRA_TERM_INDEX, 0) + "/unit0" + Constant.FILE_MP3,
				extras.getIntArrayExtra(Constant.EXTRA_UNIT_SIZE_ARRAY)[0]);
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		Launch.confirm();
		Launch.idleUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		served.delete();
		Launch.cell(units, R.id.unit_listview, 0).performClick();
		return shadowOf(units).getNextStartedActivity();
	}
}
