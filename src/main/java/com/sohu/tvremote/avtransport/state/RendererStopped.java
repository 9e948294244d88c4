/*
 * Represents the stopped transport state, which every load command in the state machine ends in.
 * setTransportURI and the two push methods start media through MediaRenderer yet stay Stopped.
 * play, and seek in any mode, move to RendererPlaying. Controller commands broadcast through the
 * MediaRenderer singleton, with seek only for REL_TIME. The stopInRender, playInRender and
 * seekInRender variants only return the next state. next and previous do nothing.
 */
package com.sohu.tvremote.avtransport.state;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.Stopped;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;

public class RendererStopped extends Stopped<AVTransport> {
    /**
     * Only next and previous log under this tag; the rest use "dlna".
     */
    private final static String TAG = "RendererStopped";

    public RendererStopped(AVTransport transport) {
        super(transport);
    }

    @Override
    public void onEntry() {
        super.onEntry();
        ReLogManager.d("dlna", "entered stop state");
    }

    /**
     * This only logs leaving the stopped state; unlike onEntry, it makes no super call.
     */
    public void onExit() {
        ReLogManager.d("dlna", "exit stop state");
    }

    /**
     * 播放URI
     */
    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        ReLogManager.d("dlna", "RendererStopped:setTransportURI method start, URI = " + uri);
        MediaRenderer.getInstance().startPlayVideo(uri.toString(), metaData);
        // A new URI while stopped keeps the state Stopped; playback state changes only on play,
        // seek or the InRender calls. A null uri throws NullPointerException.
        return RendererStopped.class;
    }

    /**
     * 播放URI
     */
    @Override
    public Class<? extends AbstractState> pushVideo(String sid, String cid, String vid) {
        ReLogManager.d("dlna", "RendererStopped:pushVideo method start,  vid = " + vid);
        MediaRenderer.getInstance().pushVideo(sid, cid, vid);
        return RendererStopped.class;
    }

    @Override
    public Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time) {
        ReLogManager.d("dlna", "RendererStopped:pushVideo method start,  vid = " + vid);
        MediaRenderer.getInstance().pushVideoByPlayRecord(passport, sid, cid, vid, time);
        // This stays Stopped like pushVideo, after handing the account, ids and time to
        // MediaRenderer.
        return RendererStopped.class;
    }


    /**
     * 停止中,停止播放,切到停止状态
     */
    @Override
    public Class<? extends AbstractState> stop() {
        ReLogManager.d("dlna", "RendererStopped:stop");
        MediaRenderer.getInstance().sendStopBroadcast();
        // Stopping while already stopped still sends the stop broadcast.
        return RendererStopped.class;
    }

    /**
     * 停止中,播放视频,切到播放状态
     */
    @Override
    public Class<? extends AbstractState> play(String speed) {
        ReLogManager.e("dlna", "RendererStopped:play");
        MediaRenderer.getInstance().sendPlayBroadcast();
        // This logs at error level, like RendererPlaying's play.
        return RendererPlaying.class;
    }

    /**
     * 下一个
     */
    @Override
    public Class<? extends AbstractState> next() {
        ReLogManager.d(TAG, "called stop::next");
        // No state class is returned and nothing is forwarded to MediaRenderer.
        return null;
    }

    /**
     * 上一个
     */
    @Override
    public Class<? extends AbstractState> previous() {
        ReLogManager.d(TAG, "called stop::prev");
        return null;
    }

    /**
     * 快进快退语义，这个服务命令仅仅支持REL_TIME这个SeekMode。
     */
    @Override
    public Class<? extends AbstractState> seek(SeekMode unit, String target) {
        // A null unit throws NullPointerException. For a non-REL_TIME mode nothing is broadcast,
        // but the state still becomes Playing.
        if (unit.equals(SeekMode.REL_TIME)) {
            //Now seek to the given REL_TIME
            MediaRenderer.getInstance().sendSeekBroadcast(target);
        }
        return RendererPlaying.class;
    }
    /**
     * 停止中,手机停止控制,切到停止状态
     */
    @Override
    public Class<? extends AbstractState> stopInRender() {
        // No log and no broadcast; the state just stays Stopped.
        return RendererStopped.class;
    }
    /**
     * 停止中,手机播放控制,切到播放状态
     */
    @Override
    public Class<? extends AbstractState> playInRender(String speed) {
        ReLogManager.d("dlna", "RendererStopped:playInRender");
        return RendererPlaying.class;
    }
    /**
     * 停止中,手机快退快进控制,切到播放状态
     */
    @Override
    public Class<? extends AbstractState> seekInRender(SeekMode unit, String target) {
    	// This ignores unit and target, sends nothing and switches to Playing.
    	return RendererPlaying.class;
    }
}
