/*
 * Launches HomeActivity before each test and drives its left sliding menu and action bar by
 * clicking views. It then reads currentShowFragment, the fragment in fragment_container and the
 * visible texts. The menu maps to these content codes: 12 for the ranking, which is the default, 4
 * settings, 7 favourites, 8 history, 13 login and 14 capture. Action bar clicks are checked
 * through the next started activity that Robolectric recorded.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sohu.tvcontroller.fragment.CaptureFragment;
import com.sohu.tvcontroller.fragment.CollectFragment;
import com.sohu.tvcontroller.fragment.LoginFragment;
import com.sohu.tvcontroller.fragment.PlayHistoryFragment;
import com.sohu.tvcontroller.fragment.RankingFragment;
import com.sohu.tvcontroller.fragment.SetFragment;

import com.sohu.tvcontroller.util.XmppConnection;

/**
 * The home screen: the left sliding menu switches the content, the action bar opens the device
 * list, the TV control and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		home = host.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
		// 500 ms lets the default ranking content load before any test clicks.
		host.runUntil(null, 500);
	}

	/** As the app does on leaving: the chat session the ranking opened is closed. */
	@After
	public void closeChat() {
		XmppConnection.getInstance().closeConnection();
	}

	@Test
	public void leftMenuSwitchesTheContent() throws Exception {
		// 12 is the ranking's code, the content shown on launch when there is no FRAGMENT_ID
		// extra.
		assertEquals(12, home.currentShowFragment);
		assertTrue(content() instanceof RankingFragment);
		// Each row holds the menu view id, the expected currentShowFragment, the expected fragment
		// class and a title string id; the ranking comes last and has no title to check, so the
		// loop ends on the default content.
		Object[][] items = {
				{R.id.settingView, 4, SetFragment.class, R.string.fragment_set_label},
				{R.id.collectView, 7, CollectFragment.class, R.string.collect_label},
				{R.id.historyView, 8, PlayHistoryFragment.class, R.string.history_label},
				{R.id.personalView, 13, LoginFragment.class, R.string.login_label},
				{R.id.scaleView, 14, CaptureFragment.class, R.string.scale_login_label},
				{R.id.rankingView, 12, RankingFragment.class, null}};
		for (Object[] item : items) {
			// The left action bar image opens the sliding menu, and every menu click must close it
			// again.
			home.findViewById(R.id.actionbarLeftImageView).performClick();
			assertTrue(home.isShowSlidingMenu());
			home.findViewById((Integer) item[0]).performClick();
			host.runUntil(null, 300);
			assertFalse(home.isShowSlidingMenu());
			assertEquals(item[1], home.currentShowFragment);
			assertEquals(item[2], content().getClass());
			if (item[3] != null) {
				assertTrue(host.visibleTexts().contains(app.getString((Integer) item[3])));
			}
		}
		// Now playing is refused while nothing plays on the TV.
		home.findViewById(R.id.actionbarLeftImageView).performClick();
		home.findViewById(R.id.playingLayout).performClick();
		host.runUntil(null, 300);
		// Still 12: refusing the now-playing entry leaves the ranking in place.
		assertEquals(12, home.currentShowFragment);
		assertTrue(host.visibleTexts().contains(app.getString(R.string.fragment_playing_no_data)));
	}

	/** Opened on the favourites, the user goes to the play history, leaves the app and comes back to it. */
	@Test
	public void comingBackShowsTheLastContentNotTheOpenedOne() throws Exception {
		// FRAGMENT_ID 7 opens the favourites directly instead of the ranking.
		home = host.launch(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra(HomeActivity.FRAGMENT_ID, 7));
		host.runUntil(null, 300);
		assertEquals(7, home.currentShowFragment);
		home.findViewById(R.id.actionbarLeftImageView).performClick();
		home.findViewById(R.id.historyView).performClick();
		host.runUntil(null, 300);
		// Takes the screen out of the foreground and back in; the content must stay the history
		// (8), not the launch extra 7.
		host.inFront(false);
		host.inFront(true);
		host.runUntil(null, 300);
		assertEquals(8, home.currentShowFragment);
		assertTrue(content() instanceof PlayHistoryFragment);
	}

	@Test
	public void actionBarOpensDeviceListTvControlAndSearch() throws Exception {
		home.findViewById(R.id.actionbarRight1ImageView).performClick();
		// getNextStartedActivity removes the intent it returns, so each check reads the activity
		// started by the click just before it, in this order.
		assertEquals(DeviceListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.actionbarRight2ImageView).performClick();
		assertEquals(TVControlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.actionbarRight3ImageView).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search is started with source "2", while SearchScreenTest launches it with "1".
		assertEquals("2", search.getStringExtra("front_view_source"));
	}

	private Fragment content() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
}
