package com.sohu.tvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.sohu.tvcontroller.TextInputHandler;
import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.avtransport.SohuAVTransportService;
import com.sohu.tvremote.avtransport.callback.PlayCallback;
import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.mediaserver.MediaServer;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.motioncontrol.MotionControl;
import com.sohu.tvremote.support.BaseApplication;
import com.sohu.tvremote.upnp.WireUpnpService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.UDAServiceTypeHeader;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.support.lastchange.LastChange;
import org.teleal.cling.support.model.ConnectionInfo;
import org.teleal.cling.support.model.DataInfo;
import org.teleal.cling.support.model.TVTransportAction;
import org.teleal.cling.support.model.TransportState;
import org.teleal.cling.support.tvtransport.impl.TVTransportService;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportLastChangeParser;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportVariable;

import standin.tv.StandInTV;

/**
 * The phone's DLNA classes against the stand-in TV that WireUpnpService's start puts on the
 * in-process network: find, connect, push, remote control, now playing.
 */
@RunWith(RobolectricTestRunner.class)
public class TvConnectionTest {

    private static final UnsignedIntegerFourBytes PLAYER = MediaRenderer.getPlayerInstanceId();

    private BaseApplication app;
    private ServiceController<WireUpnpService> upnp;
    private final List<Intent> received = Collections.synchronizedList(new ArrayList<Intent>());

