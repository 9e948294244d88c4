/*
 * Names the renderer's AVTransport state machine by listing its four states, no media, stopped,
 * playing and paused, in @States; the interface adds no methods to AVTransportStateMachine.
 */
package com.sohu.tvremote.renderingcontrol;

import com.sohu.tvremote.avtransport.state.RendererNoMediaPresent;
import com.sohu.tvremote.avtransport.state.RendererPaused;
import com.sohu.tvremote.avtransport.state.RendererPlaying;
import com.sohu.tvremote.avtransport.state.RendererStopped;

import org.teleal.cling.support.avtransport.impl.AVTransportStateMachine;
import org.teleal.common.statemachine.States;

@States({
    RendererNoMediaPresent.class,
    RendererStopped.class,
    RendererPlaying.class,
    RendererPaused.class
})
public interface RendererStateMachine extends AVTransportStateMachine {
}
