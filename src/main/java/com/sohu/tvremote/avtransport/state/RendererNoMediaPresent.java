/*
 * Represents the transport state when no media is loaded. Its constructor registers the transport
 * with the shared MediaRenderer singleton and wakes one thread waiting on that singleton's
 * monitor. Each of its three load commands passes the request to MediaRenderer and moves the state
 * machine to RendererStopped. Other commands keep the behaviour inherited from NoMediaPresent.
 */
package com.sohu.tvremote.avtransport.state;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.avtransport.impl.state.NoMediaPresent;
import org.teleal.cling.support.model.AVTransport;

public class RendererNoMediaPresent extends NoMediaPresent<AVTransport> {

    private MediaRenderer mediaRenderer;

    public RendererNoMediaPresent(AVTransport transport) {
        super(transport);
        ReLogManager.d("dlna","RendererNoMediaPresent: construction method");
        // Any later state reaches the same renderer through MediaRenderer.getInstance(), so it
        // sees the transport set below.
        mediaRenderer = MediaRenderer.getInstance();
        mediaRenderer.setAVTransport(transport);
        // notify must run while holding the monitor, or it throws IllegalMonitorStateException. It
        // comes after setAVTransport, so the woken thread finds the transport already set.
        synchronized (mediaRenderer) {
            mediaRenderer.notify();
        }
    }

    @Override
    public Class<? extends AbstractState> setTransportURI(URI uri, String metaData) {
        ReLogManager.d("dlna","RendererNoMediaPresent:setTransportURI method, URI = " + uri);
        // The state becomes Stopped, not Playing. A null uri fails here with NullPointerException
        // before anything is sent.
        mediaRenderer.startPlayVideo(uri.toString(), metaData);
        return RendererStopped.class;
    }

    @Override
    public Class<? extends AbstractState> pushVideo(String sid, String cid, String vid) {
        ReLogManager.d("dlna","RendererNoMediaPresent:pushVideo method, vid = " + vid);
        mediaRenderer.pushVideo(sid, cid, vid);
        return RendererStopped.class;
    }

    @Override
    public Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time) {
        ReLogManager.d("dlna","RendererNoMediaPresent:pushVideo method, vid = " + vid);
        mediaRenderer.pushVideoByPlayRecord(passport, sid, cid, vid, time);
        return RendererStopped.class;
    }
}
