/*
 * Exercises the book and exam players by walking from the home screen to a unit list and from
 * there to a player, the same way a user taps. Before a unit is opened, the test writes a file at
 * the path the player reads. The file's size is the first value the list's intent carries in
 * EXTRA_FILE_SIZE_ARRAY or EXTRA_UNIT_SIZE_ARRAY, so the unit counts as downloaded. Players.home
 * makes every audio source a 60000 ms track and keeps the last MediaPlayer that was created, which
 * the loop and playback checks read. Row contents come from fresh adapter views, not from the
 * children shown on screen.
 */
package com.privetia.history.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.book.ListenPlayerActivityNew;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataNewwordHelper;
import com.privetia.history.model.NewWord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Each player job from the list screen the app opens, with a unit the test puts on disk. */
public class PlayerJobsTest extends AppTestCase {

	/** English tab, first book, unit 1: the word tab, a tapped line lights up, loop keeps playing, 讲解 and 生词 open. */
	@Test
	public void englishTextbookPlayer() throws Exception {
		Activity player = englishPlayer();
		ListView rows = (ListView) player.findViewById(R.id.play_listview_item);
		// Row 0 belongs to the word tab, so its English text starts with "word".
		assertTrue(text(rows, 0, R.id.item_textview_english).startsWith("word"));
		// The click targets position 1, and the main looper is then run twice before the colors
		// are compared.
		rows.performItemClick(null, 1, 1);
		Launch.idle();
		Launch.idle();
		// Both colors come from views the adapter builds anew, so a difference shows that the
		// adapter itself now marks the tapped line.
		assertNotEquals(color(rows, 0), color(rows, 1));

		player.findViewById(R.id.play_set).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.playdialog_playstyle02).performClick();
		settings.findViewById(R.id.playdialog_ok).performClick();
		// 70 seconds of main-looper time runs past the end of the 60 s track. Still playing
		// afterwards means the chosen play style (playstyle02) started the audio again.
		Players.idleFor(Duration.ofSeconds(70));
		assertTrue(Players.player().isPlaying());

