/*
 * Preparing state of the TV transport: on entry it marks the transport info PREPARING with status
 * and speed unchanged and events the new state for the transport's instance; subclasses choose the
 * next state when a URI is set.
 */
package org.teleal.cling.support.tvtransport.impl.state;

import java.net.URI;
import java.util.logging.Logger;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.model.TVTransportAction;
import org.teleal.cling.support.model.TVTransportInfo;
import org.teleal.cling.support.model.TVTransportState;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportVariable;

public abstract class Preparing<T extends TVTransport> extends AbstractTVState{

   private static final Logger log = Logger.getLogger(Preparing.class.getName());
    public Preparing(TVTransport transport) {
        super(transport);
    }

    public void onEntry() {
        log.fine("Setting transport state to prepaering");
        getTVTransport().setTvtransportInfo(
                new TVTransportInfo(
                        TVTransportState.PREPARING,
                        getTVTransport().getTvtransportInfo().getCurrentTransportStatus(),
                        getTVTransport().getTvtransportInfo().getCurrentSpeed()
                )
        );
        getTVTransport().getLastChange().setEventedValue(
                getTVTransport().getInstanceId(),
                new TVTransportVariable.TVTransportState(
                        TVTransportState.PREPARING
                )
        );
    }

    @Override
    public TVTransportAction[] getCurrentTVTransportActions() {
        // Only the Idle action is allowed while preparing, unlike the Idle and Op states, which
        // also offer Op.
        return new TVTransportAction[]{
                TVTransportAction.Idle
        };
    }

    /**
     * Returns a state class, not an instance, as the next state after a URI and its metadata are
     * set.
     */
    public abstract Class<? extends AbstractTVState> setTransportURI(URI uri, String metaData);

}
