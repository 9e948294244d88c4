package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.motioncontrol.MotionControl;

import java.util.ArrayList;

import standin.tv.StandInTV;

/**
 * The TV jobs as a user reaches them from the home screen, against the stand-in TV.
 */
@RunWith(RobolectricTestRunner.class)
public class TvJobsTest {

	private AppHost host;

	@Before
	public void start() throws Exception {
		TVControllerApplication app = TVControllerApplication.getInstance();
		DlnaHelper dlna = DlnaHelper.getInstance();
		dlna.setApp(app);
		dlna.setDevices(new ArrayList<com.sohu.tvremote.model.DeviceItem>());
		dlna.setMediaControl(new MediaControl(app));
		dlna.setMotionControl(new MotionControl(app));
		host = new AppHost();
	}

	@After
	public void stop() {
		MediaControl.mStarted = false;
		StandInTV.stop();
	}

	private void idleFor(long ms) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		host.runUntil(null, 300);
	}

	@Test
	public void findsTheTvConnectsTheOnlyOneAndListsIt() throws Exception {
		HomeActivity home = host.launch(HomeActivity.class, null);
		host.runUntil(null, 1000);
		System.out.println("devices " + DlnaHelper.getInstance().getDevices());
		idleFor(8000);
		System.out.println("dmr " + DlnaHelper.getInstance().getApp().getDmrDeviceItem());
		System.out.println("saved " + ConfigUtils.getConfString(home, "device_name"));
		home.findViewById(R.id.actionbarRight1ImageView).performClick();
		DeviceListActivity list = host.runUntil(DeviceListActivity.class, 2000);
		host.show("devices");
	}

	/** Clicks the nearest clickable view that holds the visible text. */
	private void click(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			android.view.View v = view;
			while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
			v.performClick();
			throw new RuntimeException("clicked");
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) click(g.getChildAt(i), text);
		}
	}

	@Test
	public void pushFromHistory() throws Exception {
		com.calmelia.tv.db.entity.PlayHistory h = new com.calmelia.tv.db.entity.PlayHistory();
		h.setSubjectId(1001); h.setVideoId(100102); h.setCid(2); h.setTitle("Blue River 02"); h.setPlayedTime(300);
		h.setLastWatchTime(System.currentTimeMillis());
		new com.sohu.tvcontroller.task.PlayHistoryTask().addLocalPlayHistory(TVControllerApplication.getInstance(), h);
		HomeActivity home = host.launch(HomeActivity.class, new android.content.Intent(TVControllerApplication.getInstance(), HomeActivity.class).putExtra(HomeActivity.FRAGMENT_ID, 8));
		host.runUntil(null, 1000);
		idleFor(8000);
		host.show("history");
		home.findViewById(R.id.summarybuttonTextView).performClick();
		host.runUntil(null, 3000);
		host.show("pushed");
		System.out.println("TV " + ((com.sohu.tvremote.avtransport.SohuAVTransportService) StandInTV.get().getAVTransportService()).getDataInfo(com.sohu.tvremote.mediarenderer.MediaRenderer.getPlayerInstanceId()).getVid());
		idleFor(31000);
		host.runUntil(null, 3000);
		host.show("later");
	}

	@Test
	public void pushFromDetail() throws Exception {
		HomeActivity home = host.launch(HomeActivity.class, null);
		host.runUntil(null, 1000);
		idleFor(8000);
		try { click(home.getWindow().getDecorView(), "Night Train 03"); } catch (RuntimeException e) { System.out.println(e.getMessage()); }
		android.app.Activity detail = host.runUntil(VideoDetailActivity.class, 5000);
		host.runUntil(null, 2000);
		host.show("detail");
		detail.findViewById(R.id.push).performClick();
		host.runUntil(null, 3000);
		host.show("pushed");
		System.out.println("TV " + ((com.sohu.tvremote.avtransport.SohuAVTransportService) StandInTV.get().getAVTransportService()).getDataInfo(com.sohu.tvremote.mediarenderer.MediaRenderer.getPlayerInstanceId()).getVid());
		idleFor(31000);
		host.show("later");
	}
}
