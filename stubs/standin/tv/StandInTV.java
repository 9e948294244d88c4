/*
 * Stand-in for the TV box the phone app controls: one MediaRenderer device on the in-process UPnP
 * network (org.teleal.cling.transport.Router), with its own UPnP stack. It is built from the
 * project's own TV-side classes, named here because they compile apart from the stubs:
 * SohuAVTransportService with the Renderer* states, RenderingControlService and TVTransportService
 * with its Renderer* states, all around MediaRenderer; plus the stand-in MotionControlService and
 * ConnectionManager of this package. It starts the TV's two screens, as the TV's own app does:
 * the player (TVPlayerScreen) and a screen with a text field (TVInputScreen). Every 200 ms it
 * hands the player's position to MediaRenderer and fires the AVTransport's and TVTransport's
 * LastChange to their subscribers. On each video loaded, its player starts at the video's start
 * time and learns the video's length from the video server (the stand-in server that the system
 * property tvcontroller.api.base names): the video detail's tv_length by vid.
 *
 * Start: AndroidUpnpServiceImpl.onCreate (so WireUpnpService) calls start(context), unless the
 * system property "standin.tv" is "off"; start() is idempotent, stop() takes the TV off the network.
 * start(context, false) is a TV of an older firmware, whose AVTransport lacks PushVideoByPlayRecord.
 */
package standin.tv;

import android.content.Context;
import android.content.Intent;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.teleal.cling.UpnpServiceImpl;
import org.teleal.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.teleal.cling.model.DefaultServiceManager;
import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.DeviceIdentity;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.ManufacturerDetails;
import org.teleal.cling.model.meta.ModelDetails;
import org.teleal.cling.model.types.UDADeviceType;
import org.teleal.cling.model.types.UDN;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.impl.AVTransportService;
import org.teleal.cling.support.model.DataInfo;
import org.teleal.cling.support.model.ProtocolInfos;

public class StandInTV {

    private static final Logger log = Logger.getLogger(StandInTV.class.getName());

    public static final String FRIENDLY_NAME = "Stand-in TV";

    private static StandInTV instance;

    private final UpnpServiceImpl upnpService = new UpnpServiceImpl();
    private final LocalDevice device;
    private final Object renderer;
    private final LocalService avTransport;
    private final LocalService tvTransport;
    private final MotionControlService motionControl;
    private final ScheduledExecutorService ticker;
    private final UnsignedIntegerFourBytes playerId;
    /** What the player loaded last. */
    private DataInfo loaded;

    public static synchronized StandInTV start(Context context) {
        return start(context, true);
    }

    public static synchronized StandInTV start(Context context, boolean playRecord) {
        if (instance == null) instance = new StandInTV(context.getApplicationContext(), playRecord);
        return instance;
    }

