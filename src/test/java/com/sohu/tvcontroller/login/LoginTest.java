/*
 * Covers log in, log out, cloud sync and VIP state through the login screen on HomeActivity. It
 * also offers static helpers that other login tests reuse: openLogin and logIn drive the screen,
 * logOut confirms its dialog, and get, hits and last read the server's record of requests over
 * HTTP. The server's base URL comes from a system property. localHistory lists the video ids in
 * the local play history. Tests type credentials, wait a given time, then compare that record with
 * the app's preferences, content providers and views.
 */
package com.sohu.tvcontroller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.calmelia.tv.application.SohuApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.personalcenter.utils.VipUtils;
import com.calmelia.tv.util.CloudUtils;
import com.calmelia.tv.util.MD5Utils;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.constant.URLConstants;
import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvcontroller.util.ConfigUtils;

/** Log in, log out and the VIP state, from the left menu's login item. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Home as Welcome starts it; the left menu's user name opens the login screen. */
	static Activity openLogin(AppHost host) throws Exception {
		// Started with an explicit intent and no extras, as the welcome screen does.
		Activity home = host.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		host.runUntil(null, 300);
		home.findViewById(R.id.personalView).performClick();
		host.runUntil(null, 300);
		return home;
	}

	/**
	 * Types the passport and the single test password that every test user shares. ms is how long
	 * the app may run afterwards: a cloud sync needs far longer than a plain login.
	 */
	static void logIn(AppHost host, Activity home, String passport, long ms) throws Exception {
		((TextView) home.findViewById(R.id.usernameView)).setText(passport);
		((TextView) home.findViewById(R.id.passwordView)).setText("123456");
		home.findViewById(R.id.loginView).performClick();
		host.runUntil(null, ms);
	}

	static void logOut(AppHost host, Activity home) throws Exception {
		// The logout item only opens a dialog; its OK button performs the logout.
		home.findViewById(R.id.loginOutTextView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		host.runUntil(null, 300);
	}

	/** A GET as another client of the same servers would send it. */
	static String get(String url) throws Exception {
		// A plain URL connection rather than the app's HttpUtils, so the request comes from
		// outside the app; try-with-resources closes the stream.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The stand-in server's requests under path, asked over HTTP: its instance may be another sandbox's. */
	static List<Map<String, String>> hits(String path) throws Exception {
		// The path goes into the query unencoded; each hit becomes a map of its request
		// parameters.
		return new Gson().fromJson(get(base() + "/debug/hits?path=" + path),
				new TypeToken<List<Map<String, String>>>() {
				}.getType());
	}

	static String base() {
		return System.getProperty(URLConstants.API_BASE_KEY);
	}

	static String last(String path, String key) throws Exception {
		List<Map<String, String>> hits = hits(path);
		// Reads the key from the list's last entry; it is null when the path has no hits or that
		// hit lacks the key.
		return hits.isEmpty() ? null : hits.get(hits.size() - 1).get(key);
	}

	static List<Long> localHistory(Context context) {
		final List<Long> vids = new ArrayList<Long>();
		// The list holds whatever onSuccess added by the time getHistoryList returns; onNoData and
		// onError leave it empty.
		new PlayHistoryContentProvider(context).getHistoryList(new OnOperateListener() {
			@Override
			public void onSuccess(Object list) {
				for (PlayHistory h : (List<PlayHistory>) list) {
					vids.add(h.getVideoId());
				}
			}

			@Override
			public void onNoData() {
			}

			@Override
			public void onError(String err) {
			}
		});
		return vids;
	}

	@Test
	public void logInStoresTheUserAndSyncsTheCloud() throws Exception {
		AppHost host = new AppHost();
		Context app = RuntimeEnvironment.getApplication();
		// a new process: CloudUtils of an earlier test holds that test's application
		Field cloudUtils = CloudUtils.class.getDeclaredField("mCloudUtils");
		cloudUtils.setAccessible(true);
		cloudUtils.set(null, null);
		// kept on the phone before login: a favourite and a watched episode
		Collect fav = new Collect();
		fav.setVideoId(100102);
		fav.setSubjectId(1001);
		fav.setCategoryId(2);
		fav.setCollectTime(System.currentTimeMillis());
		new CollectContentProvider(app).addCollect(fav, null);
		PlayHistory watched = new PlayHistory();
		watched.setVideoId(100103);
		watched.setSubjectId(1001);
		watched.setCid(2);
		watched.setPlayedTime(300);
		watched.setLastWatchTime(System.currentTimeMillis());
		new PlayHistoryContentProvider(app).addOrUpdate(watched, null);
		// the same user watched another video on another phone
		get(URLConstants.getLoginUrl("vip@example.com", MD5Utils.crypt("123456"), "other-phone"));
		get(URLConstants.addSingleCloudPlayHistory("vip@example.com", "1002", 100301, 1003, 600, false, 31));

		Activity home = openLogin(host);
		// Given 9 s, because login here also uploads local data and downloads the cloud history.
		logIn(host, home, "vip@example.com", 9000);

		// The server must receive the MD5 of the password, not the plain text.
		assertEquals(MD5Utils.crypt("123456"), last("/user/login", "password"));
		assertEquals("vip@example.com", ConfigUtils.getConfString(app, "user_passport"));
		// The token is kept in two stores, and both must agree.
		assertEquals(ConfigUtils.getConfString(app, "user_token"), PersonalUtils.getLoginToken(app));
		assertEquals("vip@example.com", AppContext.getInstance().getPassport());
		assertEquals("vip", ((TextView) home.findViewById(R.id.personalView)).getText().toString());
		assertFalse(hits("/img/avatar-1002").isEmpty());
		// The local favourite is uploaded in a batch whose entry starts with vid|subject, here
		// "100102|1001|".
		assertTrue(last("/cloud/fav/add_batch", "vs").startsWith("100102|1001|"));
		// The local history entry goes up as vid|played time, here "100103|300|".
		assertTrue(last("/cloud/history/add_batch", "vs").startsWith("100103|300|"));
		// Video 100301, watched on the other phone, must come down into the local history; the
		// message prints the list when it is missing.
		assertTrue(localHistory(app).toString(), localHistory(app).contains(100301L));
		assertTrue(SohuApplication.getIdMap().containsKey(100102L));
	}

	@Test
	public void wrongPasswordShowsTheError() throws Exception {
		AppHost host = new AppHost();
		Activity home = openLogin(host);
		((TextView) home.findViewById(R.id.usernameView)).setText("plain@example.com");
		((TextView) home.findViewById(R.id.passwordView)).setText("654321");
		home.findViewById(R.id.loginView).performClick();
		host.runUntil(null, 2000);
		assertEquals(home.getString(R.string.fragment_login_error), ShadowToast.getTextOfLatestToast());
		// After the error the login form stays visible for another try.
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginLinearLayout).getVisibility());
		assertFalse(ConfigUtils.isLogin(home));
	}

	@Test
	public void logOutClearsUserPrefsAndHistory() throws Exception {
		AppHost host = new AppHost();
		Activity home = openLogin(host);
		logIn(host, home, "plain@example.com", 2000);
		PlayHistory watched = new PlayHistory();
		watched.setVideoId(100101);
		watched.setSubjectId(1001);
		// An entry made while logged in must be gone after the logout.
		new PlayHistoryContentProvider(home).addOrUpdate(watched, null);
		logOut(host, home);
		assertFalse(ConfigUtils.isLogin(home));
		assertFalse(PersonalUtils.getIsLogin(home));
		assertEquals("", PersonalUtils.getLoginToken(home));
		assertEquals("", PersonalUtils.getUserId(home));
		assertEquals("", AppContext.getInstance().getPassport());
		assertTrue(localHistory(home).isEmpty());
		assertEquals(home.getString(R.string.login_not), ((TextView) home.findViewById(R.id.personalView)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginLinearLayout).getVisibility());
	}

	@Test
	public void logOutClearsTheLegacyLoginFlag() throws Exception {
		AppHost host = new AppHost();
		Activity home = openLogin(host);
		// a phone updated from the old version still holds its login flag
		home.getSharedPreferences(PersonalUtils.OLD_CONFIG, Context.MODE_PRIVATE).edit().putBoolean("user_login", true).commit();
		logIn(host, home, "plain@example.com", 2000);
		logOut(host, home);
		// isLogin reads that old flag, unlike getIsLogin, so logout must have cleared it too.
		assertFalse(PersonalUtils.isLogin(home));
	}

	@Test
	public void plainVipAndExpiredUsersDiffer() throws Exception {
		AppHost host = new AppHost();
		Activity home = openLogin(host);
		String[] users = {"plain", "vip", "expired"};
		// The arrays run in parallel by index: an expired user plays as a non-VIP yet still counts
		// as a VIP login, and shows no expiry summary.
		String[] states = {VipUtils.PLAY_TYPE_NON_VIPER, VipUtils.PLAY_TYPE_VIPER, VipUtils.PLAY_TYPE_NON_VIPER};
		boolean[] vipLogin = {false, true, true};
		String[] summary = {"", home.getString(R.string.fragment_login_date_expire_label, "2099-12-31"), ""};
		for (int i = 0; i < users.length; i++) {
			logIn(host, home, users[i] + "@example.com", 2000);
			// Each message names the user, so a failure shows which of the three broke.
			assertEquals(users[i], states[i], VipUtils.getUserState(home, TVControllerApplication.getSohuUser()));
			assertEquals(users[i], vipLogin[i], PersonalUtils.getIsVipLogin(home));
			assertEquals(users[i], summary[i], ((TextView) home.findViewById(R.id.personalSummaryView)).getText().toString());
			// Logs out each time, so the next user starts from the login form.
			logOut(host, home);
		}
	}
}
