/*
 * Carries out the TV transport actions by sending each one to a state machine kept per instance
 * ID. The machine for an ID is built on its first use from the configured definition and initial
 * state class. findStateMachine does the lookup or creation under a lock on the map, and only ID 0
 * or the player's ID may be created. setTVTransportURI also records the last URI and metadata for
 * the getters. TransitionExceptions from a machine come back as TRANSITION_NOT_AVAILABLE errors.
 */
package org.teleal.cling.support.tvtransport.impl;

import android.util.Log;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.teleal.cling.model.types.ErrorCode;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.lastchange.LastChange;
import org.teleal.cling.support.model.StorageMedium;
import org.teleal.cling.support.model.TVTransport;
import org.teleal.cling.support.model.TVTransportInfo;
import org.teleal.cling.support.tvtransport.AbstractTVTransportService;
import org.teleal.cling.support.tvtransport.TVTransportErrorCode;
import org.teleal.cling.support.tvtransport.TVTransportException;
import org.teleal.cling.support.tvtransport.impl.state.AbstractTVState;
import org.teleal.common.statemachine.StateMachineBuilder;
import org.teleal.common.statemachine.TransitionException;

/**
 * TV transport service.
 * Keeps one state machine per transport instance.
 */
public class TVTransportService<T extends TVTransport> extends AbstractTVTransportService {

    private static final Logger log = Logger.getLogger(TVTransportService.class.getName());

    /**
     * This is the constructor parameter type that the state classes are built with. The object
     * from createTransport must be an instance of it.
     */
    final Class<? extends TVTransport> transportClass;
    final Class<? extends TVTransportStateMachine> stateMachineDefinition;
    final Class<? extends AbstractTVState> initialState;

    /**
     * Transport state machines keyed by their instance ID.
     */
    private final Map<Long, TVTransportStateMachine> stateMachines = new ConcurrentHashMap();

    /**
     * The TV url.
     */
    private String mCurrentURI;

    /**
     * Holds the metadata from the most recent setTVTransportURI call, and stays null until the
     * first call.
     */
    private String mCurrentURIMetaData;

    public TVTransportService(
            Class<? extends TVTransportStateMachine> stateMachineDefinition,
            Class<? extends AbstractTVState> initialState
    ) {
        // The unchecked cast lets plain TVTransport serve as the default transport type.
        this(stateMachineDefinition, initialState, (Class<T>) TVTransport.class);
    }

    public TVTransportService(
            Class<? extends TVTransportStateMachine> stateMachineDefinition,
            Class<? extends AbstractTVState> initialState,
            Class<T> transportClass
    ) {
        this.stateMachineDefinition = stateMachineDefinition;
        this.initialState = initialState;
        this.transportClass = transportClass;
    }

    /**
     * Returns the URI from the most recent setTVTransportURI call, or null before any call.
     */
    public String getmCurrentURI() {
        return mCurrentURI;
    }

    public String getmCurrentURIMetaData() {
        return mCurrentURIMetaData;
    }

    /**
     * 获取传输状态机.
     * Control instances.
     * Find the transport state machine in the map.
     */
    protected TVTransportStateMachine findStateMachine(UnsignedIntegerFourBytes instanceId)
            throws TVTransportException {
        // Delegates with createDefaultTransport set to true.
        return findStateMachine(instanceId, true);
    }

