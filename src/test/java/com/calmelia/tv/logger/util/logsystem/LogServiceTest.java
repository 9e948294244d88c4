/*
 * Drives the whole app under Robolectric through AppHost and checks the usage log requests that
 * reach StubServer, which records the parameters of each hit by path. Most tests note how many
 * hits a path already has, trigger something in the app, and then call await, which lets the app
 * run while it looks past that mark for a hit with a given key and value, failing after 15
 * seconds. The server-down test stops the stub, waits for a stored .ua file, restarts the server
 * and advances the main looper by 120 s to reach the resend. One test drives UserActionStorage
 * directly.
 */
package com.calmelia.tv.logger.util.logsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.logsystem.bean.UserActionLogItem;
import com.calmelia.tv.logger.util.logsystem.storage.UserActionStorage;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.net.NetUtils;
import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TestServer;
import com.sohu.tvcontroller.WelcomeActivity;
import com.sohu.tvcontroller.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Usage logs from the app's start and screens reach the log server named by the setting; with the
 * server down they are stored and resent by the 120 s send loop; in test mode every item shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

	/**
	 * A fresh host for each test, since JUnit builds a new instance of the class per test method.
	 */
	private final AppHost host;

	public LogServiceTest() throws Exception {
		host = new AppHost();
	}

	@Test
	public void startLogSentWhenWelcomeOpens() throws Exception {
		// Counting the earlier hits first keeps leftovers from other launches from being matched.
		int from = StubServer.hits("/log/action").size();
		host.launch(WelcomeActivity.class, null);
		// The start item is the action hit whose memo is 0.
		Map<String, String> start = await("/log/action", from, "memo", "0");
		assertEquals("1002", start.get("url"));
		assertEquals(DeviceConstants.getInstance().getUID(), start.get("uid"));
		// The uid must equal the device UID and also be 32 characters long.
		assertEquals(32, start.get("uid").length());
		assertEquals(Build.MODEL, start.get("mfov"));
		assertEquals("1.2.0", start.get("cv"));
		// startid must be thirteen digits, the width of a current epoch time in milliseconds.
		assertTrue(start.get("startid").matches("\\d{13}"));
	}

	@Test
	public void foregroundBackgroundAndHourlyItems() throws Exception {
		startToHome();
		int from = StubServer.hits("/log/action").size();
		// Sending the app to the background must produce an action with url 2001 and a numeric
		// stamp; coming back to the front produces one with 2002.
		host.inFront(false);
		Map<String, String> background = await("/log/action", from, "url", "2001");
		assertTrue(background.get("stamp").matches("\\d+"));
		host.inFront(true);
		await("/log/action", from, "url", "2002");
		// Advancing the main looper's clock by one hour must produce a 2004 item whose stamp is
		// 3600000, one hour in milliseconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("3600000", await("/log/action", from, "url", "2004").get("stamp"));
	}

	@Test
	public void behaviourReportReachesServerWithItsParameters() throws Exception {
		startToHome();
		int from = StubServer.hits("/log/behavior").size();
		// Picking the Anime channel in the ranking's picker is the action expected to send a
		// behaviour report of type 2 with stype 1.
		pickChannel("Anime");
		Map<String, String> report = await("/log/behavior", from, "type", "2");
		assertEquals("1", report.get("stype"));
		// ts is checked only for its length, which must have as many digits as the current time in
		// milliseconds.
		assertEquals(String.valueOf(System.currentTimeMillis()).length(), report.get("ts").length());
		assertEquals(DeviceConstants.getInstance().getUID(), report.get("uid"));
		assertEquals("1.2.0", report.get("cv"));
		assertEquals(Build.MODEL, report.get("mfov"));
		Context app = RuntimeEnvironment.getApplication();
		// webtype must match the network string the app derives from the current network type.
		assertEquals(NetUtils.getNetworkStringByType(NetUtils.getNetworkType(app)), report.get("webtype"));
		assertEquals(AppContext.getInstance().getPassport(), report.get("passport"));
	}

	@Test
	public void searchWordWithSpacesAndAmpersandReachesServerWhole() throws Exception {
		startToHome();
		int from = StubServer.hits("/log/behavior").size();
		// The search word contains spaces and an ampersand; it can only arrive whole as expand2 if
		// the request encodes it, because a bare & would cut the parameter short.
		UserBehaviorReport.getInstance().reportUserBehavior("4", "1", "1", "Tom & Jerry");
		assertEquals("Tom & Jerry", await("/log/behavior", from, "type", "4").get("expand2"));
	}

	@Test
	public void storedWhileServerDownAndResentByTheSendLoop() throws Exception {
		startToHome();
		// Logs that cannot be sent are expected to be stored under files/logger.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logger");
		// With the stub stopped, the background item cannot be sent and should be written to a
		// file instead.
		StubServer.stop();
		try {
			host.inFront(false);
			long end = System.currentTimeMillis() + 15000;
			// Polls for up to 15 s, running the app in 100 ms steps, until a file appears; that
			// file must end in .ua.
			while (dir.list() == null || dir.list().length == 0) {
				assertTrue("no log file stored", System.currentTimeMillis() < end);
				host.runUntil(null, 100);
			}
			assertTrue(dir.list()[0].endsWith(".ua"));
		} finally {
			// The restart sits in finally so that the server is running again for later tests even
			// if storing fails.
			TestServer.start();
		}
		host.runUntil(null, 500);
		// The total of 0, half a second after the restart, shows that the stored item is not sent
		// on reconnect but waits for the send loop's turn.
		assertEquals("resent before the loop's turn", 0, StubServer.hits("/log/action").size());
		// Advancing the main looper by 120 s brings the send loop's turn, which must resend the
		// stored 2001 item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		await("/log/action", 0, "url", "2001");
		long end = System.currentTimeMillis() + 5000;
		// After the resend the stored file must be deleted within 5 s.
		while (dir.list().length > 0) {
			assertTrue("log file not removed", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	@Test
	public void itemsStoredInTheSameMillisecondAreAllKept() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "burst");
		UserActionStorage storage = new UserActionStorage(1);
		storage.setBaseDir(dir.getPath());
		// Twenty items stored in a tight loop, so several fall in the same millisecond; counting
		// the items across all files shows that none replaced another.
		for (int i = 0; i < 20; i++) {
			storage.store(new UserActionLogItem());
		}
		int kept = 0;
		for (File f : dir.listFiles()) {
			kept += storage.readLogItemsFromFile(f).size();
		}
		assertEquals(20, kept);
	}

	@Test
	public void testAddressShowsItemAndStatisticsDialogs() throws Exception {
		// Switches on testaddress in the domain control properties, and the finally switches it
		// off again so that later tests run without it.
		PropertiesHelper.getProperties(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH).setProperty("testaddress", "true");
		try {
			startToHome();
			pickChannel("Anime");
			host.runUntil(null, 2000);
		} finally {
			PropertiesHelper.getProperties(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH).setProperty("testaddress", "false");
		}
		List<String> titles = new ArrayList<String>();
		// Gathers the titles of every dialog shown, so that the three expected titles can be
		// looked up in one list, which is also printed if an assertion fails.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			titles.add(String.valueOf(((ShadowAlertDialog) shadowOf(dialog)).getTitle()));
		}
		assertTrue(titles.toString(), titles.contains("用户行为统计:1002"));
		assertTrue(titles.toString(), titles.contains("用户行为统计:3"));
		assertTrue(titles.toString(), titles.contains("日志系统统计信息"));
	}

	/**
	 * Launches the welcome screen, runs until HomeActivity is current, allowing up to 20 s, and
	 * then runs 1.5 s more so that the home screen settles before the test acts.
	 */
	private void startToHome() throws Exception {
		host.launch(WelcomeActivity.class, null);
		host.runUntil(HomeActivity.class, 20000);
		host.runUntil(null, 1500);
	}

	/** Opens the ranking's channel picker from the title and picks a channel. */
	private void pickChannel(String name) throws Exception {
		// Clicking the action bar title opens the channel picker; the 300 ms run lets it appear
		// before the name is looked up.
		host.current.get().findViewById(R.id.actionbarTitleTextView).performClick();
		host.runUntil(null, 300);
		click(name);
	}

	/** Clicks the view that shows text, or its nearest clickable parent. */
	private void click(String text) {
		// Starts from the text view showing the text in the decor view and climbs the parents
		// until it reaches a clickable one.
		View view = find(host.current.get().getWindow().getDecorView(), text);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text equals the string exactly;
	 * returns the first match in child order, or null.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the app run until a hit on path after the first from has key=value; returns it. */
	private Map<String, String> await(String path, int from, String key, String value) throws Exception {
		// Gives up after 15 s of wall time with a message naming the path, key and value.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			List<Map<String, String>> hits = StubServer.hits(path);
			// Math.min keeps subList valid when the recorded list is shorter than from, for
			// example after the stub restarts.
			for (Map<String, String> hit : hits.subList(Math.min(from, hits.size()), hits.size())) {
				if (value.equals(hit.get(key))) {
					return hit;
				}
			}
			assertTrue("no " + path + " hit with " + key + "=" + value, System.currentTimeMillis() < end);
			// Each round runs the app for 100 ms so that pending work can send its requests.
			host.runUntil(null, 100);
		}
	}
}
