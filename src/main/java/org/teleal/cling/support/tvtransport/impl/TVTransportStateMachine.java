/*
 * A state machine over AbstractTVState states, whose transition methods the transport service
 * calls once for each action.
 */
package org.teleal.cling.support.tvtransport.impl;

import java.net.URI;

import org.teleal.cling.support.tvtransport.impl.state.AbstractTVState;
import org.teleal.common.statemachine.StateMachine;

public interface TVTransportStateMachine extends StateMachine<AbstractTVState> {

    void setTransportURI(URI uri, String metaData);

	void opInRender();

	void idleInRender();
}
