/*
 * Keeps one AVTransport state machine per UPnP instance ID for a Cling AVTransport service.
 * Lookups go through findStateMachine, which creates a machine on the first request for an ID and
 * returns that same machine on every later request.
 */
package com.sohu.tvremote.avtransport;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.AVTransportException;
import org.teleal.cling.support.avtransport.impl.AVTransportService;
import org.teleal.cling.support.avtransport.impl.AVTransportStateMachine;
import org.teleal.cling.support.model.AVTransport;

public class SohuAVTransportService<T extends AVTransport>
        extends AVTransportService {

    /**
     * Keys are the unsigned 32-bit instance IDs widened to long. This class only adds entries and
     * never removes them, so each machine lasts as long as the service.
     */
    private final Map<Long, AVTransportStateMachine> stateMachines =
            new ConcurrentHashMap<>();

    public SohuAVTransportService(Class stateMachineDefinition, Class initialState) {
        super(stateMachineDefinition, initialState);
    }

    public SohuAVTransportService(Class stateMachineDefinition, Class initialState, Class
            transportClass) {
        super(stateMachineDefinition, initialState, transportClass);
    }

    @Override
    protected AVTransportStateMachine findStateMachine(UnsignedIntegerFourBytes instanceId,
            boolean createDefaultTransport) throws AVTransportException {
        // Locking the map makes the get-then-put one atomic step, so two concurrent first lookups
        // for the same ID cannot each create and store their own machine.
        synchronized (stateMachines) {
            long id = instanceId.getValue();
            Log.e("avt", "instanceId:" + id);
            AVTransportStateMachine stateMachine = stateMachines.get(id);
            Log.e("avt", "stateMachines count:" + stateMachines.size());
            Log.e("avt", "find stateMachine by id:" + (stateMachine == null ? "null" : "not null"));
            if (stateMachine == null) {
                Log.e("avt", "Creating transport instance with ID '" + id + "'");
                // A machine is created whatever createDefaultTransport says. For example, the
                // first lookup for ID 0 on an empty map stores a new machine, and the next lookup
                // for ID 0 returns it.
                stateMachine = createStateMachine(instanceId);
                stateMachines.put(id, stateMachine);
            }
            Log.e("avt", "Found transport control with ID '" + id + "'");
            return stateMachine;
        }
    }
}
