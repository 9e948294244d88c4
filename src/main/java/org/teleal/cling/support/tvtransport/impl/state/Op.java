/*
 * Op state of the TV transport: entering it sets the transport info to OP, keeping status and
 * speed, and events both the new state and the allowed actions in one LastChange update.
 * Subclasses supply the state class to move to on idle or idle-in-render.
 */
package org.teleal.cling.support.tvtransport.impl.state;

import java.util.logging.Logger;

import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.model.TVTransportAction;
import org.teleal.cling.support.model.TVTransportInfo;
import org.teleal.cling.support.model.TVTransportState;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportVariable;

public abstract class Op<T extends TVTransport> extends AbstractTVState {
    private static final Logger log = Logger.getLogger(Op.class.getName());

    public Op(TVTransport transport) {
        super(transport);
    }

    public void onEntry() {
        log.fine("Setting transport state to op");
        getTVTransport().setTvtransportInfo(
                new TVTransportInfo(
                        TVTransportState.OP,
                        getTVTransport().getTvtransportInfo().getCurrentTransportStatus(),
                        getTVTransport().getTvtransportInfo().getCurrentSpeed()
                )
        );
        // State and action list go in a single call so they are evented together; the actions come
        // from getCurrentTVTransportActions, so an override there changes what is evented.
        getTVTransport().getLastChange().setEventedValue(
                getTVTransport().getInstanceId(),
                new TVTransportVariable.TVTransportState(
                        TVTransportState.OP
                ),
                new TVTransportVariable.CurrentTVTransportActions(
                        getCurrentTVTransportActions()
                )
        );
    }

    @Override
    public TVTransportAction[] getCurrentTVTransportActions() {
        // Both Idle and Op are offered while in this state.
        return new TVTransportAction[]{
                TVTransportAction.Idle,
                TVTransportAction.Op
        };
    }

    public abstract Class<? extends AbstractTVState> idleInRender();

    public abstract Class<? extends AbstractTVState> idle();
}
