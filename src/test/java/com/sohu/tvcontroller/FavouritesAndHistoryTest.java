/*
 * Each test seeds the local favourites or play-history table through the content providers and,
 * when it needs the cloud, logs in with TestLogin and adds a cloud entry over HTTP. It then opens
 * the list from the home screen's left menu and checks which titles show. A row tap is followed
 * until a VideoDetailActivity starts, and the subject and video ids are read from that activity's
 * intent extras. Request counts from SearchScreenTest.hits, taken before and after the list opens,
 * show whether the cloud list was asked for. The rows helper counts a table's rows through the
 * content resolver.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.tv.db.BaseContentProvider;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.net.HttpUtils;

/**
 * The favourites and play history lists as the left menu of the home screen opens them: the local
 * tables when logged out, the user's cloud lists when logged in; an item opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndHistoryTest {

	/**
	 * The one application object used by the providers, the content resolver and the intents in
	 * every helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;

	@Before
	public void start() throws Exception {
		// A new host for each test, so no activity from an earlier test is reused.
		host = new AppHost();
	}

	/**
	 * Launches the home screen, clicks a left menu entry by its view id and runs the app for 300
	 * ms so the chosen list can load.
	 */
	private HomeActivity openFromMenu(int menuItem) throws Exception {
		HomeActivity home = host.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
		home.findViewById(menuItem).performClick();
		host.runUntil(null, 300);
		return home;
	}

	/** Taps the row showing title and returns the detail screen it opens. */
	private VideoDetailActivity open(HomeActivity home, String title) throws Exception {
		// Only rows that are laid out as children are searched, so the title must already be on
		// screen; every caller first waits for it with runUntilShown.
		ListView list = (ListView) home.findViewById(R.id.fragment_container).findViewById(R.id.listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (host.viewWithText(list.getChildAt(i), title) != null) {
				// The click goes to the row's content layout rather than to the row view itself.
				list.getChildAt(i).findViewById(R.id.listviewItemLayoutContent).performClick();
			}
		}
		return host.runUntil(VideoDetailActivity.class, 5000);
	}

	private void localFavourite(long sid, long vid, String title) {
		Collect c = new Collect();
		c.setSubjectId(sid);
		c.setVideoId(vid);
		c.setSubjectTitle(title);
		c.setCollectTime(System.currentTimeMillis());
		// The listener turns a provider error into an AssertionError, so a failed insert fails the
		// test right here.
		new CollectContentProvider(app).addCollect(c, new LocalTablesListener());
	}

	private void localHistory(long sid, long vid, String title, long playedSeconds) {
		PlayHistory h = new PlayHistory();
		h.setSubjectId(sid);
		h.setVideoId(vid);
		h.setTitle(title);
		// Played time is in seconds; 600 seconds later shows as 00:10:00.
		h.setPlayedTime(playedSeconds);
		h.setLastWatchTime(System.currentTimeMillis());
		new PlayHistoryContentProvider(app).addOrUpdate(h, new LocalTablesListener());
	}

	/**
	 * Listener shared by both seeding helpers: success and no data are ignored, and any error
	 * message becomes an AssertionError.
	 */
	private static class LocalTablesListener implements com.calmelia.tv.util.db.listener.OnOperateListener {
		@Override
		public void onSuccess(Object obj) {
		}

		@Override
		public void onNoData() {
		}

		@Override
		public void onError(String err) {
			throw new AssertionError(err);
		}
	}

	private int rows(String table) {
		// Queries every row and column of the named table; the cursor is closed before the count
		// is returned.
		Cursor c = app.getContentResolver().query(BaseContentProvider.getTableUri(table), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void favouritesFromTheLocalTableWhenLoggedOut() throws Exception {
		localFavourite(1003, 100302, "Night Train");
		// Cloud favourites requests counted before the list opens; the same count afterwards shows
		// that the logged-out list came from the local table only.
		int cloud = SearchScreenTest.hits("/cloud/fav/list").size();
		HomeActivity home = openFromMenu(R.id.collectView);
		assertTrue(host.runUntilShown("Night Train", 5000));
		assertEquals(cloud, SearchScreenTest.hits("/cloud/fav/list").size());
		VideoDetailActivity detail = open(home, "Night Train");
		assertNotNull(detail);
		// The detail intent carries the seeded ids as the long extras SID and VID; the default 0
		// would mean the extra is missing.
		assertEquals(1003L, detail.getIntent().getLongExtra("SID", 0));
		assertEquals(100302L, detail.getIntent().getLongExtra("VID", 0));
	}

	@Test
	public void favouriteDeletedFromItsDetailScreen() throws Exception {
		localFavourite(1003, 100302, "Night Train");
		HomeActivity home = openFromMenu(R.id.collectView);
		assertTrue(host.runUntilShown("Night Train", 5000));
		VideoDetailActivity detail = open(home, "Night Train");
		// Waits for the detail text the server supplies before any detail control is touched.
		assertTrue(host.runUntilShown("A detective rides the last train.", 10000));
		detail.findViewById(R.id.text3).performClick();
		assertTrue(host.runUntilShown("3", 30000));
		detail.findViewById(R.id.collect).performClick();
		// Clicking collect on a favourited video removes it; await polls in 50 ms steps, for up to
		// 5 seconds, until the table holds no rows.
		assertTrue(SearchScreenTest.await(host, () -> rows("sohu_video_collect") == 0, 5000));
	}

	@Test
	public void favouritesFromTheCloudWhenLoggedIn() throws Exception {
		localFavourite(1003, 100302, "Night Train");
		// Logging in stores the user and token the way the login screen does, which makes the list
		// come from the cloud.
		SohuUser user = TestLogin.logIn(app, "plain@example.com", "123456");
		// Adds a single cloud favourite with subject 2002 and video 200201; the list later shows
		// it as Summer Rain.
		HttpUtils.getHttpStr(app, URLConstants.addSingleCloudCollection(user.getPassport(), user.getId(), 200201, 2002, 100,
				user.getToken()));
		HomeActivity home = openFromMenu(R.id.collectView);
		assertTrue(host.runUntilShown("Summer Rain", 5000));
		// The local Night Train entry must not appear once the user is logged in.
		assertFalse(host.visibleTexts().contains("Night Train"));
		// The cloud list request must carry the logged-in user's passport.
		assertEquals("plain@example.com", SearchScreenTest.last("/cloud/fav/list").get("passport"));
		VideoDetailActivity detail = open(home, "Summer Rain");
		assertEquals(2002L, detail.getIntent().getLongExtra("SID", 0));
	}

	@Test
	public void playHistoryFromTheLocalTableWhenLoggedOut() throws Exception {
		localHistory(1001, 100102, "Blue River 02", 600);
		int cloud = SearchScreenTest.hits("/cloud/history/list").size();
		HomeActivity home = openFromMenu(R.id.historyView);
		assertTrue(host.runUntilShown("Blue River 02", 5000));
		// 600 played seconds are shown as 00:10:00, that is 10 minutes, after a fixed prefix.
		assertTrue(host.visibleTexts().contains("观看至00:10:00"));
		assertEquals(cloud, SearchScreenTest.hits("/cloud/history/list").size());
		VideoDetailActivity detail = open(home, "Blue River 02");
		assertEquals(100102L, detail.getIntent().getLongExtra("VID", 0));
	}

	@Test
	public void playHistoryFromTheCloudWhenLoggedInIsKeptLocally() throws Exception {
		localHistory(1001, 100102, "Blue River 02", 600);
		SohuUser user = TestLogin.logIn(app, "plain@example.com", "123456");
		// Adds a cloud play-history entry for subject 4001 and video 400102; the list later shows
		// it as episode 2 of Robot Cat.
		HttpUtils.getHttpStr(app, URLConstants.addSingleCloudPlayHistory(user.getPassport(), user.getId(), 400102, 4001, 300,
				false, 31));
		HomeActivity home = openFromMenu(R.id.historyView);
		assertTrue(host.runUntilShown("Robot Cat第2集", 5000));
		assertFalse(host.visibleTexts().contains("Blue River 02"));
		// Two rows: the seeded local entry plus the cloud entry, which is written to the local
		// table when the cloud list loads.
		assertEquals(2, rows("sohu_video_history"));
		VideoDetailActivity detail = open(home, "Robot Cat第2集");
		assertEquals(4001L, detail.getIntent().getLongExtra("SID", 0));
	}
}
