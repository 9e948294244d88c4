/*
 * Launches WelcomeActivity under Robolectric and follows the start through to HomeActivity. Each
 * test reads StubServer's hit counts per path before acting and compares them after, so only its
 * own requests are checked. Tests that change shared process state (the manufacture properties,
 * the API base system property, AppConstants' sver, the stub server itself) put it back in finally
 * blocks, so later tests see the shipped values. waitForDialog lets the app run until a dialog is
 * showing, for the update check and network failures that answer with one; after each test the
 * chat connection is closed.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.calmelia.tv.logger.util.constant.AppConstants;
import com.calmelia.tv.personalcenter.cloud.UserCenterResponse;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.util.MD5Utils;
import com.calmelia.tv.util.constant.URLConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.stub.StubServer;
import com.sohu.tvcontroller.util.XmppConnection;

/**
 * The start: the loading screen, the device check, the services, the update check and its
 * answers, then the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * The test's application, used for strings, system services and stored settings.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
	}

	/** As the app does on leaving: the chat session the ranking opened is closed. */
	@After
	public void closeChat() {
		XmppConnection.getInstance().closeConnection();
	}

	@Test
	public void startChecksForUpdateAndReachesHomeWithTheRanking() throws Exception {
		int updates = StubServer.hits("/api/update").size();
		int loadings = StubServer.hits("/api/loading").size();
		host.launch(WelcomeActivity.class, null);
		List<String> texts = host.visibleTexts();
		assertTrue(texts.contains(app.getString(R.string.app_name_logo)));
		assertTrue(texts.contains("1.2.0"));
		assertFalse(texts.contains(app.getString(R.string.welcome_error_info_1)));

		HomeActivity home = host.runUntil(HomeActivity.class, 20000);
		assertNotNull(home);
		// One start makes exactly one update check.
		assertEquals(updates + 1, StubServer.hits("/api/update").size());
		host.runUntil(null, 2000);
		// NewAdvLoadingService fetched the loading picture's setting; ConnectService set its alarm.
		assertTrue(StubServer.hits("/api/loading").size() > loadings);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertEquals(12, home.currentShowFragment);
		ListView list = (ListView) home.findViewById(R.id.listView);
		assertTrue(list.getAdapter().getCount() > 1);
		// The first start covers the ranking with the menu guide, the action bar hidden, until tapped.
		View bar = home.findViewById(R.id.actionbarLayout);
		assertEquals(View.GONE, bar.getVisibility());
		ViewGroup ranking = (ViewGroup) list.getParent();
		// Tapping the ranking's topmost child, the guide, dismisses it and shows the action bar.
		ranking.getChildAt(ranking.getChildCount() - 1).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void loggedInUserIsLoggedInAgainBeforeTheUpdateCheck() throws Exception {
		// An earlier session's login, kept as the login page keeps it.
		String url = URLConstants.getLoginUrl("plain@example.com", MD5Utils.crypt("123456"), "earlier-session");
		// The login answer comes from the stub server through the app's own login URL, so the
		// stored user matches what the server knows.
		String json = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		UserCenterResponse<UserCenterLoginResponseRoot> login = new Gson().fromJson(json,
				new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>() {}.getType());
		SohuUser user = login.getData().getData().getUser().getSohuUser();
		ConfigUtils.setUserData(app, user, user.getPassport());

		int updates = StubServer.hits("/api/update").size();
		host.launch(WelcomeActivity.class, null);
		HomeActivity home = host.runUntil(HomeActivity.class, 20000);
		List<Map<String, String>> autoLogins = StubServer.hits("/user/autologin");
		// The newest autologin request carries the token saved from the earlier session.
		assertEquals(user.getToken(), autoLogins.get(autoLogins.size() - 1).get("token"));
		assertEquals(updates + 1, StubServer.hits("/api/update").size());
		assertTrue(PersonalUtils.getIsLogin(app));
		home.toggle();
		host.runUntil(null, 500);
		assertTrue(host.visibleTexts().contains("plain"));
	}

	@Test
	public void failedDeviceCheckShowsTheErrorAndStartGoesOn() throws Exception {
		Properties manufacture = PropertiesHelper.getProperties(PropertiesHelper.PROPERTIES_MANUFACTURE_PATH);
		// A copy of the shipped values; the finally block clears and refills the same Properties
		// object, because the test changes that shared object itself.
		Properties shipped = (Properties) manufacture.clone();
		// A manufacturer's build for another model.
		manufacture.setProperty("device_check_state", "1");
		manufacture.setProperty("device_model", "sometv-phone");
		try {
			host.launch(WelcomeActivity.class, null);
			assertTrue(host.visibleTexts().contains(app.getString(R.string.welcome_error_info_1)));
			assertNotNull(host.runUntil(HomeActivity.class, 20000));
		} finally {
			manufacture.clear();
			manufacture.putAll(shipped);
		}
	}

	@Test
	public void unreachableServerOffersRetryAndCancelGoesOn() throws Exception {
		String base = System.getProperty(URLConstants.API_BASE_KEY);
		// Points the API base at a loopback port so the start's requests fail to connect.
		System.setProperty(URLConstants.API_BASE_KEY, "http://127.0.0.1:1");
		try {
			host.launch(WelcomeActivity.class, null);
			Dialog dialog = waitForDialog();
			assertTrue(host.visibleTexts().contains(app.getString(R.string.dialog_net_error)));
			assertTrue(host.visibleTexts().contains(app.getString(R.string.retry)));
			dialog.findViewById(R.id.cannelButton).performClick();
			assertNotNull(host.runUntil(HomeActivity.class, 5000));
		} finally {
			System.setProperty(URLConstants.API_BASE_KEY, base);
		}
	}

	@Test
	public void optionalUpdateOffersTheDownload() throws Exception {
		AppConstants constants = AppConstants.getInstance();
		String shipped = constants.getSver();
		// An sver below the stub's 1.2.0 makes the check offer the update; with 1.1.9 the offer is
		// optional, while the 0.9 of the tests below makes it forced.
		constants.setSver("1.1.9");
		try {
			host.launch(WelcomeActivity.class, null);
			Dialog dialog = waitForDialog();
			assertTrue(host.visibleTexts().contains("1.2.0: faster search, cloud favourites"));
			int downloads = StubServer.hits("/download/").size();
			dialog.findViewById(R.id.okButton).performClick();
			host.runUntil(null, 5000);
			assertEquals(downloads + 1, StubServer.hits("/download/tvcontroller-1.2.0.apk").size());
			// The APK fetched is handed to the installer and the start screen closes.
			assertTrue(host.current.get().isFinishing());
		} finally {
			constants.setSver(shipped);
		}
	}

	@Test
	public void forcedUpdateRefusedClosesTheApp() throws Exception {
		AppConstants constants = AppConstants.getInstance();
		String shipped = constants.getSver();
		constants.setSver("0.9");
		try {
			host.launch(WelcomeActivity.class, null);
			Dialog dialog = waitForDialog();
			assertTrue(host.visibleTexts().contains("1.2.0: faster search, cloud favourites"));
			dialog.findViewById(R.id.cannelButton).performClick();
			// No home screen within 3000 ms: refusing a forced update ends the start.
			assertNull(host.runUntil(HomeActivity.class, 3000));
			assertTrue(host.current.get().isFinishing());
			// Home, however reached, says so and goes back to the start screen.
			host.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
			assertTrue(host.visibleTexts().contains(app.getString(R.string.check_update_force)));
			// Moves the main looper 3 s ahead so the delayed return to the start screen falls due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertNotNull(host.runUntil(WelcomeActivity.class, 1000));
		} finally {
			constants.setSver(shipped);
		}
	}

	@Test
	public void forcedUpdateWhoseDownloadFailsOffersRetry() throws Exception {
		AppConstants constants = AppConstants.getInstance();
		String shipped = constants.getSver();
		constants.setSver("0.9");
		try {
			host.launch(WelcomeActivity.class, null);
			Dialog dialog = waitForDialog();
			// The finally block starts the server again for the tests that follow.
			StubServer.stop(); // the network drops before the download
			dialog.findViewById(R.id.okButton).performClick();
			assertTrue(host.runUntilShown(app.getString(R.string.dialog_net_error), 5000));
			assertTrue(host.visibleTexts().contains(app.getString(R.string.retry)));
		} finally {
			constants.setSver(shipped);
			TestServer.start();
		}
	}

	private Dialog waitForDialog() throws Exception {
		// The 15 s deadline is wall-clock time, while each round lets the app run 200 ms; if no
		// dialog shows in time the test fails with an AssertionError.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			host.runUntil(null, 200);
			// The latest dialog may be one already closed, so it counts only while it is showing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				return dialog;
			}
		}
		throw new AssertionError("no dialog");
	}
}
