/*
 * Drives DlnaHelper and MediaControl against StandInTV, a UPnP device running inside the test,
 * then reads what that device ends up holding. start resets DLNA state with TvJobsTest.freshDlna,
 * creates an AppHost so the UPnP service gets bound, and registers a receiver that collects
 * "com.pushvideo.result" broadcasts. connect searches, takes the first device found and connects
 * it, and tvPlayer reads the device's AVTransport service. stop clears the static
 * MediaControl.mStarted flag and stops the TV, so no test inherits the previous one's device or
 * player state.
 */
package com.sohu.tvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvcontroller.TvJobsTest;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.avtransport.SohuAVTransportService;
import com.sohu.tvremote.avtransport.callback.PlayCallback;
import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.support.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.lastchange.LastChange;
import org.teleal.cling.support.model.TVTransportAction;
import org.teleal.cling.support.model.TVTransportState;
import org.teleal.cling.support.tvtransport.impl.TVTransportService;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportLastChangeParser;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportVariable;

import standin.tv.StandInTV;

/**
 * Rules of the DLNA classes that the TV jobs rest on, against the stand-in TV: the push's fallback
 * for a TV without play records, a play at a speed, the TVTransport's events.
 */
@RunWith(RobolectricTestRunner.class)
public class TvConnectionTest {

    /**
     * Instance id passed to every per-player call and LastChange read below.
     */
    private static final UnsignedIntegerFourBytes PLAYER = MediaRenderer.getPlayerInstanceId();

    private TVControllerApplication app;
    private final List<Intent> received = Collections.synchronizedList(new ArrayList<Intent>());

    @Before
    public void start() throws Exception {
        app = TVControllerApplication.getInstance();
        // Clears DLNA state left by an earlier test before the service is bound again.
        TvJobsTest.freshDlna(app);
        new AppHost(); // ConnectService's start binds the UPnP service
        shadowOf(Looper.getMainLooper()).idle();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.pushvideo.result"));
    }

    @After
    public void stop() {
        // Static, so it would otherwise carry into the next test.
        MediaControl.mStarted = false;
        StandInTV.stop();
    }

    /** Searches and connects the TV found, as a screen does through DlnaHelper. */
    private DeviceItem connect() throws Exception {
        // An array, so the anonymous handler can set it.
        final boolean[] found = new boolean[1];
        DlnaHelper.getInstance().searchNetwork(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // |= keeps the flag true once any message with what 6 has come.
                found[0] |= msg.what == 6;
            }
        }, true);
        // Delivers the search's messages to the handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found[0]);
        // The first device is taken; StandInTV is the one expected.
        DeviceItem tv = DlnaHelper.getInstance().getDevices().get(0);
        DlnaHelper.getInstance().connectDevice(tv);
        Thread.sleep(300); // the connection's own thread
        return tv;
    }

    private SohuAVTransportService tvPlayer() {
        return (SohuAVTransportService) StandInTV.get().getAVTransportService();
    }

    @Test
    public void pushFallsBackToPushVideoOnATvWithoutPlayRecords() throws Exception {
        StandInTV.stop();
        // Restarted with false, the variant this test treats as keeping no play records.
        StandInTV.start(app, false);
        connect();
        // Pushed at position 300; the fallback plays the vid from "0", as asserted below.
        DlnaHelper.getInstance().getMediaControl().pushVideoByPlayRecord("passport", "1001", "2", "100102", 300);
        // Waits up to 50 rounds of 50 ms for the result broadcast.
        for (int i = 0; i < 50 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, received.get(0).getIntExtra("state", -1));
        assertEquals("100102", tvPlayer().getDataInfo(PLAYER).getVid());
        assertEquals("0", tvPlayer().getDataInfo(PLAYER).getTime());
    }

    @Test
    public void positionTimesAreReadWithOrWithoutHours() {
        // 1 * 3600 + 2 * 60 + 5 = 3725; with two fields, 5 * 60 + 30 = 330.
        assertEquals(3725, Utils.getRealTime("01:02:05"));
        assertEquals(330, Utils.getRealTime("05:30")); // a TV that leaves the hours out
    }

    @Test
    public void playAtASpeedSucceedsWithoutAHandlerAndTvTransportEventsItsActions() throws Exception {
        DeviceItem tv = connect();
        // Loads a video first so the play callback has something to play.
        DlnaHelper.getInstance().getMediaControl().pushVideo("1001", "2", "100102");
        // the speed-taking PlayCallback has no handler: its success must not throw
        new PlayCallback(PLAYER, tv.getDevice().findService(new UDAServiceType("AVTransport")), "1").run();

        // Points the TVTransport at the fixed URI asserted next.
        DlnaHelper.getInstance().getMediaControl().setDefaultTvURL();
        TVTransportService tvTransport = (TVTransportService) StandInTV.get().getTVTransportService();
        assertEquals("http://com.sohu.tvremote.mediacontrol", tvTransport.getmCurrentURI());
        String events;
        synchronized (tvTransport.getLastChange()) { // the TV's beat fires and clears it otherwise
            // Writes the OP state and its actions into LastChange, read back as text before the
            // lock is released.
            tvTransport.opInRender(PLAYER);
            events = tvTransport.getLastChange().toString();
        }
        // Parsed back with the TVTransport parser to read each evented value for PLAYER.
        LastChange lastChange = new LastChange(new TVTransportLastChangeParser(), events);
        assertEquals(TVTransportState.OP,
                lastChange.getEventedValue(PLAYER, TVTransportVariable.TVTransportState.class).getValue());
        TVTransportVariable.CurrentTVTransportActions actions =
                lastChange.getEventedValue(PLAYER, TVTransportVariable.CurrentTVTransportActions.class);
        assertNotNull(actions);
        // Op is expected second in the current actions.
        assertEquals(TVTransportAction.Op, actions.getValue()[1]);
    }
}
