/*
 * Names the TV transport state machine by listing three states, preparing, idle and RendererOp, in
 * @States; it inherits TVTransportStateMachine and declares nothing of its own.
 */
package com.sohu.tvremote.renderingcontrol;

import com.sohu.tvremote.tvtransport.state.RendererIdle;
import com.sohu.tvremote.tvtransport.state.RendererOp;
import com.sohu.tvremote.tvtransport.state.RendererPreparing;

import org.teleal.cling.support.tvtransport.impl.TVTransportStateMachine;
import org.teleal.common.statemachine.States;

/**
 * StateMachine for TV
 */
@States({
    RendererPreparing.class,
    RendererIdle.class,
    RendererOp.class
})
public interface RendererTVStateMachine extends TVTransportStateMachine {
}
