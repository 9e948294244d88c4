package com.sohu.tvremote.tvtransport.state;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.tvtransport.impl.state.AbstractTVState;
import org.teleal.cling.support.tvtransport.impl.state.Idle;

/**
 * The TV shows its URL and nobody operates it. A new URL is opened in place; the TV side starting
 * to operate moves to RendererOp.
 */
public class RendererIdle extends Idle<TVTransport> {

    public RendererIdle(TVTransport transport) {
        super(transport);
    }

    @Override
    public Class<? extends AbstractTVState> setTransportURI(URI uri, String metaData) {
        ReLogManager.d("dlna", "RendererIdle:setTransportURI, URI = " + uri);
        MediaRenderer.getInstance().startPlayVideo(uri.toString(), metaData);
        return RendererIdle.class;
    }

    @Override
    public Class<? extends AbstractTVState> opInRender() {
        ReLogManager.d("dlna", "RendererIdle:opInRender");
        return RendererOp.class;
    }
}
