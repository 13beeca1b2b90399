/*
 * Opens the textbook search through SearchScreens (app start, a tab, its search icon), creates the
 * local data with the "create data" button, then checks what the screen and its lists render. The
 * helpers read text anywhere in a view tree. They build list rows through the adapter with no
 * recycled view, so a row can be checked even when it is not on screen. The tests cover first-use
 * data creation, result rows with their red highlight, the twenty-entry history and its deletion,
 * the subject and book filter, and a result opening its whole unit scrolled to the hit.
 */
package com.privetia.history.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.Launch;
import com.privetia.history.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The textbook search, opened from the search icon of tabs 1-4. */
public class SearchTest extends AppTestCase {

	private static String text(Activity screen, int id) {
		// Starting from the window's decor view lets one lookup serve an activity, while the
		// overload below serves a row or a dialog view.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Row {@code position} of a list, laid out as it shows. */
	private static View row(ListView list, int position) {
		// Passing null as convertView makes the adapter inflate and bind a new row on each call,
		// so rows off screen can be read or clicked too.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void firstUseCreatesTheDataOfAllSubjects() {
		final SearchActivity search = SearchScreens.open(2);
		// The tip is not visible at once, so the test polls until it is before reading it.
		Launch.idleUntil(() -> search.findViewById(R.id.search_tip).getVisibility() == View.VISIBLE);
		assertEquals(search.getString(R.string.search_tip_first_other), text(search, R.id.search_tip));
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_create_db).getVisibility());

