/*
 * Part of the TVTransport state machine: the library calls one of the two hooks and switches to
 * the state class it returns, here always RendererIdle, and each step is logged under the dlna
 * tag.
 */
package com.sohu.tvremote.tvtransport.state;

import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.tvtransport.impl.state.AbstractTVState;
import org.teleal.cling.support.tvtransport.impl.state.Op;

/**
 * The TV is being operated. Going idle, from either side, moves back to RendererIdle.
 */
public class RendererOp extends Op<TVTransport> {

    public RendererOp(TVTransport transport) {
        super(transport);
    }

    @Override
    public Class<? extends AbstractTVState> idleInRender() {
        ReLogManager.d("dlna", "RendererOp:idleInRender");
        return RendererIdle.class;
    }

    @Override
    public Class<? extends AbstractTVState> idle() {
        ReLogManager.d("dlna", "RendererOp:idle");
        return RendererIdle.class;
    }
}
