package com.sohu.tvcontroller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.DeviceListActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.avtransport.MediaControl;

/**
 * Play progress that the TV reports reaches the cloud history through ConnectService, for a
 * logged-in user, once the position stands still for 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayProgressTest {

	/** The last reports come in, then 3 s pass on the phone's clock (the save waits 2 s). */
	private static void standStill(AppHost host) throws Exception {
		host.runUntil(null, 1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		host.runUntil(null, 1500);
	}

	@Test
	public void progressOverFiveSecondsIsUploaded() throws Exception {
		AppHost host = new AppHost();
		Context app = RuntimeEnvironment.getApplication();
		LoginTest.logIn(host, LoginTest.openLogin(host), "plain@example.com", 2000);
		int before = LoginTest.hits("/cloud/history/add").size();

		// the phone connects to the TV from the device list
		DeviceListActivity list = host.launch(DeviceListActivity.class, new Intent(app, DeviceListActivity.class));
		host.runUntil(null, 2000);
		// the searches' end (7 s after the last TV found) connects the default TV, which sets the
		// TV's default URL: let it happen before the user picks the TV and plays
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DlnaHelper.connection_device_found_timeout + 1000));
		host.runUntil(null, 1000);
		ListView devices = (ListView) list.findViewById(R.id.listview);
		devices.performItemClick(null, 0, 0);
		host.runUntil(null, 1000);
		// played on the TV: paused under 5 s nothing goes up; paused past 5 s the position does
		MediaControl tv = DlnaHelper.getInstance().getMediaControl();
		tv.pushVideo("1001", "2", "100104");
		host.runUntil(null, 2500);
		tv.pause();
		standStill(host);
		assertEquals(before, LoginTest.hits("/cloud/history/add").size());
		tv.play();
		host.runUntil(null, 5000);
		tv.pause();
		standStill(host);
		assertEquals(before + 1, LoginTest.hits("/cloud/history/add").size());
		assertEquals("100104", LoginTest.last("/cloud/history/add", "vid"));
		assertEquals("1001", LoginTest.last("/cloud/history/add", "uid"));
		int played = Integer.parseInt(LoginTest.last("/cloud/history/add", "play_time"));
		assertTrue(String.valueOf(played), played > 5 && played < 12);
		assertTrue(LoginTest.localHistory(app).contains(100104L));
	}
}
