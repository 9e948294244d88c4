/*
 * Each test launches SearchActivity with an empty keyword and source "1", types into the action
 * bar box, presses Enter and waits up to 10 seconds for texts to appear. Server requests are read
 * from StubServer and narrowed by hits to those whose recorded _path equals the asked path
 * exactly. hits, last and await are static and package-visible so that other test classes reuse
 * them. Searched words are checked in the local search history table through the content resolver.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.calmelia.tv.db.BaseContentProvider;
import com.sohu.tvcontroller.stub.StubServer;

/**
 * The search screen as HomeActivity's search button opens it: hot words, suggestions while
 * typing, the local search history and its clear button, a search with its paged results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

	private AppHost host;
	private SearchActivity search;
	private EditText box;

	@Before
	public void openSearch() throws Exception {
		host = new AppHost();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("front_view_source", "1");
		intent.putExtra("keyword", "");
		search = host.launch(SearchActivity.class, intent);
		box = (EditText) search.findViewById(R.id.actionbarEditText);
	}

	private boolean shows(String text) throws Exception {
		// Every wait on a text in this class shares the same 10 second limit.
		return host.runUntilShown(text, 10000);
	}

	/** The requests to exactly path. */
	static List<Map<String, String>> hits(String path) {
		List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
		// The recorded _path is compared for equality, so only requests to exactly this path are
		// kept.
		for (Map<String, String> hit : StubServer.hits(path)) {
			if (hit.get("_path").equals(path)) {
				hits.add(hit);
			}
		}
		return hits;
	}

	/** Runs the app until cond holds, for up to ms; whether it does. */
	static boolean await(AppHost host, BooleanSupplier cond, long ms) throws Exception {
		// The deadline comes from the wall clock; the condition is checked before each 50 ms step
		// and once more after the loop, so a condition met at the deadline still counts.
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			host.runUntil(null, 50);
		}
		return cond.getAsBoolean();
	}

	static Map<String, String> last(String path) {
		List<Map<String, String>> hits = hits(path);
		// When no request to path was recorded, get(-1) throws IndexOutOfBoundsException.
		return hits.get(hits.size() - 1);
	}

	/** Types into the search box as the user does: tap it, then, a moment later, enter the text. */
	private void type(String text) throws Exception {
		// The click and a 300 ms run come before setText, so the text arrives after the box has
		// been tapped.
		box.performClick();
		host.runUntil(null, 300);
		box.setText(text);
	}

	private void pressEnter() {
		// Both the down and the up event are sent, making one full key press.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	private ListView resultList() {
		return (ListView) search.findViewById(R.id.resultFragment).findViewById(R.id.listView);
	}

	/** The result row whose title is title, or null. */
	private View resultRow(String title) {
		ListView list = resultList();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView t = (TextView) row.findViewById(R.id.titleTextView);
			// contentEquals compares the CharSequence from getText without converting it; rows
			// without a titleTextView are skipped.
			if (t != null && title.contentEquals(t.getText())) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void hotWordsComeFromTheServer() throws Exception {
		assertTrue(shows("Kitchen Stars"));
		// all five, the odd one alone in its row
		assertTrue(host.visibleTexts().containsAll(Arrays.asList("Blue River", "Night Train", "Paper Moon", "Robot Cat")));
		assertFalse(StubServer.hits("/api/search/hot").isEmpty());
	}

	@Test
	public void suggestionsWhileTyping() throws Exception {
		assertTrue(shows("Kitchen Stars"));
		type("river");
		assertTrue(shows("River of Tea"));
		assertTrue(host.visibleTexts().contains("Blue River 2"));
		// The suggestion request carries the typed text as key.
		assertEquals("river", last("/api/search/suggest").get("key"));
	}

	@Test
	public void clearedInputKeepsTheHotWordsWhenALateSuggestionArrives() throws Exception {
		assertTrue(shows("Kitchen Stars"));
		type("river");
		// The box is cleared at once; the 1500 ms run gives a late suggestion reply for "river"
		// time to arrive, and it must not replace the hot words.
		box.setText("");
		host.runUntil(null, 1500);
		assertTrue(host.visibleTexts().contains("Kitchen Stars"));
		assertFalse(host.visibleTexts().contains("River of Tea"));
	}

	@Test
	public void searchRecordsTheWordAndListsResultsWithVipBadge() throws Exception {
		type("Blue");
		pressEnter();
		assertTrue(shows("Blue River 2"));
		assertEquals(View.VISIBLE, resultRow("Blue River 2").findViewById(R.id.vipViewlabel).getVisibility());
		// Only Blue River 2 has the VIP badge; for Blue River the badge stays INVISIBLE rather
		// than GONE.
		assertEquals(View.INVISIBLE, resultRow("Blue River").findViewById(R.id.vipViewlabel).getVisibility());
		assertEquals("Blue", last("/api/search").get("key"));
		Cursor words = search.getContentResolver().query(BaseContentProvider.getTableUri("sohu_video_searchhistory"),
				null, null, null, null);
		// The first row of the history table holds the word just searched.
		assertTrue(words.moveToFirst());
		assertEquals("Blue", words.getString(words.getColumnIndex("search_word")));
		words.close();
	}

	@Test
	public void resultsComePageByPageAsTheListScrolls() throws Exception {
		type("i");
		pressEnter();
		// Polls in 50 ms steps, at most 200 of them (10 seconds), until the first page of 10
		// results is listed.
		for (int i = 0; i < 200 && resultList().getCount() < 10; i++) {
			host.runUntil(null, 50);
		}
		assertEquals(10, resultList().getCount());
		// scrolled to the bottom, the list asks for page 2
		resultList().setSelection(9);
		for (int i = 0; i < 100 && resultList().getCount() < 12; i++) {
			host.runUntil(null, 50);
		}
		// Page 2 adds 2 rows to the 10 from page 1, and its request asks for page "2".
		assertEquals(12, resultList().getCount());
		assertEquals("i", last("/api/search").get("key"));
		assertEquals("2", last("/api/search").get("page"));
	}

	@Test
	public void historyShownNewestFirstAndClearedByItsButton() throws Exception {
		for (String word : new String[] {"Blue", "Night"}) {
			type(word);
			pressEnter();
			// Waits for a result, Blue River or Night Train, before the left action bar image
			// leads back to the history view.
			assertTrue(shows(word + (word.equals("Blue") ? " River" : " Train")));
			search.findViewById(R.id.actionbarLeftImageView).performClick();
		}
		assertTrue(shows("Night"));
		List<String> texts = host.visibleTexts();
		// Newest first: Night, searched second, comes after the history heading and before Blue.
		assertTrue(texts.indexOf("搜索记录") < texts.indexOf("Night"));
		assertTrue(texts.indexOf("Night") < texts.indexOf("Blue"));
		// The clear button is found by its text.
		host.viewWithText(null, "清空").performClick();
		assertTrue(shows("暂无数据"));
		assertFalse(host.visibleTexts().contains("Night"));
	}

	@Test
	public void emptyKeywordOnlyToasts() throws Exception {
		search.findViewById(R.id.actionbarRight3ImageView).performClick();
		// Counted after the click; an equal count 300 ms later shows that an empty keyword sends
		// no search request.
		int searches = hits("/api/search").size();
		host.runUntil(null, 300);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(searches, hits("/api/search").size());
	}

	@Test
	public void spacesOnlyKeywordOnlyToasts() throws Exception {
		// A box holding only spaces gets the same toast as an empty one.
		type("   ");
		pressEnter();
		host.runUntil(null, 300);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noMatchShowsTheEmptyState() throws Exception {
		type("zzz");
		pressEnter();
		assertTrue(shows("没有找到相关节目"));
		assertTrue(host.visibleTexts().contains("换个关键词试试"));
	}
}
