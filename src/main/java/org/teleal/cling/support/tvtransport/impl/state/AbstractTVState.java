/*
 * Base of the TV transport states: each state holds the transport it acts on and reports which
 * transport actions are currently allowed.
 */
package org.teleal.cling.support.tvtransport.impl.state;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.model.TVTransportAction;

public abstract class AbstractTVState<T extends TVTransport> {
   private T transport;

    public AbstractTVState(T transport) {
        this.transport = transport;
    }

    public T getTVTransport() {
        return transport;
    }

    public abstract TVTransportAction[] getCurrentTVTransportActions();


}
