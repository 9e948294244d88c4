/*
 * Represents the paused transport state. Controller commands (stop, pause, play and seek with
 * REL_TIME) send the matching broadcast through the MediaRenderer singleton and return the class
 * of the next state. The pauseInRender, stopInRender and playInRender variants only log and return
 * the next state, with no broadcast. setTransportURI, pushVideo and pushVideoByPlayRecord hand new
 * media to MediaRenderer and go to RendererStopped. next and previous do nothing.
 */
package com.sohu.tvremote.avtransport.state;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.PausedPlay;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;

public class RendererPaused extends PausedPlay<AVTransport>{
    /**
     * Only some methods log under this tag; the rest, and onEntry, log under "dlna".
     */
    private final static String TAG = "RendererPaused";

    public RendererPaused(AVTransport transport) {
        super(transport);
    }
	

    @Override
    public void onEntry() {
        super.onEntry();
        ReLogManager.d("dlna","entered pause state");
    }

    /**
     * 播放URI
     */
    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        ReLogManager.d(TAG, "setTransportURI method " + uri);
        // Loading new media leaves the paused state for Stopped. From Stopped, only play, seek,
        // playInRender or seekInRender lead to Playing.
        MediaRenderer.getInstance().startPlayVideo(uri.toString(), metaData);
        return RendererStopped.class;
    }

    /**
     * 播放URI
     */
    @Override
    public Class<? extends AbstractState> pushVideo(String sid, String cid, String vid) {
        ReLogManager.d(TAG, "pushVideo method " + " vid" + vid);
        MediaRenderer.getInstance().pushVideo(sid, cid, vid);
        return RendererStopped.class;
    }

    /**
     * 播放URI
     */
    @Override
    public Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time) {
        // The log text says pushVideo even though this is the play-record variant.
        ReLogManager.d(TAG, "pushVideo method " + " vid" + vid);
        MediaRenderer.getInstance().pushVideoByPlayRecord(passport, sid, cid, vid, time);
        return RendererStopped.class;
    }

    /**
     * 暂停过程中,停止播放 ,切到停止状态
     */
    @Override
    public Class<? extends AbstractState> stop() {
        ReLogManager.d(TAG, "Paused::stop called");
        MediaRenderer.getInstance().sendStopBroadcast();
        return RendererStopped.class;
    }

    /**
     * 下一个
     */
    public Class<? extends AbstractState> next() {
        ReLogManager.d(TAG, "Paused::next called");
        // No state class is returned and nothing is sent to MediaRenderer.
        return null;
    }

    /**
     * 暂停过程中,再次暂停,保持暂停状态
     */
    public Class<? extends AbstractState> pause() {
        ReLogManager.d(TAG, "Paused::pause called");
        // Pausing again still sends a pause broadcast, and the state stays Paused.
        MediaRenderer.getInstance().sendPauseBroadcast();
        return RendererPaused.class;
    }

    /**
     * 开始播放
     */
    @Override
    public Class<? extends AbstractState> play(String speed) {
        ReLogManager.d(TAG, "Paused::play called");
        MediaRenderer.getInstance().sendPlayBroadcast();
        return RendererPlaying.class;
    }

    /**
     * 上一个
     */
    public Class<? extends AbstractState> previous() {
        ReLogManager.d(TAG, "Paused::prev called");
        return null;
    }

    /**
     * 快进快退语义，这个服务命令仅仅支持REL_TIME这个SeekMode。
     * 暂停过程中,进度调到给定位置,切状态到播放状态
     */
    public Class<? extends AbstractState> seek(SeekMode unit, String target) {
        // A null unit throws NullPointerException here. Any mode other than REL_TIME, such as
        // ABS_TIME, sends no broadcast, yet the method still returns RendererPlaying below.
        if (unit.equals(SeekMode.REL_TIME)) {
            //Now seek to the given REL_TIME
            MediaRenderer.getInstance().sendSeekBroadcast(target);
        }
        return RendererPlaying.class;
    }

    /**
     * 暂停过程中,手机暂停控制,切状态到暂停状态
     */
    public Class<? extends AbstractState> pauseInRender() {
        // This uses the same log text as pause but sends no broadcast; only the state is kept.
        ReLogManager.d(TAG, "Paused::pause called");
        return RendererPaused.class;
    }
    /**
     * 暂停过程中,手机停止控制,切状态到停止状态
     */
    @Override
    public Class<? extends AbstractState> stopInRender() {
        ReLogManager.d("dlna","RendererPaused : stopInRender");
        return RendererStopped.class;
    }
    /**
     * 暂停过程中,手机播放控制,切状态到播放状态
     */
    @Override
    public Class<? extends AbstractState> playInRender(String speed) {
        ReLogManager.d("dlna","RendererPaused : playInRender");
        return RendererPlaying.class;
    }
    
    
}
