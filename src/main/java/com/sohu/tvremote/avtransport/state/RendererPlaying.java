/*
 * Represents the playing transport state. Controller commands stop, pause and play send a
 * broadcast through the MediaRenderer singleton before returning the class of the next state. Seek
 * sends one only for REL_TIME. The stopInRender, playInRender, pauseInRender and seekInRender
 * variants only return the next state without broadcasting. Loading new media through
 * setTransportURI, pushVideo or pushVideoByPlayRecord starts it through MediaRenderer and switches
 * to RendererStopped. next and previous do nothing.
 */
package com.sohu.tvremote.avtransport.state;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.Playing;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;

/**
 * 
 *	说明 : 状态机的播放状态
 */
public class RendererPlaying extends Playing<AVTransport> {
	
	/**
	 * Only next and previous log under this tag. Every other method logs under "dlna", and stop,
	 * pause and play do so at error level.
	 */
	private final static String TAG = "RendererPlaying";
	
    public RendererPlaying(AVTransport transport) {
        super(transport);
    }

    @Override
    public void onEntry() {
        super.onEntry();
        ReLogManager.d("dlna","entered playing state");
    }

    /**
     * 正在播放过程中,重新开始一个新视频的播放,切状态到停止状态
     */
    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        ReLogManager.d("dlna","RendererPlaying:setTransportURI method uri = " + uri);
        // A null uri throws NullPointerException before MediaRenderer is called.
        MediaRenderer.getInstance().startPlayVideo(uri.toString(), metaData);
        return RendererStopped.class;
    }

    /**
     * 正在播放过程中,重push一个新的SOHU视频,，切状态为停止状态
     */
    @Override
    public Class<? extends AbstractState> pushVideo(String sid, String cid, String vid) {
        ReLogManager.d("dlna","RendererPlaying:pushVideo method vid = " + vid);
        MediaRenderer.getInstance().pushVideo(sid, cid, vid);
        return RendererStopped.class;
    }

    /**
     * 正在播放过程中,重push一个新的SOHU视频(包含历史记录),，切状态为停止状态
     */
    @Override
    public Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time) {
        ReLogManager.d("dlna","RendererPlaying:pushVideo method vid = " + vid);
        // The log text says pushVideo although this is the play-record variant.
        MediaRenderer.getInstance().pushVideoByPlayRecord(passport, sid, cid, vid, time);
        return RendererStopped.class;
    }

    /**
     * 播放过程中,停止播放 ,切状态到停止状态
     */
    @Override
    public Class<? extends AbstractState> stop() {
        ReLogManager.e("dlna","RendererPlaying:stop");
        // The broadcast is sent before the state changes to Stopped.
        MediaRenderer.getInstance().sendStopBroadcast();
        return RendererStopped.class;
    }

    /**
     * 下一个
     */
    @Override
    public Class<? extends AbstractState> next() {
        ReLogManager.d(TAG, "Playing::next called");
        // No state class is returned and no broadcast is sent.
        return null;
    }

    /**
     * 播放过程中,用户暂停播放,切状态到暂停状态
     */
    @Override
    public Class<? extends AbstractState> pause() {
        ReLogManager.e("dlna","RendererPlaying:pause");
        // After this, the Paused state's play or playInRender leads back to Playing.
        MediaRenderer.getInstance().sendPauseBroadcast();
        return RendererPaused.class;
    }

    /**
     * 播放过程中,再次播放,切状态到播放状态
     */
    @Override
    public Class<? extends AbstractState> play(String speed) {
        ReLogManager.e("dlna","RendererPlaying:play");
        MediaRenderer.getInstance().sendPlayBroadcast();
        // Playing again re-sends the play broadcast, and the state stays Playing.
        return RendererPlaying.class;
    }

    /**
     * 上一个
     */
    @Override
    public Class<? extends AbstractState> previous() {
        ReLogManager.d(TAG, "Playing::prev called");
        return null;
    }

    /**
     * 快进快退语义，这个服务命令仅仅支持REL_TIME这个SeekMode。
     * 播放过程中,进度调到给定位置,切状态到播放状态
     */
    @Override
    public Class<? extends AbstractState> seek(SeekMode unit, String target) {
        // A null unit throws NullPointerException. A mode such as ABS_TIME is ignored silently,
        // and the state stays Playing either way.
        if (unit.equals(SeekMode.REL_TIME)) {
            //Now seek to the given REL_TIME
            MediaRenderer.getInstance().sendSeekBroadcast(target);
        }
        return RendererPlaying.class;
    }
    /**
     * 播放过程中,手机停止控制,切状态到停止状态
     */
    @Override
    public Class<? extends AbstractState> stopInRender() {
        ReLogManager.d("dlna","RendererPlaying : stopInRender");
        return RendererStopped.class;
    }
    /**
     * 播放过程中,手机播放控制,切状态到播放状态
     */
    @Override
    public Class<? extends AbstractState> playInRender(String speed) {
        ReLogManager.d("dlna","RendererPlaying : playInRender");
        return RendererPlaying.class;
    }
    /**
     * 播放过程中,手机暂停控制,切状态到暂停状态
     */
    @Override
    public Class<? extends AbstractState> pauseInRender() {
        ReLogManager.d("dlna","RendererPlaying : pauseInRender");
        return RendererPaused.class;
    }
    /**
     * 播放过程中,手机快退快进控制,切状态到播放状态
     */
    @Override
    public Class<? extends AbstractState> seekInRender(SeekMode unit, String target) {
        // Unlike seek, this neither logs nor broadcasts, and the target is unused.
        return RendererPlaying.class;
    }
}