    public static synchronized StandInTV get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.ticker.shutdownNow();
            instance.upnpService.shutdown();
            instance = null;
            TVPlayerScreen.shown = null;
            TVInputScreen.shown = null;
        }
    }

    private StandInTV(Context context, boolean playRecord) {
        try {
            Class<?> rendererClass = Class.forName("com.sohu.tvremote.mediarenderer.MediaRenderer");
            renderer = rendererClass.getMethod("getInstance").invoke(null);
            rendererClass.getMethod("setContext", Context.class).invoke(renderer, context);
            playerId = (UnsignedIntegerFourBytes) rendererClass.getMethod("getPlayerInstanceId").invoke(null);
            String sink = (String) Class.forName("com.sohu.tvremote.support.MimeTypes").getMethod("getMimeTypesString").invoke(null);

            LocalService av = bind("com.sohu.tvremote.avtransport.SohuAVTransportService",
                    Class.forName("com.sohu.tvremote.renderingcontrol.RendererStateMachine"),
                    Class.forName("com.sohu.tvremote.avtransport.state.RendererNoMediaPresent"));
            avTransport = playRecord ? av : without(av, "PushVideoByPlayRecord");
            LocalService renderingControl = bind("com.sohu.tvremote.renderingcontrol.RenderingControlService", renderer);
            tvTransport = bind("org.teleal.cling.support.tvtransport.impl.TVTransportService",
                    Class.forName("com.sohu.tvremote.renderingcontrol.RendererTVStateMachine"),
                    Class.forName("com.sohu.tvremote.tvtransport.state.RendererPreparing"));
            motionControl = new MotionControlService(context,
                    (AVTransportService) av.getManager().getImplementation(),
                    playerId);
            LocalService connectionManager = bindInstance(new TVConnectionManager(new ProtocolInfos(sink), playerId.getValue().intValue()));
            LocalService motion = bindInstance(motionControl);

            device = new LocalDevice(
                    new DeviceIdentity(UDN.uniqueSystemIdentifier(FRIENDLY_NAME)),
                    new UDADeviceType("MediaRenderer", 1),
                    new DeviceDetails(FRIENDLY_NAME, new ManufacturerDetails("Stand-in"),
                            new ModelDetails("TV", "In-process TV box for the phone app", "1")),
                    new LocalService[]{avTransport, renderingControl, tvTransport, connectionManager, motion}
            );
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException("Could not build the stand-in TV", ex);
        }
        upnpService.getRegistry().addDevice(device);
        context.startActivity(new Intent(context, TVInputScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        context.startActivity(new Intent(context, TVPlayerScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ticker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in TV");
                t.setDaemon(true);
                return t;
            }
        });
        ticker.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                tick();
            }
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * One beat of the TV: a video loaded, the player's position, then the pending LastChange events.
     */
    public void tick() {
        try {
            load();
            TVPlayerScreen player = getPlayer();
            if (player != null) {
                renderer.getClass().getMethod("refreshPosition", long.class).invoke(renderer, player.getPosition());
            }
            fire(avTransport);
            fire(tvTransport);
        } catch (Exception ex) {
            log.log(Level.WARNING, "Stand-in TV tick failed", ex);
        }
    }

    /**
     * A video pushed or loaded again (a new DataInfo): the player goes to its start time, and its
     * length is looked up.
     */
    private void load() throws Exception {
        DataInfo info = ((AVTransportService) getAVTransportService()).getDataInfo(playerId);
        if (info == loaded) return;
        loaded = info;
        TVPlayerScreen player = getPlayer();
        if (player != null) {
            player.remoteSeek(info.getTime() == null ? 0 : Integer.parseInt(info.getTime()) * 1000);
        }
        String base = System.getProperty("tvcontroller.api.base");
        String vid = info.getVid();
        if (base == null || vid == null) return;
        URLConnection connection = new URL(base + "/api/video/detail?vid=" + URLEncoder.encode(vid, "UTF-8")).openConnection();
        Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
        try {
            JsonElement data = JsonParser.parseReader(in).getAsJsonObject().get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("tv_length")) {
                int s = data.getAsJsonObject().get("tv_length").getAsInt();
                renderer.getClass().getMethod("setMediaDuration", String.class).invoke(renderer,
                        String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }
        } finally {
            in.close();
        }
    }

    private static void fire(LocalService service) throws Exception {
        Object impl = service.getManager().getImplementation();
        impl.getClass().getMethod("fireLastChange").invoke(impl);
    }

    private static LocalService bind(String className, final Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Constructor<?> found = null;
        for (Constructor<?> c : clazz.getConstructors()) {
            if (c.getParameterTypes().length != args.length) continue;
            boolean fits = true;
            for (int i = 0; i < args.length; i++) {
                if (!c.getParameterTypes()[i].isInstance(args[i])) fits = false;
            }
            if (fits) found = c;
        }
        if (found == null) throw new NoSuchMethodException("No fitting constructor in " + className);
        return bindInstance(found.newInstance(args));
    }

    private static LocalService without(LocalService service, String actionName) {
        List<Action> actions = new ArrayList<Action>();
        for (Action action : service.getActions()) {
            if (!action.getName().equals(actionName)) actions.add(action);
        }
        LocalService result = new LocalService(service.getServiceType(), service.getServiceId(),
                actions.toArray(new Action[actions.size()]));
        result.setManager(service.getManager());
        return result;
    }

    private static LocalService bindInstance(final Object impl) {
        LocalService service = new AnnotationLocalServiceBinder().read(impl.getClass());
        service.setManager(new DefaultServiceManager(service, impl.getClass()) {
            @Override
            protected Object createServiceInstance() {
                return impl;
            }
        });
        return service;
    }

    public LocalDevice getDevice() {
        return device;
    }

    public MotionControlService getMotionControl() {
        return motionControl;
    }

    /** The TV's player screen, or null before the TV shows it. */
    public TVPlayerScreen getPlayer() {
        return TVPlayerScreen.shown;
    }

    /**
     * The implementation object of the TV's AVTransport service (a SohuAVTransportService).
     */
    public Object getAVTransportService() {
        return avTransport.getManager().getImplementation();
    }

    /**
     * The implementation object of the TV's TVTransport service (a TVTransportService).
     */
    public Object getTVTransportService() {
        return tvTransport.getManager().getImplementation();
    }
}
