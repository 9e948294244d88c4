/* Stand-in for Cling's org.teleal.cling.support.avtransport.impl.state.AbstractState: a state of an AVTransport state machine. */
package org.teleal.cling.support.avtransport.impl.state;

import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.TransportAction;

public abstract class AbstractState<T extends AVTransport> {

    private final T transport;

    public AbstractState(T transport) {
        this.transport = transport;
    }

    public T getTransport() {
        return transport;
    }

    public abstract TransportAction[] getCurrentTransportActions();
}
