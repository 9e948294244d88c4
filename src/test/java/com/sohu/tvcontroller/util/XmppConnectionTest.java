/*
 * Runs the app's XmppConnection singleton against a prosody server that a shell script starts once
 * per class, with a second XMPPConnection playing another user in the same room. otherUserInRoom
 * opens that second user and keeps its connection in the shared field other, which close()
 * disconnects after each test along with the singleton's connection. Messages the singleton hands
 * to a main-looper Handler are collected in received, and await idles that looper until the wanted
 * count has arrived. Room and user names are built from the clock, so createAccount and the rooms
 * meet names not used before.
 */
package com.sohu.tvcontroller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sohu.tvcontroller.domain.ChatMsgEntity;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat against the real prosody on loopback (config/prosody/start-prosody.sh): the pop-up's
 * vCard-first login, join, history and exchange with a second user; and the preview's and the ranking
 * header's read of a room not joined.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionTest {

	/**
	 * Fixed for the whole class; the second test appends "p", so its room's history holds only its
	 * own two messages.
	 */
	private static final String ROOM = "t" + System.currentTimeMillis() + "_1";
	private static final String A = "a" + System.nanoTime();
	/**
	 * Filled by the handler on the main looper; await reads it by count, so the nth message
	 * delivered is at index n - 1.
	 */
	private final List<Bundle> received = new ArrayList<Bundle>();
	/**
	 * Connection opened by otherUserInRoom and disconnected in close; null when a test opened
	 * none.
	 */
	private XMPPConnection other;

	/**
	 * Public and static so ChatPullToRefreshTest can start the same server; the class fails unless
	 * the script exits with 0.
	 */
	@BeforeClass
	public static void startProsody() throws Exception {
		Process p = new ProcessBuilder("bash", "config/prosody/start-prosody.sh").directory(new File("."))
				.inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	@After
	public void close() {
		// The singleton outlives each test, so its connection is closed here before the next test
		// logs in again.
		XmppConnection.getInstance().closeConnection();
		if (other != null) {
			other.disconnect();
		}
	}

	@Test
	public void popupLogsInByVCardJoinsReadsHistoryAndExchangesMessages() throws Exception {
		// B sends the early message before A joins, URL-encoded, so it reaches A only through
		// getHistory, which must decode body and nickname.
		String bName = "b" + System.nanoTime();
		MultiUserChat b = otherUserInRoom(bName, ROOM);
		Message early = b.createMessage();
		early.setBody(URLEncoder.encode("early word", "UTF-8"));
		early.setProperty("nickname", URLEncoder.encode("B 昵称", "UTF-8"));
		early.setProperty("type", "0");
		b.sendMessage(early);

		XmppConnection xmpp = XmppConnection.getInstance();
		// An anonymous user unknown to the server: the vCard look-up registers and logs in.
		assertEquals(A, xmpp.getUserVCard(A).getNickName());
		assertTrue(xmpp.getConnection().isAuthenticated());
		// Runs only when the main looper is idled by await; every message must have what 1.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				assertEquals(1, msg.what);
				received.add(msg.getData());
			}
		};
		MultiUserChat muc = xmpp.joinMultiUserChat(A, ROOM, "123", handler);
		assertNotNull(muc);
		// An empty message id reads from the newest; only the early message exists yet, so exactly
		// one comes back.
		List<ChatMsgEntity> history = xmpp.getHistory(A, ROOM, "10", "", "0", System.currentTimeMillis());
		assertEquals(1, history.size());
		assertEquals("early word", history.get(0).getText());
		assertEquals("B 昵称", history.get(0).getName());
		assertTrue(history.get(0).getMsgType());

		Message live = b.createMessage();
		live.setBody("live");
		live.setProperty("nickname", "B");
		live.setProperty("type", "0");
		b.sendMessage(live);
		Bundle bundle = await(1);
		assertEquals("0", bundle.getString("type"));
		assertEquals("live", bundle.getString("data"));
		assertEquals("B", bundle.getString("nickname"));
		assertEquals(live.getPacketID(), bundle.getString("messageId"));
		// The send time arrives as yyyy-MM-dd HH:mm:ss text.
		assertTrue(bundle.getString("sendtime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("", bundle.getString("imageUrl"));
		// name is the sender's user name, not its nickname property.
		assertEquals(bName, bundle.getString("name"));

		xmpp.sendMessage(URLEncoder.encode("A 昵称", "UTF-8"), URLEncoder.encode("http://img/a b.png", "UTF-8"), "0",
				URLEncoder.encode("你好", "UTF-8"), "", "00:01:02", muc);
		// B's queue also holds the room's echo of its own live message, so messages are read until
		// the one carrying A's videoTime; null after 5000 ms ends the loop.
		Message atB = b.nextMessage(5000);
		while (atB != null && !"00:01:02".equals(atB.getProperty("videoTime"))) {
			atB = b.nextMessage(5000);
		}
		assertNotNull(atB);
		// A's own message comes back through the room as the second bundle, decoded.
		Bundle own = await(2);
		assertEquals(A, own.getString("name"));
		assertEquals("你好", own.getString("data"));

		// Pull to refresh: what came before the live message.
		List<ChatMsgEntity> older = xmpp.getHistory(A, ROOM, "10", live.getPacketID(), "0", System.currentTimeMillis());
		// Given live's id, only what came before it is returned, the early message.
		assertEquals(1, older.size());
		assertEquals("early word", older.get(0).getText());
		xmpp.leaveRoom(muc);
	}

	@Test
	public void previewAndRankingReadARoomWithoutJoiningIt() throws Exception {
		MultiUserChat b = otherUserInRoom("b" + System.nanoTime(), ROOM + "p");
		b.sendMessage("first");
		b.sendMessage("second");
		// the room holds both once it hands the second back to its sender
		Message echo;
		do {
			echo = b.nextMessage(5000);
		} while (echo != null && !"second".equals(echo.getBody()));
		XmppConnection xmpp = XmppConnection.getInstance();
		String c = "c" + System.nanoTime();
		// C registers and logs in but never joins; regist answers "1" on success.
		assertEquals("1", xmpp.regist(c, XmppConnection.PASSWORD, "dev-c", "1", "C"));
		assertTrue(xmpp.login(c, XmppConnection.PASSWORD));
		// The two messages come back oldest first.
		List<ChatMsgEntity> preview = xmpp.getHistory(c, ROOM + "p", "30", "", "0", 0L);
		assertEquals(2, preview.size());
		assertEquals("first", preview.get(0).getText());
		assertEquals("second", preview.get(1).getText());
		List<String> lines = xmpp.getChatMessages(RuntimeEnvironment.getApplication(), false, ROOM + "p");
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).endsWith(": second"));
	}

	/** A second user on its own connection, in the room. */
	public MultiUserChat otherUserInRoom(String user, String room) throws Exception {
		// The second user reaches the same host, port and domain the singleton reads from its
		// settings.
		ConnectionConfiguration config = new ConnectionConfiguration(XmppConnection.getSetting(XmppConnection.KEY_HOST),
				Integer.parseInt(XmppConnection.getSetting(XmppConnection.KEY_PORT)),
				XmppConnection.getSetting(XmppConnection.KEY_DOMAIN));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		other = new XMPPConnection(config);
		other.connect();
		// A fresh account per call, so user must not exist yet.
		new AccountManager(other).createAccount(user, "pw");
		other.login(user, "pw");
		MultiUserChat muc = new MultiUserChat(other, room + "@" + XmppConnection.getSetting(XmppConnection.KEY_MUC));
		// Zero history stanzas keep old room messages out of B's queue, which the nextMessage
		// loops read.
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		muc.join(user, "123", none, 5000);
		return muc;
	}

	/**
	 * Up to 100 rounds of 50 ms, idling the main looper where the handler runs; returns the
	 * count-th bundle.
	 */
	private Bundle await(int count) throws InterruptedException {
		for (int i = 0; i < 100 && received.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(count, received.size());
		return received.get(count - 1);
	}
}
