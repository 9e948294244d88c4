package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.support.model.TransportState;

import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.sohu.tvcontroller.task.PlayHistoryTask;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.avtransport.SohuAVTransportService;
import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.motioncontrol.MotionControl;
import com.sohu.tvremote.support.Utils;

import standin.tv.MotionControlService;
import standin.tv.StandInTV;
import standin.tv.TVPlayerScreen;

/**
 * The TV jobs from the home screen as a user reaches them, against the stand-in TV that the
 * app's UPnP service start puts on the in-process network.
 */
@RunWith(RobolectricTestRunner.class)
public class TvJobsTest {

	private TVControllerApplication app;
	private AppHost host;

	@Rule
	public TestName test = new TestName();

	@Before
	public void start() throws Exception {
		// the stand-in TV is on the network unless the test's name starts "withNoTv"
		System.setProperty("standin.tv", test.getMethodName().startsWith("withNoTv") ? "off" : "on");
		app = TVControllerApplication.getInstance();
		ConfigUtils.init(app); // the first launch's settings
		freshDlna(app);
		Utils.setFailActionNum(0);
		host = new AppHost();
	}

	/** DlnaHelper is a process singleton: give it this test's application, as a fresh process would. */
	public static void freshDlna(TVControllerApplication app) {
		DlnaHelper dlna = DlnaHelper.getInstance();
		dlna.setApp(app);
		dlna.setDevices(new ArrayList<DeviceItem>());
		dlna.setMediaControl(new MediaControl(app));
		dlna.setMotionControl(new MotionControl(app));
		MediaControl.mStarted = false;
	}

	@After
	public void stop() {
		System.clearProperty("standin.tv");
		MediaControl.mStarted = false;
		StandInTV.stop();
	}

	/** Lets the app run while time passes by up to ms (delayed messages of the main looper fall due), until an activity of type until is on top. */
	private <T extends Activity> T pass(long ms, Class<T> until) throws Exception {
		for (long t = 0; t < ms; t += 1000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			T top = host.runUntil(until, 100);
			if (top != null) {
				return top;
			}
		}
		return host.runUntil(until, 500);
	}

	/** The home screen showing fragment id (-1: the start's ranking), after the start's search connected the TV. */
	private HomeActivity home(int fragmentId) throws Exception {
		HomeActivity home = host.launch(HomeActivity.class,
				new Intent(app, HomeActivity.class).putExtra(HomeActivity.FRAGMENT_ID, fragmentId));
		host.runUntil(null, 1000);
		pass(DlnaHelper.connection_device_found_timeout + 1000, null);
		return home;
	}

	private MotionControlService tv() {
		return StandInTV.get().getMotionControl();
	}

	private TVPlayerScreen player() {
		return StandInTV.get().getPlayer();
	}

	private SohuAVTransportService tvPlayer() {
		return (SohuAVTransportService) StandInTV.get().getAVTransportService();
	}

	private TransportState tvState() throws Exception {
		return tvPlayer().getTransportInfo(MediaRenderer.getPlayerInstanceId()).getCurrentTransportState();
	}

	private static int drawableOf(View view) {
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The user drags a seek bar to progress and lets go. */
	private static void drag(SeekBar bar, int progress) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onStopTrackingTouch(bar);
	}

	private static void swipe(View view, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void startFindsTheTvConnectsItAndTheDeviceListShowsIt() throws Exception {
		HomeActivity home = home(-1);
		DeviceItem tv = DlnaHelper.getInstance().getApp().getDmrDeviceItem();
		// the phone's own media server is on the network too: only the renderer with MotionControlService is listed
		assertEquals(Arrays.asList(tv), DlnaHelper.getInstance().getDevices());
		assertEquals(StandInTV.get().getDevice().getIdentity().getUdn(), tv.getUdn());
		assertEquals(Build.MODEL, tv().getConnectedDevice());
		assertEquals(tv.getUdn().getIdentifierString(), ConfigUtils.getConfString(app, "device_name"));

		home.findViewById(R.id.actionbarRight1ImageView).performClick();
		DeviceListActivity list = host.runUntil(DeviceListActivity.class, 3000);
		host.show("tv-devices");
		assertTrue(host.visibleTexts().contains("Stand-in"));
		ConfigUtils.setConf(app, "device_name", "");
		ListView listView = (ListView) list.findViewById(R.id.listview);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		host.runUntil(null, 1000);
		assertEquals(tv.getUdn().getIdentifierString(), ConfigUtils.getConfString(app, "device_name"));
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals(R.drawable.device_item_selected, drawableOf(row));
	}

	@Test
	public void withNoTvTheDeviceListIsEmptyAndSaysSo() throws Exception {
		HomeActivity home = home(-1);
		home.findViewById(R.id.actionbarRight1ImageView).performClick();
		DeviceListActivity list = host.runUntil(DeviceListActivity.class, 3000);
		assertTrue(host.visibleTexts().contains(list.getString(R.string.fragment_devicelist_error_title)));
		list.findViewById(R.id.actionbarRight3ImageView).performClick(); // search again
		assertFalse(host.visibleTexts().contains(list.getString(R.string.fragment_devicelist_error_title)));
		pass(DlnaHelper.connection_device_not_found_timeout, null);
		host.show("tv-no-devices");
		assertTrue(host.visibleTexts().contains(list.getString(R.string.fragment_devicelist_error_title)));
		assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getCount());
	}

