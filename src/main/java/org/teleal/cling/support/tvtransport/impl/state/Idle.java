/*
 * Idle state of the TV transport: on entry it rewrites the transport info to IDLE and publishes
 * the new state through the transport's LastChange, while subclasses decide which state follows a
 * URI being set or an op in render.
 */
package org.teleal.cling.support.tvtransport.impl.state;

import java.net.URI;
import java.util.logging.Logger;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.model.TVTransportAction;
import org.teleal.cling.support.model.TVTransportInfo;
import org.teleal.cling.support.model.TVTransportState;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportVariable;

public abstract class Idle<T extends TVTransport> extends AbstractTVState {

    private static final Logger log = Logger.getLogger(Idle.class.getName());

    public Idle(TVTransport transport) {
        super(transport);
    }

    public void onEntry() {
        log.fine("Setting transport state to idle");
        // Only the state changes; the current transport status and speed are copied from the old
        // info so they carry over into the new info.
        getTVTransport().setTvtransportInfo(
                new TVTransportInfo(
                        TVTransportState.IDLE,
                        getTVTransport().getTvtransportInfo().getCurrentTransportStatus(),
                        getTVTransport().getTvtransportInfo().getCurrentSpeed()
                )
        );
        // Only the state is evented here, keyed by the transport's instance id; the allowed
        // actions are not sent along.
        getTVTransport().getLastChange().setEventedValue(
                getTVTransport().getInstanceId(),
                new TVTransportVariable.TVTransportState(
                        TVTransportState.IDLE
                )
        );
    }

    @Override
    public TVTransportAction[] getCurrentTVTransportActions() {
        return new TVTransportAction[]{
                TVTransportAction.Idle,
                TVTransportAction.Op
        };
    }

    public abstract Class<? extends AbstractTVState> setTransportURI(URI uri, String metaData);

    public abstract Class<? extends AbstractTVState> opInRender();


}