		Dialog progress = SearchScreens.createData(search);
		// View.findViewById returns the view itself when its own id matches, so passing the
		// dialog's download_tip view as the root finds that same view.
		assertEquals("数据生成中...（不消耗手机流量）", text(progress.findViewById(R.id.download_tip), R.id.download_tip));
		assertFalse(progress.isShowing());
		assertEquals(View.GONE, search.findViewById(R.id.search_create_db).getVisibility());
		assertEquals(search.getString(R.string.search_tip_other), text(search, R.id.search_tip));
		DataBookQueryHelper db = new DataBookQueryHelper();
		db.open(search);
		for (int firstBook : new int[] {7101, 6501, 4001, 5001, 6001}) {
			// The second argument is 1 for each of these five book ids, and every one of them must
			// report as inserted after the single creation run.
			assertTrue(db.checkBookInsertState(firstBook, 1));
		}
	}

	@Test
	public void aWordIsFoundWithItsBookUnitRedMatchAndTranslation() {
		SearchActivity search = SearchScreens.open(1);
		SearchScreens.createData(search);
		SearchScreens.search(search, "第7册第43课");
		ListView results = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(2, results.getAdapter().getCount());
		View first = row(results, 0);
		assertEquals("必修上册 43 第7册第43课", text(first, R.id.item_unitname));
		Spanned line = (Spanned) ((TextView) first.findViewById(R.id.item_text_english)).getText();
		assertEquals("第7册第43课 原文 第1句", line.toString());
		// Only the first span is checked. It must be red and run from 0 to 7, which is exactly the
		// 7 characters of the search word "第7册第43课" at the start of the line.
		ForegroundColorSpan red = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals(0, line.getSpanStart(red));
		assertEquals(7, line.getSpanEnd(red));
		assertEquals("注释", text(first, R.id.item_text_chinese));
	}

	@Test
	public void historyKeepsTheNewestTwentyAndNothingFoundShowsTheTip() {
		SearchActivity search = SearchScreens.open(1);
		SearchScreens.createData(search);
		for (int i = 1; i <= 21; i++) {
			// Each word is unique and matches nothing, so twenty-one searches add twenty-one
			// history entries, and the last one leaves the nothing-found tip showing.
			SearchScreens.search(search, "无此文字" + i);
		}
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_tip).getVisibility());
		assertEquals("没有搜索到该单词在课本中的相关信息。", text(search, R.id.search_tip));

		Intent again = new Intent(search.getIntent());
		// A fresh activity built from a copy of the same intent shows the history the way a new
		// visit would, rather than from the screen that recorded it.
		final SearchActivity reopened = Robolectric.buildActivity(SearchActivity.class, again).setup().get();
		final GridView history = (GridView) reopened.findViewById(R.id.search_history_gridview);
		Launch.idleUntil(() -> history.getAdapter().getCount() > 0);
		assertEquals(20, history.getAdapter().getCount());
		assertEquals("无此文字21", text(history.getAdapter().getView(0, null, history), R.id.item_textview));
		// The newest entry comes first. Position 0 holds word 21 and position 19 holds word 2, so
		// of the twenty-one entries only the oldest, word 1, was dropped.
		assertEquals("无此文字2", text(history.getAdapter().getView(19, null, history), R.id.item_textview));

		reopened.findViewById(R.id.search_history_delete).performClick();
		Launch.confirm();
		// After the delete tap and Launch.confirm, the history adapter is checked for zero
		// entries.
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void rowsStillShownAfterTheFilterSwitchesSubjectBind() {
		SearchActivity search = SearchScreens.open(3);
		SearchScreens.createData(search);
		SearchScreens.search(search, "第1课");
		ListView results = (ListView) search.findViewById(R.id.search_listview);
		assertTrue(results.getAdapter().getCount() > 0);
		search.findViewById(R.id.fiter_result_tv).performClick();
		row((ListView) search.findViewById(R.id.scope_listview_project), 0).performClick();
		search.findViewById(R.id.scope_tran_iv).performClick();
		// There are no assertions in this loop. The test passes as long as building every result
		// row after the subject switch throws nothing.
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			row(results, i);
		}
	}

	@Test
	public void theFilterNarrowsToOneBookOfAnySubjectGeographyIncluded() {
		SearchActivity search = SearchScreens.open(3);
		SearchScreens.createData(search);
		SearchScreens.search(search, "第1课");
		search.findViewById(R.id.fiter_result_tv).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.scope_layout).getVisibility());
		ListView subjects = (ListView) search.findViewById(R.id.scope_listview_project);
		// Row 4 of the subject list must be geography. Clicking it fills the book list with that
		// subject's six books.
		assertEquals("地理", text(row(subjects, 4), R.id.item_fiter_list_tv));
		row(subjects, 4).performClick();
		ListView books = (ListView) search.findViewById(R.id.scope_listview);
		assertEquals(6, books.getAdapter().getCount());
		assertEquals("必修第二册", text(row(books, 2), R.id.item_fiter_list_tv));

		row(books, 2).performClick();
		final ListView results = (ListView) search.findViewById(R.id.search_listview);
		// The title and the result count change after the book is picked, so the test polls until
		// both show geography with 2 results.
		Launch.idleUntil(() -> "地理课文搜索".equals(text(search, R.id.topbar_text))
				&& results.getAdapter().getCount() == 2);
		assertEquals(View.GONE, search.findViewById(R.id.scope_layout).getVisibility());
		assertEquals("必修第二册 01 第2册第1课", text(row(results, 0), R.id.item_unitname));
		assertEquals("第2册第1课 a 第2句", text(row(results, 1), R.id.item_text_english));
	}

	/** A small screen, so that the detail list must scroll to show the hit on its second line. */
	@Test
	@Config(qualifiers = "w360dp-h200dp")
	public void aResultOpensTheWholeUnitAtItsFirstHit() {
		// Tab 0 opens the search from topbar_search_iv, while the other tabs use topbar_right_iv
		// (see SearchScreens.open).
		SearchActivity search = SearchScreens.open(0);
		SearchScreens.createData(search);
		SearchScreens.search(search, "text");
		ListView results = (ListView) search.findViewById(R.id.search_listview);
		View first = row(results, 0);
		assertEquals("必修第一册 01 第1单元 (words)", text(first, R.id.item_unitname));
		assertEquals("text", text(first, R.id.item_text_english));
		assertEquals("第1册第1课 词2", text(first, R.id.item_text_chinese));

		first.performClick();
		SearchResultDetailActivity detail = Launch.started(search, SearchResultDetailActivity.class);
		assertEquals("必修第一册 01 第1单元", text(detail, R.id.topbar_text));
		ListView unit = (ListView) detail.findViewById(R.id.search_result_detail_listview);
		assertEquals(2, unit.getAdapter().getCount());
		// With the 200dp-high screen, a first visible position of 1 means the detail list scrolled
		// so that the hit row sits at the top.
		assertEquals(1, unit.getFirstVisiblePosition());
		Spanned hit = (Spanned) ((TextView) unit.getChildAt(0).findViewById(R.id.item_textview_english)).getText();
		// Child 0 is now list position 1, and its first 4 characters, the length of "text", must
		// carry the red span.
		assertEquals(Color.RED, hit.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
	}
}
