/* Stand-in for Cling's org.teleal.cling.support.avtransport.impl.state.AbstractState: a state of an AVTransport state machine. */
package org.teleal.cling.support.avtransport.impl.state;

import org.teleal.cling.support.avtransport.lastchange.AVTransportVariable;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.TransportAction;
import org.teleal.cling.support.model.TransportInfo;
import org.teleal.cling.support.model.TransportState;

public abstract class AbstractState<T extends AVTransport> {

    private final T transport;

    public AbstractState(T transport) {
        this.transport = transport;
    }

    public T getTransport() {
        return transport;
    }

    public abstract TransportAction[] getCurrentTransportActions();

    /**
     * What each state's onEntry does: sets the transport's state, keeping its status and speed,
     * and events it with the actions this state allows.
     */
    protected void enter(TransportState state) {
        getTransport().setTransportInfo(new TransportInfo(
                state,
                getTransport().getTransportInfo().getCurrentTransportStatus(),
                getTransport().getTransportInfo().getCurrentSpeed()
        ));
        getTransport().getLastChange().setEventedValue(
                getTransport().getInstanceId(),
                new AVTransportVariable.TransportState(state),
                new AVTransportVariable.CurrentTransportActions(getCurrentTransportActions())
        );
    }
}
