package com.sohu.tvremote.tvtransport.state;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.tvtransport.impl.state.AbstractTVState;
import org.teleal.cling.support.tvtransport.impl.state.Preparing;

/**
 * Initial state of the TV transport: no TV URL yet. Setting one opens it and the TV is idle.
 */
public class RendererPreparing extends Preparing<TVTransport> {

    public RendererPreparing(TVTransport transport) {
        super(transport);
    }

    @Override
    public Class<? extends AbstractTVState> setTransportURI(URI uri, String metaData) {
        ReLogManager.d("dlna", "RendererPreparing:setTransportURI, URI = " + uri);
        MediaRenderer.getInstance().startPlayVideo(uri.toString(), metaData);
        return RendererIdle.class;
    }
}