    @Before
    public void bindUpnpService() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        MediaControl.mStarted = false;
        upnp = Robolectric.buildService(WireUpnpService.class).create();
        app.setUpnpService((AndroidUpnpService) upnp.get().onBind(new Intent()));
        app.getUpnpService().getRegistry().addDevice(MediaServer.getInstance().createMediaServer());
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"com.connectionstate.check", "com.pushvideo.result",
                "com.update.play", "com.update.data", "com.update.adjustvolume"}) {
            filter.addAction(action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    @After
    public void unbind() {
        MediaControl.mStarted = false;
        upnp.destroy();
        StandInTV.stop();
    }

    /** Searches as DlnaHelper does and keeps what its filter keeps: MediaRenderer with MotionControlService. */
    private List<DeviceItem> search() {
        final List<DeviceItem> found = new ArrayList<DeviceItem>();
        Registry registry = app.getUpnpService().getRegistry();
        registry.removeAllRemoteDevices();
        registry.addListener(new DefaultRegistryListener() {
            @Override
            public void remoteDeviceAdded(Registry r, RemoteDevice device) {
                if (device.getType().getNamespace().equals("schemas-upnp-org")
                        && device.getType().getType().equals("MediaRenderer")
                        && device.findService(new UDAServiceType("MotionControlService")) != null) {
                    DeviceItem item = new DeviceItem(device, device.getDetails().getFriendlyName(),
                            device.getDisplayString(), "(REMOTE) " + device.getType().getDisplayString());
                    item.setIp(device.getIdentity().getDescriptorURL().getHost());
                    found.add(item);
                }
            }
        });
        app.getUpnpService().getControlPoint().search(
                new UDAServiceTypeHeader(new UDAServiceType("MotionControlService")));
        return found;
    }

    /** Connects as DlnaHelper.connectDevice does. */
    private MediaControl connect(DeviceItem tv) {
        app.setDevices(new ArrayList<DeviceItem>(Collections.singletonList(tv)));
        app.setDmrDeviceItem(tv);
        MediaControl mediaControl = new MediaControl(app);
        ConnectionInfo info = mediaControl.getCurrentConnectionInfo(true);
        app.setAVTransportId(info.getAvTransportID());
        app.setTVTransportId(info.getAvTransportID());
        app.setRCSId(info.getRcsID());
        mediaControl.connect();
        return mediaControl;
    }

    private Intent await(String action, Predicate<Intent> also) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (received) {
                for (Intent intent : received) {
                    if (intent.getAction().equals(action) && (also == null || also.test(intent))) return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + action);
    }

    private SohuAVTransportService tvAV() {
        return (SohuAVTransportService) StandInTV.get().getAVTransportService();
    }

    @Test
    public void searchFindsTheTvWhichConnectsAndHearsTheConnectNotice() throws Exception {
        List<DeviceItem> found = search();
        assertEquals(1, found.size());
        DeviceItem tv = found.get(0);
        assertEquals(StandInTV.get().getDevice().getIdentity().getUdn(), tv.getUdn());
        assertTrue(tv.getLabel()[1].indexOf(' ') > 0);
        assertEquals(tv, new DeviceItem(tv.getDevice(), "other label"));

        connect(tv);
        assertEquals(PLAYER.getValue().intValue(), app.getAVTransportId());
        new MotionControl(app).connSuccess("phone model");
        assertEquals(102, await("com.connectionstate.check", null).getIntExtra("state", 0));
        assertEquals("phone model", StandInTV.get().getMotionControl().getConnectedDevice());

        StandInTV.stop();
        assertTrue(search().isEmpty());
    }

    @Test
    public void pushByPlayRecordPlaysOnTheTvAndPollingFillsNowPlayingUntilDisconnect() throws Exception {
        MediaControl mediaControl = connect(search().get(0));
        mediaControl.pushVideoByPlayRecord("passport", "s1", "c1", "v1", 120);
        assertEquals(1, await("com.pushvideo.result", null).getIntExtra("state", -1));
        assertEquals(TransportState.PLAYING, tvAV().getTransportInfo(PLAYER).getCurrentTransportState());

        DataInfo data = (DataInfo) await("com.update.data",
                i -> "v1".equals(((DataInfo) i.getSerializableExtra("data")).getTvid())).getSerializableExtra("data");
        assertEquals("120", data.getTime());
        await("com.update.play", i -> i.getStringExtra("RelTime").compareTo("00:02:00") >= 0);
        assertTrue(MediaControl.mStarted);

        mediaControl.disconnect();
        assertFalse(MediaControl.mStarted);
        assertEquals(TransportState.PLAYING, tvAV().getTransportInfo(PLAYER).getCurrentTransportState());
    }

    @Test
    public void pushFallsBackToPushVideoOnATvWithoutPlayRecords() throws Exception {
        StandInTV.stop();
        StandInTV.start(app, false);
        MediaControl mediaControl = connect(search().get(0));
        mediaControl.pushVideoByPlayRecord("passport", "s2", "c2", "v2", 300);
        assertEquals(1, await("com.pushvideo.result", null).getIntExtra("state", -1));
        assertEquals("v2", tvAV().getDataInfo(PLAYER).getVid());
        assertEquals("0", tvAV().getDataInfo(PLAYER).getTime());
    }

    @Test
    public void playAtSpeedAndSeekReachTheTv() throws Exception {
        MediaControl mediaControl = connect(search().get(0));
        mediaControl.pushVideo("s3", "c3", "v3");
        mediaControl.play("1");
        assertEquals(TransportState.PLAYING, tvAV().getTransportInfo(PLAYER).getCurrentTransportState());
        // the speed-taking PlayCallback has no handler: its success must not throw
        new PlayCallback(PLAYER, app.getDmrDeviceItem().getDevice().findService(new UDAServiceType("AVTransport")), "1").run();
        final boolean[] sought = new boolean[1];
        mediaControl.seekBarPosition("00:10:00", new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) {
                sought[0] = msg.what == 4;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sought[0]);
        MediaRenderer.getInstance().refreshPosition();
        assertTrue(tvAV().getPositionInfo(PLAYER).getRelTime().startsWith("00:10:0"));
    }

    @Test
    public void remoteKeysTextAndVolumeReachTheTv() throws Exception {
        app.setDmrDeviceItem(search().get(0));
        MotionControl motionControl = new MotionControl(app);
        motionControl.injectKeyEvent(400);
        TextInputHandler textInput = new TextInputHandler(motionControl);
        textInput.handleChar('a');
        textInput.handleKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        motionControl.adjustVolume("7");

        assertEquals(java.util.Arrays.asList(400, KeyEvent.KEYCODE_ENTER), StandInTV.get().getMotionControl().getKeys());
        assertEquals("a", StandInTV.get().getMotionControl().getText());
        assertEquals(7, StandInTV.get().getMotionControl().getVolume());
        assertTrue(await("com.update.adjustvolume", null).getStringExtra("data").endsWith("_7"));
    }

    @Test
    public void tvTransportEventsItsStateAndActionsWhenOperated() throws Exception {
        MediaControl mediaControl = connect(search().get(0));
        mediaControl.setDefaultTvURL();
        TVTransportService tvTransport = (TVTransportService) StandInTV.get().getTVTransportService();
        assertEquals("http://com.sohu.tvremote.mediacontrol", tvTransport.getmCurrentURI());
        String events;
        synchronized (tvTransport.getLastChange()) { // the TV's beat fires and clears it otherwise
            tvTransport.opInRender(PLAYER);
            events = tvTransport.getLastChange().toString();
        }
        LastChange lastChange = new LastChange(new TVTransportLastChangeParser(), events);
        assertEquals(org.teleal.cling.support.model.TVTransportState.OP,
                lastChange.getEventedValue(PLAYER, TVTransportVariable.TVTransportState.class).getValue());
        TVTransportVariable.CurrentTVTransportActions actions =
                lastChange.getEventedValue(PLAYER, TVTransportVariable.CurrentTVTransportActions.class);
        assertNotNull(actions);
        assertEquals(TVTransportAction.Op, actions.getValue()[1]);
    }
}
