package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.teleal.cling.support.model.DataInfo;

import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvcontroller.util.XmppConnectionTest;

/**
 * The chat rooms as a user reaches them, against the real prosody on loopback
 * (config/prosody/start-prosody.sh) and the stand-in HTTP server, with a second user in the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreensTest {

	private final XmppConnectionTest peer = new XmppConnectionTest();

	@BeforeClass
	public static void startProsody() throws Exception {
		XmppConnectionTest.startProsody();
	}

	@After
	public void close() {
		peer.close();
	}

	/** Home's ranking header shows the top video's room; its chat opens, shows the history and exchanges text. */
	@Test
	public void rankingHeaderOpensTheTopVideosRoomWhereTextGoesBothWays() throws Exception {
		AppHost host = new AppHost();
		String word = "hello " + System.nanoTime();
		MultiUserChat b = peer.otherUserInRoom("b" + System.nanoTime(), "100105_1");
		// The header shows the room's last 10 lines, oldest first: all of them this test's.
		for (int i = 0; i < 10; i++) {
			send(b, word + " " + i);
		}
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

	/**
	 * The pop-up the app opens when the TV plays a video: the room's messages, one sent from the
	 * pop-up reaches the room and the other user's answer shows.
	 */
	@Test
	public void theTvPopupExchangesMessagesWithTheRoom() throws Exception {
		AppHost host = new AppHost();
		String word = "pop " + System.nanoTime();
		MultiUserChat b = peer.otherUserInRoom("b" + System.nanoTime(), "100202_1");
		send(b, word);
		DisplayActivity popup = popup(host, "100202", "Blue River 2 02");
		assertTrue(pass(host, word, 3));
		// The window wraps the layout the pop-up sizes to 90 % of the screen.
		assertEquals(popup.findViewById(R.id.layout).getWidth(), popup.getWindow().getDecorView().getWidth());

		String mine = "from the sofa " + System.nanoTime();
		((EditText) popup.findViewById(R.id.et_sendmessage)).setText(mine);
		popup.findViewById(R.id.btn_send).performClick();
		assertNotNull(receive(b, mine));
		assertTrue(pass(host, mine, 1)); // an own line shows as text
		String second = "and again " + System.nanoTime();
		((EditText) popup.findViewById(R.id.et_sendmessage)).setText(second);
		popup.findViewById(R.id.btn_send).performClick();
		assertTrue(pass(host, second, 3));
		String reply = "answer " + System.nanoTime();
		send(b, reply);
		assertTrue(pass(host, reply, 3));
	}

	/**
	 * The chat the notification of what the TV plays opens: a clip held to record is uploaded to
	 * the voice path, reaches the other user as a voice message and plays back from the server.
	 */
	@Test
	public void aRecordedClipIsUploadedSentAndPlayedBack() throws Exception {
		AppHost host = new AppHost();
		MultiUserChat b = peer.otherUserInRoom("b" + System.nanoTime(), "100303_1");
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("TVID", "100303");
		intent.putExtra("NAME", "Night Train 03");
		intent.putExtra("SOURCE", "1");
		intent.putExtra("DEVICEID", "uuid:standin-tv");
		ChatActivity chat = host.launch(ChatActivity.class, intent);
		for (int i = 0; i < 50 && b.getOccupantsCount() < 2; i++) {
			host.runUntil(null, 100);
		}
		assertEquals(2, b.getOccupantsCount());

		chat.findViewById(R.id.ivPopUp).performClick();
		View rcd = chat.findViewById(R.id.btn_rcd);
		assertEquals(View.VISIBLE, rcd.getVisibility());
		rcd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.rcChat_popup).getVisibility());
		// The microphone fills the recorder's file for a second.
		MediaRecorder recorder = ReflectionHelpers.getField(chat, "mRecorder");
		File clip = new File(shadowOf(recorder).getOutputPath());
		Files.write(clip.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		Thread.sleep(1100);
		rcd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

		// The server serves the uploaded clip (whichever test sandbox's stand-in holds the port).
		String url = XmppConnection.SOURD_SERVER_HOST + clip.getName();
		for (int i = 0; i < 50 && served(url) == null; i++) {
			host.runUntil(null, 100);
		}
		assertEquals(9, served(url).length);
		host.runUntil(null, 500);
		Message got = receive(b, "_" + clip.getName() + "_1");
		assertNotNull(got);
		assertEquals("1", got.getProperty("type"));
		host.runUntil(null, 300);
		View row = voiceRow((ListView) chat.findViewById(R.id.listview));
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		row.findViewById(R.id.tv_center).performClick();
		host.runUntil(null, 300);
		assertEquals(DataSource.toDataSource(url), player[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
	}

	/** The chat a scanned code opens names the video: its title opens the video's detail. */
	@Test
	public void aScannedCodesChatTitleOpensTheVideosDetail() throws Exception {
		AppHost host = new AppHost();
		// as CaptureFragment opens it for a code that named a video
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("TVID", "100302");
		intent.putExtra("SOURCE", "1");
		intent.putExtra("NAME", "Night Train 02");
		intent.putExtra("SID", 1003L);
		intent.putExtra("VID", 100302L);
		intent.putExtra("CID", 2);
		ChatActivity chat = host.launch(ChatActivity.class, intent);
		assertTrue(host.visibleTexts().contains("Night Train 02"));
		chat.findViewById(R.id.actionbarTitleTextView).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1003L, detail.getLongExtra(VideoDetailActivity.VIDEO_SID, 0));
		assertEquals(100302L, detail.getLongExtra(VideoDetailActivity.VIDEO_VID, 0));
		assertEquals(2, detail.getIntExtra(VideoDetailActivity.VIDEO_CID, 0));
		host.runUntil(null, 1000);
	}

	/**
	 * A blank message is not sent; a message still waiting for the room's echo is resent from its
	 * bubble and reaches the room again.
	 */
	@Test
	public void aWaitingMessageIsResentFromItsBubble() throws Exception {
		AppHost host = new AppHost();
		String tvid = "8" + System.nanoTime();
		MultiUserChat b = peer.otherUserInRoom("b" + System.nanoTime(), tvid + "_1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("TVID", tvid);
		intent.putExtra("SOURCE", "1");
		intent.putExtra("NAME", "Live show");
		ChatActivity chat = host.launch(ChatActivity.class, intent);
		for (int i = 0; i < 50 && b.getOccupantsCount() < 2; i++) {
			host.runUntil(null, 100);
		}
		host.runUntil(null, 500);
		ListView list = (ListView) chat.findViewById(R.id.listview);
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		input.setText("   ");
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(pass(host, "消息不能为空", 1));
		assertEquals(0, list.getCount());

		String mine = "again " + System.nanoTime();
		input.setText(mine);
		chat.findViewById(R.id.btn_send).performClick();
		// The list shows the new row before the main looper hands over the echo.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		View row = list.getChildAt(list.getChildCount() - 1);
		assertEquals(mine, ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.waitBar).getVisibility());
		row.findViewById(R.id.tv_center).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定重发该消息?", ((TextView) dialog.findViewById(R.id.summaryTextView)).getText().toString());
		dialog.findViewById(R.id.okButton).performClick();
		assertNotNull(receive(b, mine));
		assertNotNull(receive(b, mine));
		host.runUntil(null, 500);
		int rows = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (mine.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_chatcontent)).getText().toString())) {
				assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.waitBar).getVisibility());
				rows++;
			}
		}
		assertTrue(rows > 0);
	}

	/** In the TV pop-up too, a message still waiting for the room's echo is resent from its bubble. */
	@Test
	public void aWaitingMessageIsResentFromThePopup() throws Exception {
		AppHost host = new AppHost();
		String tvid = "9" + System.nanoTime();
		MultiUserChat b = peer.otherUserInRoom("b" + System.nanoTime(), tvid + "_1");
		DisplayActivity popup = popup(host, tvid, "Live show");
		for (int i = 0; i < 50 && b.getOccupantsCount() < 2; i++) {
			host.runUntil(null, 100);
		}
		host.runUntil(null, 500);
		ListView list = (ListView) popup.findViewById(R.id.listview);
		String mine = "once more " + System.nanoTime();
		((EditText) popup.findViewById(R.id.et_sendmessage)).setText(mine);
		popup.findViewById(R.id.btn_send).performClick();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		View row = list.getChildAt(list.getChildCount() - 1);
		assertEquals(mine, ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
		row.findViewById(R.id.tv_center).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		assertNotNull(receive(b, mine));
		assertNotNull(receive(b, mine));
	}

	/** The pop-up's favourite button starts from the video's state: on a favourite it removes it. */
	@Test
	public void aFavouriteIsRemovedFromThePopup() throws Exception {
		AppHost host = new AppHost();
		CollectContentProvider favourites = new CollectContentProvider(RuntimeEnvironment.getApplication());
		Collect favourite = new Collect();
		favourite.setSubjectId(1002);
		favourite.setVideoId(100202);
		favourites.addCollect(favourite, null);
		DisplayActivity popup = popup(host, "100202", "Blue River 2 02");
		TextView button = (TextView) popup.findViewById(R.id.collect);
		assertEquals(popup.getString(R.string.collected), button.getText().toString());
		button.performClick();
		assertFalse(favourites.isCollected(100202));
		assertEquals(popup.getString(R.string.notcollect), button.getText().toString());
	}

	/** The TV pop-up, opened as the app opens it for a video that the TV plays. */
	private static DisplayActivity popup(AppHost host, String tvid, String vname) {
		DataInfo playing = new DataInfo();
		playing.setTvid(tvid);
		playing.setSite("1");
		playing.setVname(vname);
		playing.setSid("1002");
		playing.setVid("100202");
		playing.setCid("2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class);
		intent.putExtra("data", playing);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return host.launch(DisplayActivity.class, intent);
	}

	/** The body the server answers for url, or null when it has none. */
	private static byte[] served(String url) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		return http.getResponseCode() == 200 ? http.getInputStream().readAllBytes() : null;
	}

	/** The list's last row of a voice message. */
	private static View voiceRow(ListView list) {
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View play = list.getChildAt(i).findViewById(R.id.play);
			if (play != null && play.getVisibility() == View.VISIBLE) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no voice row");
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
}
