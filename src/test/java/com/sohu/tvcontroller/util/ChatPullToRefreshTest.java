package com.sohu.tvcontroller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.DisplayActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.ChatMsgEntity;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.teleal.cling.support.model.DataInfo;

/**
 * The chat pop-up for what the TV plays (real prosody on loopback): it opens with the room's last
 * 10 messages, and pulling the list down from its top loads the older ones above them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPullToRefreshTest {

	private final XmppConnectionTest peer = new XmppConnectionTest();

	@BeforeClass
	public static void startProsody() throws Exception {
		XmppConnectionTest.startProsody();
	}

	@After
	public void close() {
		peer.close();
	}

	@Test
	public void pullingTheChatDownLoadsTheOlderMessages() throws Exception {
		String tvid = "p" + System.currentTimeMillis();
		MultiUserChat room = peer.otherUserInRoom("b" + System.nanoTime(), tvid + "_1");
		for (int i = 1; i <= 12; i++) {
			room.sendMessage("word " + i);
		}
		// as ConnectService opens the pop-up for what the TV reports it plays
		DataInfo data = new DataInfo();
		data.setSid("1003");
		data.setVid("100302");
		data.setCid("2");
		data.setTvid(tvid);
		data.setSite("1");
		data.setVname("Night Train");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class);
		intent.putExtra("data", data);
		AppHost host = new AppHost();
		ListView list = (ListView) host.launch(DisplayActivity.class, intent).findViewById(R.id.listview);
		for (int i = 0; i < 200 && list.getCount() < 10; i++) {
			host.runUntil(null, 50);
		}
		assertEquals(10, list.getCount());
		assertEquals("word 3", ((ChatMsgEntity) list.getItemAtPosition(0)).getText());

		// the user scrolls up to the first message shown, then pulls the list down
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(list, 600);
		for (int i = 0; i < 200 && list.getCount() < 12; i++) {
			host.runUntil(null, 50);
		}
		assertEquals(12, list.getCount());
		assertEquals("word 1", ((ChatMsgEntity) list.getItemAtPosition(0)).getText());
		assertTrue(host.visibleTexts().contains("word 1"));
	}

	/** A finger drawn down the list by distance pixels and lifted. */
	private static void pull(ListView list, int distance) {
		long t = SystemClock.uptimeMillis();
		int[] steps = { 0, distance / 2, distance, distance };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < steps.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 10, 10 + steps[i], 0);
			list.dispatchTouchEvent(event);
			event.recycle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
