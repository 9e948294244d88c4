package com.sohu.tvremote.mediarenderer;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.DataInfo;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.PositionInfo;

/**
 * TV side: what the renderer's states and services do to the TV. It sends the player's
 * broadcasts (com.sohu.tvremote.play/pause/stop/seek), which the TV's player screen
 * (TVRemotePlayActivity) receives, keeps what plays (DataInfo) and the position the player
 * reports on the AVTransport for GetPositionInfo and GetDataInfo, and injects keys.
 */
public class MediaRenderer {

    private static final String TAG = "MediaRenderer";

    /**
     * The player's AVTransport instance; the ConnectionManager hands it out as AVTransportID.
     */
    private static final long PLAYER_INSTANCE_ID = 0;

    private static MediaRenderer instance;

    private Context context;

    private AVTransport avTransport;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized MediaRenderer getInstance() {
        if (instance == null) {
            instance = new MediaRenderer();
        }
        return instance;
    }

    private MediaRenderer() {
    }

    public static UnsignedIntegerFourBytes getPlayerInstanceId() {
        return new UnsignedIntegerFourBytes(PLAYER_INSTANCE_ID);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void setAVTransport(AVTransport avTransport) {
        this.avTransport = avTransport;
    }

    /**
     * 播放URI
     */
    public synchronized void startPlayVideo(String uri, String metaData) {
        ReLogManager.d(TAG, "startPlayVideo: " + uri);
        if (avTransport != null) {
            avTransport.setMediaInfo(new MediaInfo(uri, metaData));
            avTransport.setDataInfo(new DataInfo());
        }
    }

    /**
     * 播放搜狐视频
     */
    public synchronized void pushVideo(String sid, String cid, String vid) {
        ReLogManager.d(TAG, "pushVideo: " + vid);
        play(sid, cid, vid, 0);
    }

    /**
     * 按播放记录播放搜狐视频，从time秒开始
     */
    public synchronized void pushVideoByPlayRecord(String passport, String sid, String cid,
            String vid, int time) {
        ReLogManager.d(TAG, "pushVideoByPlayRecord: " + vid + " at " + time);
        play(sid, cid, vid, time);
    }

    private void play(String sid, String cid, String vid, int time) {
        if (avTransport != null) {
            avTransport.setMediaInfo(new MediaInfo("", ""));
            avTransport.setDataInfo(new DataInfo(sid, cid, vid, vid, null, null, null, null,
                    String.valueOf(time), null));
        }
    }

    /**
     * The length of what plays (hh:mm:ss), as the player learns it on loading the video.
     */
    public synchronized void setMediaDuration(String duration) {
        if (avTransport != null) {
            MediaInfo info = avTransport.getMediaInfo();
            avTransport.setMediaInfo(new MediaInfo(info.getCurrentURI(), info.getCurrentURIMetaData(), duration));
        }
    }

    public synchronized void sendPlayBroadcast() {
        send(new Intent("com.sohu.tvremote.play"));
    }

    public synchronized void sendPauseBroadcast() {
        send(new Intent("com.sohu.tvremote.pause"));
    }

    public synchronized void sendStopBroadcast() {
        send(new Intent("com.sohu.tvremote.stop"));
    }

    /**
     * @param target hh:mm:ss
     */
    public synchronized void sendSeekBroadcast(String target) {
        Intent intent = new Intent("com.sohu.tvremote.seek");
        intent.putExtra("seek_time", Utils.timeInMS(target));
        send(intent);
    }

    /**
     * Writes the player's position (ms) to the AVTransport; the TV's player calls it while it runs.
     */
    public synchronized void refreshPosition(long positionMillis) {
        if (avTransport == null) {
            return;
        }
        String position = Utils.format(positionMillis / 1000);
        avTransport.setPositionInfo(new PositionInfo(
                avTransport.getMediaInfo().getMediaDuration(),
                avTransport.getMediaInfo().getCurrentURI(), position, position));
    }

    /**
     * Presses a key on the TV, off the caller's thread.
     */
    public void sentRunnableToWorker(final int keyCode) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    ReLogManager.e(TAG, "sentRunnableToWorker: " + e);
                }
            }
        });
    }

    private void send(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