	private static PlayHistory historyItem() {
		PlayHistory history = new PlayHistory();
		history.setSubjectId(1001);
		history.setVideoId(100102);
		history.setCid(2);
		history.setTitle("Blue River 02");
		history.setPlayedTime(300);
		history.setLastWatchTime(System.currentTimeMillis());
		return history;
	}

	/** A video in the play history, pushed with its push button; its dialog's end opens the detail. */
	private void pushFromHistory() throws Exception {
		new PlayHistoryTask().addLocalPlayHistory(app, historyItem());
		HomeActivity home = home(8);
		home.findViewById(R.id.summarybuttonTextView).performClick();
		host.runUntil(null, 2000);
		host.show("tv-pushed");
		assertTrue(host.visibleTexts().contains(home.getString(R.string.push_success)));
	}

	@Test
	public void pushFromHistoryPlaysOnTheTvFromThePlayedTimeUntilDisconnect() throws Exception {
		pushFromHistory();
		assertEquals(TransportState.PLAYING, tvState());
		assertEquals("100102", tvPlayer().getDataInfo(MediaRenderer.getPlayerInstanceId()).getVid());
		assertEquals("300", tvPlayer().getDataInfo(MediaRenderer.getPlayerInstanceId()).getTime());
		assertTrue(MediaControl.mStarted); // polling what plays
		DlnaHelper.getInstance().unConnect(); // as ConnectService's end does
		assertFalse(MediaControl.mStarted);
	}

	/** With two TVs and no default one, the push asks which: leaving the list pushes nothing, a choice pushes to it. */
	@Test
	public void pushWithTwoTvsAndNoDefaultGoesOnlyToTheOneChosen() throws Exception {
		new PlayHistoryTask().addLocalPlayHistory(app, historyItem());
		HomeActivity home = home(8);
		DlnaHelper.getInstance().getDevices().add(DlnaHelper.getInstance().getApp().getDmrDeviceItem());
		ConfigUtils.setConf(app, "device_name", "");
		home.findViewById(R.id.summarybuttonTextView).performClick();
		DeviceListActivity list = host.runUntil(DeviceListActivity.class, 2000);
		list.onBackPressed();
		shadowOf(home).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
		host.runUntil(null, 2000);
		assertFalse(TransportState.PLAYING.equals(tvState()));

		home.findViewById(R.id.summarybuttonTextView).performClick();
		list = host.runUntil(DeviceListActivity.class, 2000);
		ListView listView = (ListView) list.findViewById(R.id.listview);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		shadowOf(home).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
		host.runUntil(null, 2000);
		assertEquals(TransportState.PLAYING, tvState());
	}

