/*
 * Walks the exam screens that each tab reaches. tapIntent clicks a grid cell and returns the
 * intent it started without running it, so the target class and the termAddValue extra name the
 * list that would open. Where a screen has to run, Launch.tap opens it and its views are read.
 * Exam.fetchFirstUnit serves and downloads unit 0 and returns what tapping it starts. Exam.tab
 * picks tabs by index, 0 for English through 3.
 */
package com.privetia.history.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.SecondExamGrammerActivity;
import com.privetia.history.book.BooksPlayerCommonActivityNew;
import com.privetia.history.book.ListenPlayerActivityNew;
import com.privetia.history.book.PlayerZuowenActivity;
import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.book.UnitWordsCommonActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.more.ListSdkAndInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The exam review screens, each reached from its tab as a user reaches it. */
public class ExamScreensTest extends AppTestCase {

	@Test
	public void historyReviewOpensListsAndLongPressOnlyDeletes() throws Exception {
		// The first item of tab 2's exam grid is the history review screen whose grids the
		// assertions below tap.
		Activity history = Launch.tap(Exam.tab(2), R.id.group_main_gridview_exam, 0);
		Intent fuxiNew = tapIntent(history, R.id.group_exam_gridview_fuxi_new, 1);
		assertEquals(UnitBookActivity.class.getName(), fuxiNew.getComponent().getClassName());
		assertEquals(13900, fuxiNew.getIntExtra("termAddValue", 0));
		assertEquals(400, tapIntent(history, R.id.group_exam_gridview01, 0).getIntExtra("termAddValue", 0));
		assertEquals(2800, tapIntent(history, R.id.group_exam_gridview03, 2).getIntExtra("termAddValue", 0));
		assertEquals(ExplainUnitActivity.class.getName(), tapIntent(history, R.id.group_exam_gridview03, 3).getComponent().getClassName());
		// The first item of the second video grid opens a 70-unit list with termAddValue 13200.
		Intent video = tapIntent(history, R.id.group_exam_gridview_video02, 0);
		assertEquals(13200, video.getIntExtra("termAddValue", 0));
		assertEquals(70, video.getStringArrayExtra(Constant.EXTRA_UNIT_NAME_ARRAY).length);

		// a downloaded unit of 复习巩固最新版 (世界史) goes; long-press opens nothing else
		File unit = new File(Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW + "b1_3" + Constant.FILE_HOUZUI);
		// The parent folders are made first, because createNewFile throws when its folder is
		// missing.
		unit.getParentFile().mkdirs();
		assertTrue(unit.createNewFile());
		// performLongClick returning true means the long press was handled. Still, no activity
		// starts: the delete dialog alone shows, and confirming it removes b1_3.
		assertTrue(Launch.cell(history, R.id.group_exam_gridview_fuxi_new, 1).performLongClick());
		assertNull(shadowOf(history).getNextStartedActivity());
		Launch.confirm();
		Launch.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!unit.exists());
	}

	@Test
	public void explanationUnitShowsItsRawText() {
		Activity history = Launch.tap(Exam.tab(2), R.id.group_main_gridview_exam, 0);
		Activity explain = Launch.tap(history, R.id.group_exam_gridview03, 3);
		assertEquals("其他", ((TextView) explain.findViewById(R.id.topbar_text)).getText().toString());
		ListSdkAndInfoActivity text = Launch.tap(explain, R.id.group_exam_listview01, 1);
		WebView web = (WebView) text.findViewById(R.id.web_view);
		// The text reaches the WebView only after the looper runs, so the test waits for
		// loadDataWithBaseURL before reading the data.
		Launch.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第1册第2课 其他"));
	}

	@Test
	public void politicsGeographyVideosListLessons() {
		Activity zd = Launch.tap(Exam.tab(3), R.id.main_grid_view_menu, 0);
		UnitVideoActivity videos = Launch.tap(zd, R.id.group_exam_gridview_video01, 1);
		ListView list = (ListView) videos.findViewById(R.id.unit_listview);
		// The list has one header row plus 20 lessons, and lesson row 1 shows as free with its
		// size visible.
		assertEquals(1 + 20, list.getAdapter().getCount());
		View lesson = Launch.cell(videos, R.id.unit_listview, 1);
		assertEquals("免费", ((TextView) lesson.findViewById(R.id.item_unit_textview_price)).getText().toString());
		assertEquals(View.VISIBLE, lesson.findViewById(R.id.item_unit_textview_size).getVisibility());
	}

	@Test
	public void vocabularyReadingModeIsSavedAndUsed() throws Exception {
		Activity words = Launch.tap(Exam.tab(0), R.id.main_grid_view_menu, 0);
		words.findViewById(R.id.topbar_change_playstyle_layout).performClick();
		ListView modes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_night_choose_lv);
		// Choosing mode 1 saves it at once where get_READ_STYLE_EXAM_LUANXU reads it. A dialog
		// names the new mode, and it is confirmed before the grid is tapped.
		modes.performItemClick(null, 1, 0);
		assertEquals(1, PrefUtil.get_READ_STYLE_EXAM_LUANXU(words));
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString().contains("已切换为【只读英文】"));
		Launch.confirm();
		UnitWordsCommonActivity list = Launch.tap(words, R.id.group_exam_gridview01, 0);
		assertEquals(11200, list.getIntent().getIntExtra("termAddValue", 0));
		assertEquals(BooksPlayerCommonActivityNew.class.getName(), Exam.fetchFirstUnit(list, "/english/a_word_new/exam_ciyi_e/term").getComponent().getClassName());
	}

	@Test
	public void listeningSetsOpenListsAndVideos() throws Exception {
		Activity home = Exam.tab(0);
		Activity listen = Launch.tap(home, R.id.main_grid_view_menu, 1);
		// With no old simulated-set file on the device, that layout is hidden.
		assertEquals(View.GONE, listen.findViewById(R.id.second_exam_listen_old_moni_layout).getVisibility());
		UnitWordsCommonActivity units = Launch.tap(listen, R.id.group_exam_gridview_moni_new, 0);
		assertEquals(14100, units.getIntent().getIntExtra("termAddValue", 0));
		assertEquals(ListenPlayerActivityNew.class.getName(), Exam.fetchFirstUnit(units, "/english/a_listen_new/a_moni_twice/term").getComponent().getClassName());
		assertEquals(10400, tapIntent(listen, R.id.group_exam_gridview02, 0).getIntExtra("termAddValue", 0));
		assertEquals(View.GONE, Launch.cell(listen, R.id.group_exam_gridview02, 0).findViewById(R.id.item_group_gridview_iv_tag).getVisibility());
		listen.findViewById(R.id.group_exam_listen_zhenti_video_layout).performClick();
		// This layout starts its list directly rather than through a grid cell, so the intent is
		// read straight from the shadow.
		assertEquals(13700, shadowOf(listen).getNextStartedActivity().getIntExtra("termAddValue", 0));

		// an old simulated set on the device brings back its grid
		File old = new File(Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI + "0_0" + Constant.FILE_HOUZUI);
		old.getParentFile().mkdirs();
		assertTrue(old.createNewFile());
		// A new listening screen is opened so that the file just made is taken into account.
		listen = Launch.tap(home, R.id.main_grid_view_menu, 1);
		assertEquals(View.VISIBLE, listen.findViewById(R.id.second_exam_listen_old_moni_layout).getVisibility());
		assertEquals(10800, tapIntent(listen, R.id.group_exam_gridview01, 0).getIntExtra("termAddValue", 0));
	}

	@Test
	public void grammarTopicOpensTextAndStaysHighlighted() {
		Activity home = Exam.tab(0);
		Activity grammar = Launch.tap(home, R.id.main_grid_view_menu, 2);
		// Item 5 is saved for another screen. It must not take the latest-use colour on the
		// grammar grid, while item 2, tapped here, must.
		PrefUtil.saveMainClickGridIndex_examword(grammar, 1, 5);// the vocabulary screen's own pick
		Activity topic = Launch.tap(grammar, R.id.group_exam_gridview02, 2);
		assertEquals(10000, topic.getIntent().getIntExtra("termAddValue", 0));
		assertEquals(R.raw.grammer_unit14_00, topic.getIntent().getIntExtra(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, 0));

		// A new activity built from the same intent reads the saved picks on creation. Item 2
		// shows in latest_use_color and item 5 does not.
		grammar = Robolectric.buildActivity(SecondExamGrammerActivity.class, grammar.getIntent()).setup().get();
		int latest = grammar.getResources().getColor(R.color.latest_use_color);
		assertEquals(latest, titleColor(grammar, 2));
		assertTrue(latest != titleColor(grammar, 5));
	}

	@Test
	public void writingOverviewAndSets() throws Exception {
		Activity xiezuo = Launch.tap(Exam.tab(0), R.id.main_grid_view_menu, 3);
		// The writing overview opens ExplainUnitActivity with zhuanti_xiezuo_unit00_00 as its
		// first raw text.
		Intent overview = tapIntent(xiezuo, R.id.group_exam_listview01, 0);
		assertEquals(ExplainUnitActivity.class.getName(), overview.getComponent().getClassName());
		assertEquals(R.raw.zhuanti_xiezuo_unit00_00, overview.getIntExtra(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, 0));
		UnitWordsCommonActivity sets = Launch.tap(xiezuo, R.id.group_exam_listview01, 2);
		assertEquals(12400, sets.getIntent().getIntExtra("termAddValue", 0));
		assertEquals(PlayerZuowenActivity.class.getName(), Exam.fetchFirstUnit(sets, "/english/a_word_new/zhuanti_xiezuo/term").getComponent().getClassName());
	}

	/**
	 * Returns the title colour of a grammar grid cell, which marks the item used last.
	 */
	private static int titleColor(Activity grammar, int position) {
		return ((TextView) Launch.cell(grammar, R.id.group_exam_gridview02, position).findViewById(R.id.item_group_gridview_tv)).getCurrentTextColor();
	}

	/**
	 * Returns the intent that the cell's click started, without running the activity. It is null
	 * when the click started nothing.
	 */
	private static Intent tapIntent(Activity activity, int gridId, int position) {
		Launch.cell(activity, gridId, position).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
