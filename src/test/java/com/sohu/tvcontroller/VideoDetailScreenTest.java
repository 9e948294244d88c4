/*
 * Drives the video detail screen under Robolectric the way a user reaches it. openFromSearch types
 * a title into the search screen, waits for result rows and taps the first row; the tests then
 * wait on AppHost for texts to show and check the request parameters that SearchScreenTest.last
 * returns for a path. episodes and collect read the episode grid by walking the visible views
 * depth-first, and rows counts a content-provider table so a local favourite can be told from a
 * cloud one. Tests that need a login call TestLogin before the screen opens, so the screen starts
 * with the login already in place.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.teleal.cling.support.model.DataInfo;

import com.calmelia.tv.db.BaseContentProvider;

/**
 * The video detail screen as a search result opens it: the album, its episode grid, the month
 * picker of variety albums and the favourite button; also the favourite button of the
 * lock-screen popup.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailScreenTest {

	private AppHost host;

	/**
	 * Each test gets its own AppHost; nothing else is set up here.
	 */
	@Before
	public void start() throws Exception {
		host = new AppHost();
	}

	/** Searches for title in the search screen and opens the result row that shows it. */
	private VideoDetailActivity openFromSearch(String title) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		intent.putExtra("front_view_source", "1");
		intent.putExtra("keyword", "");
		SearchActivity search = host.launch(SearchActivity.class, intent);
		EditText box = (EditText) search.findViewById(R.id.actionbarEditText);
		// The box is tapped first, as a user would, and the app runs 300 ms before the text goes
		// in.
		box.performClick();
		host.runUntil(null, 300);
		box.setText(title);
		// Enter goes as a down and an up event, one full key press.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ListView list = (ListView) search.findViewById(R.id.resultFragment).findViewById(R.id.listView);
		// Polls in 50 ms steps, at most 200 times (about 10 s of app time), until the result list
		// has a row; if none appears, getChildAt(0) returns null and the click below throws.
		for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
			host.runUntil(null, 50);
		}
		list.getChildAt(0).findViewById(R.id.listviewItemLayoutContent).performClick();
		return host.runUntil(VideoDetailActivity.class, 5000);
	}

	/** Opens the episodes tab and returns the visible episode buttons' texts, in order. */
	private List<String> episodes(VideoDetailActivity detail) throws Exception {
		detail.findViewById(R.id.text3).performClick();
		host.runUntil(null, 300);
		List<String> texts = new ArrayList<String>();
		// Only the episode area is walked, so tab titles and other screen text stay out of the
		// list.
		collect(detail.findViewById(R.id.item_linear_layout), texts);
		return texts;
	}

	/**
	 * Walks depth-first in child order and stops at any view that is not VISIBLE, so the visible
	 * children of a hidden parent are skipped too; a TextView's text is taken before any ViewGroup
	 * check, so buttons count by their labels. For example, buttons "", "2" and "3" give ["", "2",
	 * "3"].
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					collect(((ViewGroup) view).getChildAt(i), texts);
				}
			}
		}
	}

	/** Opens the Night Train page and waits until its episodes are there, as a user would. */
	private VideoDetailActivity openNightTrain() throws Exception {
		VideoDetailActivity detail = openFromSearch("Night Train");
		assertTrue(host.runUntilShown("A detective rides the last train.", 10000));
		detail.findViewById(R.id.text3).performClick();
		// The third episode button showing means the grid has loaded; up to 30 s are allowed.
		assertTrue(host.runUntilShown("3", 30000));
		return detail;
	}

	/**
	 * Counts every row of the table through its provider URI and closes the cursor before
	 * returning.
	 */
	private static int rows(Context context, String table) {
		Cursor c = context.getContentResolver().query(BaseContentProvider.getTableUri(table), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * A count of the requests recorded so far; tests compare it before and after a tap, so earlier
	 * requests don't affect the result.
	 */
	private int hits(String path) {
		return SearchScreenTest.hits(path).size();
	}

	@Test
	public void albumDetailBySidWithItsEpisodeGrid() throws Exception {
		VideoDetailActivity detail = openFromSearch("Night Train");
		assertTrue(host.runUntilShown("A detective rides the last train.", 10000));
		assertTrue(host.visibleTexts().contains("He Lan"));
		assertEquals("1003", SearchScreenTest.last("/api/album/detail").get("sid"));
		// the current episode (1) is marked by its background instead of its number
		assertEquals(Arrays.asList("", "2", "3"), episodes(detail));
		// This album asks with desc 0 and lists 1, 2, 3; the documentary below asks with desc 1
		// and lists its episodes from the last down.
		assertEquals("0", SearchScreenTest.last("/api/album/videos").get("desc"));
	}

	@Test
	public void albumDetailByVidWhenSidIsZero() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
		// With SID 0 the screen still loads the album, and the check below shows it asked by vid.
		intent.putExtra("SID", 0L);
		intent.putExtra("VID", 100302L);
		host.launch(VideoDetailActivity.class, intent);
		assertTrue(host.runUntilShown("Night Train 02", 10000));
		assertTrue(host.visibleTexts().contains("A detective rides the last train."));
		assertEquals("100302", SearchScreenTest.last("/api/video/detail").get("vid"));
	}

	@Test
	public void documentaryEpisodesCountDown() throws Exception {
		VideoDetailActivity doc = openFromSearch("River of Tea");
		assertTrue(host.runUntilShown("Tea roads along the river.", 10000));
		doc.findViewById(R.id.text3).performClick();
		assertTrue(host.runUntilShown("River of Tea 1 Spring", 10000));
		assertEquals("1", SearchScreenTest.last("/api/album/videos").get("desc"));
		List<String> texts = host.visibleTexts();
		assertTrue(texts.indexOf("River of Tea 3 Autumn") < texts.indexOf("River of Tea 2 Summer"));
		assertTrue(texts.indexOf("River of Tea 2 Summer") < texts.indexOf("River of Tea 1 Spring"));
	}

	@Test
	public void varietyAlbumsPickEpisodesByMonth() throws Exception {
		VideoDetailActivity ent = openFromSearch("Kitchen Stars");
		assertTrue(host.runUntilShown("Celebrities cook for a village.", 10000));
		ent.findViewById(R.id.text3).performClick();
		assertTrue(host.runUntilShown(" 2025-11-14", 10000));
		// The month picker shows one label per month of the variety album.
		assertTrue(host.visibleTexts().containsAll(Arrays.asList("2025年11月", "2025年12月", "2026年01月")));
		host.viewWithText(null, "2025年12月").performClick();
		assertTrue(host.runUntilShown(" 2025-12-12", 10000));
		// Picking December replaces November's episodes instead of adding to them.
		assertFalse(host.visibleTexts().contains(" 2025-11-14"));
		assertEquals("2025", SearchScreenTest.last("/api/album/videos_by_month").get("year"));
		assertEquals("12", SearchScreenTest.last("/api/album/videos_by_month").get("month"));
	}

	@Test
	public void favouriteGoesToTheLocalTableWhenLoggedOut() throws Exception {
		VideoDetailActivity detail = openNightTrain();
		int cloud = hits("/cloud/fav/add");
		detail.findViewById(R.id.collect).performClick();
		// await lets the app run until the check holds or 5000 ms pass; a local favourite adds one
		// row and sends no cloud request.
		assertTrue(SearchScreenTest.await(host, () -> rows(detail, "sohu_video_collect") == 1, 5000));
		assertEquals(cloud, hits("/cloud/fav/add"));
	}

	@Test
	public void favouriteGoesToTheCloudWhenLoggedIn() throws Exception {
		// The login happens before the screen opens, so the screen starts logged in.
		TestLogin.logIn(RuntimeEnvironment.getApplication(), "plain@example.com", "123456");
		VideoDetailActivity detail = openNightTrain();
		int added = hits("/cloud/fav/add");
		detail.findViewById(R.id.collect).performClick();
		// the request waits its turn among the app's serial AsyncTasks
		assertTrue(SearchScreenTest.await(host, () -> hits("/cloud/fav/add") > added, 30000));
		assertEquals("100301", SearchScreenTest.last("/cloud/fav/add").get("vid"));
		assertEquals(0, rows(detail, "sohu_video_collect"));
	}

	@Test
	public void pushWithoutATvKeepsTheScreen() throws Exception {
		VideoDetailActivity detail = openFromSearch("Night Train");
		assertTrue(host.runUntilShown("A detective rides the last train.", 10000));
		detail.findViewById(R.id.push).performClick();
		host.runUntil(null, 3000);
		// With no TV connected, pushing leaves the detail screen open and its content in place.
		assertFalse(detail.isFinishing());
		assertTrue(host.visibleTexts().contains("A detective rides the last train."));
	}

	@Test
	public void lockScreenPopupCollectsToTheCloudWhenLoggedIn() throws Exception {
		TestLogin.logIn(RuntimeEnvironment.getApplication(), "plain@example.com", "123456");
		// What a TV reports as playing, handed to the popup as its "data" extra.
		DataInfo playing = new DataInfo();
		playing.setSid("1003");
		playing.setCid("2");
		playing.setVid("100302");
		playing.setTvid("100302");
		playing.setSite("1");
		playing.setVname("Night Train 02");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class);
		intent.putExtra("data", playing);
		DisplayActivity popup = host.launch(DisplayActivity.class, intent);
		int added = hits("/cloud/fav/add");
		popup.findViewById(R.id.collect).performClick();
		assertTrue(SearchScreenTest.await(host, () -> hits("/cloud/fav/add") > added, 30000));
		assertEquals("100302", SearchScreenTest.last("/cloud/fav/add").get("vid"));
	}
}