		player.findViewById(R.id.play_explain).performClick();
		// openedName consumes the started intent without starting the screen, so the next tap's
		// intent is the one read next.
		assertEquals("com.privetia.history.explain.ExplainTabActivity", Players.openedName(player));
		player.findViewById(R.id.topbar_right_tv_newword).performClick();
		assertEquals("com.privetia.history.book.NewWordsActivity", Players.openedName(player));
	}

	/** The word's "more" opens its dictionary entry from dict_more.db. */
	@Test
	public void dictionaryShowsAWordsEntry() throws Exception {
		Activity player = englishPlayer();
		ListView rows = (ListView) player.findViewById(R.id.play_listview_item);
		// getView with a null convertView inflates a fresh row 0, and its "more" view is tapped
		// there.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_play_layout_more).performClick();
		Dialog dict = ShadowDialog.getLatestDialog();
		assertEquals("n. 单词（占位释义）", ((TextView) dict.findViewById(R.id.dialog_chinese)).getText().toString());
	}

	/** 生词: the unit's words, "more" on a word the dictionary lacks says so, long-press removes a word. */
	@Test
	public void newWordBook() throws Exception {
		Activity player = englishPlayer();
		DataNewwordHelper db = new DataNewwordHelper();
		db.openNewword(player);
		NewWord word = new NewWord();
		word.setWord("zzyzx");
		word.setYinbiao("[zz]");
		word.setExplain("占位生词");
		word.setHavemore("0");
		// The word is saved with havemore "0" before the new-word screen opens, so the list holds
		// only this one word and its "more" view has no dictionary entry to show.
		db.insertNewwordsData(word);
		player.findViewById(R.id.topbar_right_tv_newword).performClick();
		Activity book = Players.opened(player);
		final ListView rows = (ListView) book.findViewById(R.id.newword_listview);
		// The new-word list fills in later than the screen opens, so the test waits for exactly
		// one row.
		Launch.idleUntil(() -> rows.getAdapter().getCount() == 1);
		assertEquals("占位生词", text(rows, 0, R.id.item_textview_chinese));

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_play_layout_more).performClick();
		assertEquals("暂无该单词的其他释义", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chinese)).getText().toString());

		// The long-click listener is called directly with a null view at position 0. Confirming
		// the dialog must then empty both the adapter and the database query.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		Launch.confirm();
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, db.queryNewwordsUnit(0, 0).size());
	}

	/** History tab, first book, unit 1: the list's tab titles, audio on the first tabs only, 练习 opens the quiz. */
	@Test
	public void historyTextbookPlayerAndPractice() throws Exception {
		HomeGroupActivity home = Players.home();
		home.findViewById(R.id.main_group_bottombar_layout03).performClick();
		Activity list = Launch.tap(home, R.id.main_grid_view_new, 0);
		int size = list.getIntent().getIntArrayExtra(Constant.EXTRA_FILE_SIZE_ARRAY)[0];
		// The history unit's file uses the history storage prefix plus "a0_0", sized from index 0
		// of the list's size array.
		StandIn.sizedFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + "a0_0", size);
		Activity player = Launch.tap(list, R.id.unit_listview, 0);
		final ListView rows = (ListView) player.findViewById(R.id.play_listview_item);
		Launch.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertEquals("原文", ((TextView) player.findViewById(R.id.play_books_topmenu_tv01)).getText().toString());
		assertEquals("注释", text(rows, 0, R.id.item_textview_chinese));
		// On the third top tab the play button is gone, which shows that audio is offered only on
		// the first tabs.
		player.findViewById(R.id.play_books_topmenu_tv03).performClick();
		Launch.idle();
		assertEquals(View.GONE, player.findViewById(R.id.play_playorpause).getVisibility());

		player.findViewById(R.id.play_practice).performClick();
		final Activity quiz = Players.opened(player);
		// Practice items are added to the layout after the screen starts, so the test waits for a
		// first child before reading the title.
		Launch.idleUntil(() -> ((android.view.ViewGroup) quiz.findViewById(R.id.activity_practice_content_layout)).getChildCount() > 0);
		assertEquals("题目精练（共2题）", ((TextView) quiz.findViewById(R.id.topbar_text)).getText().toString());
		View first = ((android.view.ViewGroup) quiz.findViewById(R.id.activity_practice_content_layout)).getChildAt(0);
		((RadioButton) first.findViewById(R.id.item_practice_rb02)).setChecked(true);
		assertEquals("A", ((TextView) first.findViewById(R.id.item_practice_answer_result_tv)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_practice_explain_tv).getVisibility());
	}

	/** Chinese tab, 必修上册, unit 3: no audio (size 0 in its table), so it opens as the text-only tabs do. */
	@Test
	public void unitWithoutAudioOpensTextOnly() throws Exception {
		HomeGroupActivity home = Players.home();
		home.findViewById(R.id.main_group_bottombar_layout02).performClick();
		Activity list = Launch.tap(home, R.id.group_main_gridview_new, 0);
		// Index 2 of the size array is 0, so no file is written for unit 3. Its player must hide
		// both the play button and the seek bar.
		assertEquals(0, list.getIntent().getIntArrayExtra(Constant.EXTRA_FILE_SIZE_ARRAY)[2]);
		Activity player = Launch.tap(list, R.id.unit_listview, 2);
		Launch.idle();
		assertEquals(View.GONE, player.findViewById(R.id.play_playorpause).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.play_books_seekbar_layout).getVisibility());
	}

	/** 听力 → the first set → unit 1: practice marks an answer at once; test mode scores on 提交答案. */
	@Test
	public void listeningPlayer() throws Exception {
		Activity player = examPlayer(1, R.id.group_exam_gridview_moni_new);
		final ListView rows = (ListView) player.findViewById(R.id.listen_listview);
		// The wait needs more than one row, and one further idle lets the ListView lay out
		// children, because getChildAt(0) reads a child on screen.
		Launch.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		Launch.idle();
		// The observer counts the adapter's change notifications; answering one question must
		// cause exactly one.
		final int[] rebinds = {0};
		rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				rebinds[0]++;
			}
		});
		((RadioButton) rows.getChildAt(0).findViewById(R.id.item_practice_rb01)).performClick();
		Launch.idle();
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_practice_answer_result_tv).getVisibility());
		assertEquals(1, rebinds[0]);

		// In test mode, answers are scored only on submit. With one of two questions answered
		// right, the message starts "共2题，答对1题".
		player.findViewById(R.id.play_test_change).performClick();
		player.findViewById(R.id.topbar_right_tv).performClick();
		String score = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString();
		assertTrue(score, score.startsWith("共2题，答对1题"));
	}

	/** The listening player closed before its loader is done: the loader's result finds the player gone. */
	@Test
	public void listeningPlayerClosedWhileLoading() throws Exception {
		Activity list = examUnits(1, R.id.group_exam_gridview_moni_new);
		Launch.cell(list, R.id.unit_listview, 0).performClick();
		// The player is built from the intent the tap recorded, then created and destroyed without
		// resuming. Its loader therefore ends after the screen is gone. The sleep and idle let
		// that result arrive, and the test passes if nothing throws.
		Robolectric.buildActivity(ListenPlayerActivityNew.class, shadowOf(list).getNextStartedActivity()).create().destroy();
		Thread.sleep(1000);
		Launch.idle();
	}

	/** 写作 → the first set → unit 1: essay lines, a chosen speed shows and playback runs. */
	@Test
	public void writingPlayer() throws Exception {
		Activity player = examPlayer(3, R.id.group_exam_listview01);
		final ListView rows = (ListView) player.findViewById(R.id.play_listview_word);
		Launch.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		player.findViewById(R.id.play_set).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		// speed04 is the choice whose label the player then shows as "快速".
		settings.findViewById(R.id.playdialog_speed04).performClick();
		settings.findViewById(R.id.playdialog_ok).performClick();
		player.findViewById(R.id.play_playorpause).performClick();
		Launch.idle();
		assertEquals("快速", ((TextView) player.findViewById(R.id.play_seekbar_speed_tv)).getText().toString());
		assertTrue(Players.player().isPlaying());
	}

	private static Activity englishPlayer() throws Exception {
		HomeGroupActivity home = Players.home();
		Activity list = Launch.tap(home, R.id.main_grid_view_new, 0);
		int size = list.getIntent().getIntArrayExtra(Constant.EXTRA_FILE_SIZE_ARRAY)[0];
		// English units live under the RJB storage prefix plus "a0_0", with the size the list
		// declares for unit 1.
		StandIn.sizedFile(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW + "a0_0", size);
		Activity player = Launch.tap(list, R.id.unit_listview, 0);
		final ListView rows = (ListView) player.findViewById(R.id.play_listview_item);
		Launch.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		return player;
	}

	/** English tab menu item → its sets screen → first set (the unit list) → unit 1 on disk → its player. */
	private static Activity examPlayer(int menu, int setsList) throws Exception {
		// Opens unit 1 (position 0) on the unit list that examUnits returns.
		return Launch.tap(examUnits(menu, setsList), R.id.unit_listview, 0);
	}

	/** The same, up to the unit list with unit 1 on disk. */
	private static Activity examUnits(int menu, int setsList) throws Exception {
		HomeGroupActivity home = Players.home();
		Activity sets = Launch.tap(home, R.id.main_grid_view_menu, menu);
		// The writing sets list (group_exam_listview01) is tapped at position 1; every other sets
		// list is tapped at position 0.
		Activity list = Launch.tap(sets, setsList, setsList == R.id.group_exam_listview01 ? 1 : 0);
		int size = list.getIntent().getIntArrayExtra(Constant.EXTRA_UNIT_SIZE_ARRAY)[0];
		// The exam unit file goes under the store path from the list's intent plus "0_0", sized
		// from EXTRA_UNIT_SIZE_ARRAY.
		StandIn.sizedFile(list.getIntent().getStringExtra(Constant.EXTRA_STORE_PATH) + "0_0", size);
		return list;
	}

	private static String text(ListView rows, int pos, int id) {
		// Builds a fresh row view for the position and returns the text of one of its TextViews.
		return ((TextView) rows.getAdapter().getView(pos, null, rows).findViewById(id)).getText().toString();
	}

	private static int color(ListView rows, int pos) {
		// Reads the English text color of a freshly built row, which reflects the adapter's
		// current highlight.
		return ((TextView) rows.getAdapter().getView(pos, null, rows).findViewById(R.id.item_textview_english)).getCurrentTextColor();
	}
}