    /**
     * 获取传输状态机.
     * 控制实例.
     * 在map中寻找传输状态机.
     */
    protected TVTransportStateMachine findStateMachine(
            UnsignedIntegerFourBytes instanceId,
            boolean createDefaultTransport
    )
            throws TVTransportException {
        // The lock makes the lookup and the create-then-put one step. Two concurrent first calls
        // for the same ID therefore build a single machine, which the ConcurrentHashMap alone
        // would not ensure.
        synchronized (stateMachines) {
            long id = instanceId.getValue();

            // Look up the state machine of this instance
            TVTransportStateMachine stateMachine = stateMachines.get(id);

            // Create the state machine if it does not exist yet; only ID 0 and the player's ID are valid.
            if (stateMachine == null) {
                // For example, if the player's instance ID is 5, then IDs 0 and 5 may be created.
                // ID 7 throws INVALID_INSTANCE_ID before anything is built.
                if (id == 0 || id == MediaRenderer.getPlayerInstanceId().getValue()) {
                    Log.e("avt", "Creating transport instance with ID '" + id + "'");
                } else {
                    throw new TVTransportException(TVTransportErrorCode.INVALID_INSTANCE_ID);
                }

                /**
                 * Create the state machine.
                 */
                try {
                    // If building fails, the stack trace is printed and the map is left unchanged,
                    // so a later call for the same ID tries to build again.
                    stateMachine = createStateMachine(instanceId);
                    stateMachines.put(id, stateMachine);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            log.fine("Found transport control with ID '" + id + "'");
            return stateMachine;
        }
    }

    //*******************************************************************************************
    //* Create stateMachine.
    //*   build takes the definition, the initial state, the constructor parameter types
    //*   and the constructor arguments of the states.
    //*******************************************************************************************
    /**
     * StateMachine whose states are subclasses of {@link AbstractTVState}.
     */
    protected TVTransportStateMachine createStateMachine(UnsignedIntegerFourBytes instanceId) {
        // The builder is told that the state classes take one constructor argument of type
        // transportClass. It passes the freshly created transport, so the states of one machine
        // are built around that single transport.
        return StateMachineBuilder.build(
                stateMachineDefinition,
                initialState,
                new Class[]{ transportClass },
                new Object[]{createTransport(instanceId, getLastChange())}
        );
    }

    /**
     * tv transport
     */
    protected TVTransport createTransport(UnsignedIntegerFourBytes instanceId, LastChange lastChange) {
        // Each transport gets its instance ID, this service's shared LastChange and the NETWORK
        // storage medium. A subclass can override this method to return a subtype that matches
        // transportClass.
        return new TVTransport(instanceId, lastChange, StorageMedium.NETWORK);
    }

    //********************************************************************************************************
    //* State
    //********************************************************************************************************
    /**
     * Attention: currentState is the subclass of {@link AbstractTVState}.
     */
    @Override
    public TVTransportInfo getTVTransportInfo(UnsignedIntegerFourBytes instanceId) throws TVTransportException {
        // A query for ID 0 or the player's ID creates that instance.
        return findStateMachine(instanceId).getCurrentState().getTVTransport().getTvtransportInfo();
    }

    //********************************************************************************************************
    //* Command
    //********************************************************************************************************
    @Override
    public void setTVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData)
            throws TVTransportException {
        // Both fields are assigned before the URI is parsed or the instance is checked.
        mCurrentURI = currentURI;
        mCurrentURIMetaData = currentURIMetaData;
        ReLogManager.d("dlna", "TVTransportService setTVTransportURI method, URI = " + currentURI);
        URI uri;
        try {
            // A null string throws NullPointerException and a malformed one, such as a string
            // containing a space, throws URISyntaxException. The catch turns both into
            // INVALID_ARGS.
            uri = new URI(currentURI);
        } catch (Exception ex) {
            throw new TVTransportException(ErrorCode.INVALID_ARGS, "CurrentURI can not be null or malformed");
        }
        try {
            // The instance ID is checked only after the URI parses, so a bad URI is reported first
            // even when the ID is also invalid.
            TVTransportStateMachine transportStateMachine = findStateMachine(instanceId, true);
            transportStateMachine.setTransportURI(uri, currentURIMetaData);
        } catch (TransitionException ex) {
            throw new TVTransportException(TVTransportErrorCode.TRANSITION_NOT_AVAILABLE, ex.getMessage());
        }
    }

    /**
     * The state machine receives the call and may reject it for the current state. That rejection
     * comes back as TRANSITION_NOT_AVAILABLE with the transition's message.
     */
    @Override
    public void opInRender(UnsignedIntegerFourBytes instanceId) throws TVTransportException {
        try {
            findStateMachine(instanceId).opInRender();
        } catch (TransitionException ex) {
            throw new TVTransportException(TVTransportErrorCode.TRANSITION_NOT_AVAILABLE, ex.getMessage());
        }
    }

    /**
     * This follows the same lookup and error mapping as opInRender, with the idle transition
     * instead.
     */
    @Override
    public void idleInRender(UnsignedIntegerFourBytes instanceId) throws TVTransportException {
        try {
            findStateMachine(instanceId).idleInRender();
        } catch (TransitionException ex) {
            throw new TVTransportException(TVTransportErrorCode.TRANSITION_NOT_AVAILABLE, ex.getMessage());
        }
    }
}
