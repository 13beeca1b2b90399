/*
 * Covers video lessons in UnitVideoActivity. The download is gated by points, and a second fetch
 * of the same lesson costs nothing. The player's subtitle toggle is checked, along with the folder
 * found when the storage paths were null. The download helper leads to the file, and the points in
 * PrefUtil show what each step charged.
 */
package com.privetia.history.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.book.VideoPlayerActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Video courses: lesson list, download behind the points gate, play with subtitles. */
public class VideoCourseTest extends AppTestCase {

	@Test
	public void grammarVideoIsBoughtOnceDownloadedAndPlayedWithSubtitles() throws Exception {
		Activity grammar = Launch.tap(Exam.tab(0), R.id.main_grid_view_menu, 2);
		grammar.findViewById(R.id.group_exam_grammer_layout02).performClick();
		UnitVideoActivity videos = Launch.started(grammar);
		ListView list = (ListView) videos.findViewById(R.id.unit_listview);
		assertEquals(1 + 20, list.getAdapter().getCount());// intro header + lessons

		// lesson 14 (index 13) is past the free trial: with no points the recharge screen opens
		int unit = 13, size = 36375775;
		File served = StandIn.courseFile("/english/a_video_grammer_chu/term0/unit13.mp4", size);
		PrefUtil.savePoints(videos, 0);
		Launch.cell(videos, R.id.unit_listview, unit + 1).performClick();
		Launch.confirm();
		// With 0 points, confirming opens WXPayEntryActivity instead of downloading.
		assertEquals(WXPayEntryActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

		PrefUtil.savePoints(videos, 30);
		File local = download(videos, unit);
		assertEquals(size, local.length());
		// 30 points before and 10 after means the lesson cost 20.
		assertEquals(10, PrefUtil.getPoints(videos));
		assertEquals(0, PrefUtil.get_SHOW_STYLE_BOOK(videos));// the book player's style is not the download count

		// fetched once on this install (downloaded.db): a second fetch costs nothing
		local.delete();
		download(videos, unit);
		assertEquals(10, PrefUtil.getPoints(videos));

		// Every source gets a 60000 ms duration and no preparation delay, so the player screen can
		// prepare the file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Launch.cell(videos, R.id.unit_listview, unit + 1).performClick();
		VideoPlayerActivity player = Launch.started(videos);
		TextView toggle = (TextView) player.findViewById(R.id.play_srt_show_or_close);
		View srt = player.findViewById(R.id.srt_layout);
		// The starting visibility is read rather than assumed, so the check holds whichever way
		// subtitles start.
		boolean shown = srt.getVisibility() == View.VISIBLE;
		toggle.performClick();
		assertEquals(!shown, srt.getVisibility() == View.VISIBLE);
		assertEquals(shown ? "显示字幕" : "关闭字幕", toggle.getText().toString());
		served.delete();
	}

	@Test
	public void listeningVideoFindsItsFolderWhenStorageWasNotSetUp() {
		Activity listen = Launch.tap(Exam.tab(0), R.id.main_grid_view_menu, 1);
		String root = Constant.WORDS_DIR_PATH, folder = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN;
		// Both static paths are nulled so the list has to work out its folder. The finally block
		// puts them back for the tests that follow.
		Constant.WORDS_DIR_PATH = null;// storage not set up when the list was opened
		Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN = null;
		try {
			listen.findViewById(R.id.group_exam_listen_jieti_video_layout).performClick();
			UnitVideoActivity videos = Launch.started(listen);
			Launch.cell(videos, R.id.unit_listview, 1).performClick();
			// Tapping a lesson sets the static storePathDir to the listening-video folder even
			// though the prefix was null.
			assertEquals(folder, UnitVideoActivity.storePathDir);
		} finally {
			Constant.WORDS_DIR_PATH = root;
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN = folder;
		}
	}

	/**
	 * Taps row unit + 1, because row 0 is the intro header, then confirms and waits for the
	 * success toast. It returns the file under storePathDir named "0_" plus the unit, for example
	 * "0_13".
	 */
	private static File download(final UnitVideoActivity videos, int unit) {
		Launch.cell(videos, R.id.unit_listview, unit + 1).performClick();
		Launch.confirm();
		Launch.idleUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toasts keeps the next download's wait from stopping on this success toast.
		// The null that follows shows no recharge screen opened.
		ShadowToast.reset();
		assertNull(shadowOf(videos).getNextStartedActivity());
		return new File(UnitVideoActivity.storePathDir + "0_" + unit);
	}
}
