package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLDecoder;
import java.time.Duration;

import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.annotation.GraphicsMode;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.sohu.tvcontroller.util.XmppConnection;

/**
 * The chat rooms as a user reaches them, against the real prosody on loopback
 * (config/prosody/start-prosody.sh) and the stand-in HTTP server, with a second user in the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreensTest {

	private XMPPConnection other;

	@BeforeClass
	public static void startProsody() throws Exception {
		Process p = new ProcessBuilder("bash", "config/prosody/start-prosody.sh").inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	@After
	public void close() {
		XmppConnection.getInstance().closeConnection();
		if (other != null) {
			other.disconnect();
		}
	}

	/** Home's ranking header shows the top video's room; its chat opens, shows the history and exchanges text. */
	@Test
	public void rankingHeaderOpensTheTopVideosRoomWhereTextGoesBothWays() throws Exception {
		String word = "hello " + System.nanoTime();
		MultiUserChat b = otherUserInRoom("b" + System.nanoTime(), "100105_1");
		// The header shows the room's last 10 lines, oldest first: all of them this test's.
		for (int i = 0; i < 10; i++) {
			send(b, word + " " + i);
		}
		AppHost host = new AppHost();
		host.launch(WelcomeActivity.class, null);
		host.runUntil(HomeActivity.class, 20000);
		assertTrue(pass(host, "B: " + word + " 0", 3));
		host.show("chat-1-home");

		host.current.get().findViewById(R.id.messageViewFipper).performClick();
		ChatActivity chat = host.runUntil(ChatActivity.class, 3000);
		assertEquals("Blue River 05", chat.getIntent().getStringExtra("NAME"));
		assertTrue(pass(host, word + " 9", 3));

		String mine = "hi " + System.nanoTime();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(mine);
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(pass(host, mine, 1));
		assertNotNull(receive(b, mine));
		String reply = "reply " + System.nanoTime();
		send(b, reply);
		assertTrue(pass(host, reply, 10));
		host.show("chat-2-room");
	}

	/** Lets the app's clock run on in 3 s steps until text shows. */
	private static boolean pass(AppHost host, String text, int steps) throws Exception {
		for (int i = 0; i < steps; i++) {
			host.runUntil(null, 300);
			if (host.visibleTexts().contains(text)) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		System.out.println("TEXTS " + host.visibleTexts());
		return false;
	}

	/** The next message with this text that reaches muc, or null. */
	private static Message receive(MultiUserChat muc, String text) throws Exception {
		Message got;
		while ((got = muc.nextMessage(5000)) != null) {
			if (got.getBody() != null && text.equals(URLDecoder.decode(got.getBody(), "UTF-8"))) {
				return got;
			}
		}
		return null;
	}

	private static void send(MultiUserChat muc, String text) throws Exception {
		Message m = muc.createMessage();
		m.setBody(text);
		m.setProperty("nickname", "B");
		m.setProperty("type", "0");
		muc.sendMessage(m);
	}

	private static String setting(String key) {
		return PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH, key).trim();
	}

	/** A second user on its own connection, in the room. */
	private MultiUserChat otherUserInRoom(String user, String room) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(setting(XmppConnection.KEY_HOST),
				Integer.parseInt(setting(XmppConnection.KEY_PORT)),
				setting(XmppConnection.KEY_DOMAIN));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		other = new XMPPConnection(config);
		other.connect();
		new AccountManager(other).createAccount(user, "pw");
		other.login(user, "pw");
		MultiUserChat muc = new MultiUserChat(other, room + "@" + setting(XmppConnection.KEY_MUC));
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		muc.join(user, "123", none, 5000);
		return muc;
	}
}