	@Test
	public void remoteControlSendsKeysAndText() throws Exception {
		HomeActivity home = home(-1);
		home.findViewById(R.id.actionbarRight2ImageView).performClick();
		TVControlActivity remote = host.runUntil(TVControlActivity.class, 3000);
		host.runUntil(null, 500);
		assertEquals(R.drawable.actionbar_tv_connected, drawableOf(remote.findViewById(R.id.actionbarRight1ImageView)));
		remote.findViewById(R.id.menu).performClick();
		remote.findViewById(R.id.back).performClick();
		remote.findViewById(R.id.home).performClick();
		View pad = ((ViewGroup) remote.findViewById(R.id.dpad_layout)).getChildAt(0);
		swipe(pad, 100, 300, 120, 200);
		swipe(pad, 100, 300, 102, 301);
		// typed on the remote screen: each character as it is typed, DEL and SPACE as keys
		EditText input = (EditText) remote.findViewById(R.id.inputEditText);
		type(input, "tvx");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		type(input, " box\n");
		host.runUntil(null, 500);
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK, 400, KeyEvent.KEYCODE_DPAD_UP,
				KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER),
				tv().getKeys().subList(tv().getKeys().size() - 8, tv().getKeys().size()));
		assertEquals("tv box", tv().getText()); // in the TV screen's text field
	}

	@Test
	public void withNoTvTypingOnTheRemoteScreenSendsNothing() throws Exception {
		HomeActivity home = home(-1);
		home.findViewById(R.id.actionbarRight2ImageView).performClick();
		TVControlActivity remote = host.runUntil(TVControlActivity.class, 3000);
		EditText input = (EditText) remote.findViewById(R.id.inputEditText);
		type(input, "tv");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		host.runUntil(null, 300);
		assertEquals("t", input.getText().toString());
	}

	/** The user types text on a keyboard into the field. */
	private static void type(EditText field, String text) {
		for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			field.dispatchKeyEvent(event);
		}
	}

	@Test
	public void detailControlsVolumeSeekPauseAndStopOnTheTv() throws Exception {
		pushFromHistory();
		VideoDetailActivity detail = pass(5000, VideoDetailActivity.class); // the push dialog ends and opens the detail
		host.runUntil(null, 2000);
		host.show("tv-detail-playing");
		assertTrue(MediaControl.mStarted);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.control).getVisibility());
		// the polled position and the length the TV reports
		assertEquals("00:45:00", text(detail, R.id.total_play_time));
		assertTrue(text(detail, R.id.current_play_time).startsWith("00:05:"));

		detail.findViewById(R.id.mute).performClick(); // asks the TV's volume
		host.runUntil(null, 500);
		SeekBar volume = (SeekBar) detail.findViewById(R.id.volume_seekbar);
		assertEquals(tv().getVolume(), volume.getProgress());
		drag(volume, volume.getMax() - 1);
		assertEquals(volume.getMax() - 1, tv().getVolume());
		drag(volume, 2);
		assertEquals(2, tv().getVolume());

		// the TV's player screen gets each command through TVRemotePlayActivity's receiver
		SeekBar video = (SeekBar) detail.findViewById(R.id.video_seekbar);
		drag(video, 500); // the middle of 45 minutes
		host.runUntil(null, 300);
		assertEquals(22, player().getPosition() / 60000);
		drag(video, 100);
		host.runUntil(null, 300);
		assertEquals(4, player().getPosition() / 60000);

		detail.findViewById(R.id.play).performClick();
		host.runUntil(null, 1000);
		assertEquals(TransportState.PAUSED_PLAYBACK, tvState());
		assertFalse(player().isPlaying());
		assertFalse(MediaControl.mStarted);
		detail.findViewById(R.id.play).performClick();
		host.runUntil(null, 1000);
		assertTrue(player().isPlaying());
		assertTrue(MediaControl.mStarted);

		detail.findViewById(R.id.stop).performClick();
		host.runUntil(null, 1500);
		assertEquals(TransportState.STOPPED, tvState());
		assertFalse(player().isPlaying());
		assertEquals(0, player().getPosition());
		assertFalse(MediaControl.mStarted);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.push).getVisibility());

		// pushed again from the history: the TV learns its length again, and it can be sought
		pushFromHistory();
		detail = pass(5000, VideoDetailActivity.class);
		host.runUntil(null, 2000);
		assertEquals("00:45:00", text(detail, R.id.total_play_time));
		drag((SeekBar) detail.findViewById(R.id.video_seekbar), 500);
		host.runUntil(null, 300);
		assertEquals(22, player().getPosition() / 60000);
	}

	@Test
	public void whatPlaysNowPopsUpWithItsTitleWhileThePhoneSleeps() throws Exception {
		pushFromHistory();
		// the phone's screen goes off; AppContext, a process singleton, registered its screen
		// receiver with the first test's application, so it gets the broadcast straight
		AppContext.getInstance().new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		DisplayActivity display = pass(45000, DisplayActivity.class);
		host.show("tv-now-playing");
		// the TV tells ids only: the title comes from the video server by vid
		assertEquals("Blue River 02", text(display, R.id.title));
	}
}
