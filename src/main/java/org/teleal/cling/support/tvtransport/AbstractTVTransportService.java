/*
 * Declares the UPnP TVTransport service through Cling annotations, with its typed state variables
 * and its actions as abstract methods that a subclass implements. Each instance holds a
 * PropertyChangeSupport and a LastChange accumulator. A subclass records state changes in the
 * LastChange, and fireLastChange then sends everything gathered as one event through the
 * PropertyChangeSupport. The constructors let a caller supply either object; any object not
 * supplied is created here, and a new LastChange is always built with a
 * TVTransportLastChangeParser.
 */
package org.teleal.cling.support.tvtransport;

import java.beans.PropertyChangeSupport;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.binding.annotations.UpnpService;
import org.teleal.cling.binding.annotations.UpnpServiceId;
import org.teleal.cling.binding.annotations.UpnpServiceType;
import org.teleal.cling.binding.annotations.UpnpStateVariable;
import org.teleal.cling.binding.annotations.UpnpStateVariables;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.lastchange.LastChange;
import org.teleal.cling.support.model.TVTransportInfo;
import org.teleal.cling.support.model.TVTransportState;
import org.teleal.cling.support.model.TVTransportStatus;
import org.teleal.cling.support.tvtransport.lastchange.TVTransportLastChangeParser;

/**
 * TV transport service, declaring the actions as abstract methods.
 */
@UpnpService(
        serviceId = @UpnpServiceId("TVTransport"),
        serviceType = @UpnpServiceType(value = "TVTransport", version = 1),
        stringConvertibleTypes = {
                LastChange.class
        }
)
@UpnpStateVariables({
        // These variables are declared with sendEvents set to false. They type the action
        // arguments that name them through stateVariable, and none of them produces events itself.
        @UpnpStateVariable(sendEvents = false, datatype = "string", name = "TVTransportURI"),
        @UpnpStateVariable(
                sendEvents = false,
                datatype = "string",
                name = "TVTransportURIMetaData",
                defaultValue = "NOT_IMPLEMENTED"
        ),
        @UpnpStateVariable(
                sendEvents = false,
                datatype = "string",
                name = "TransportPlaySpeed",
                defaultValue = "1"
        ),
        @UpnpStateVariable(
                sendEvents = false,
                name = "TVTransportState",
                allowedValuesEnum = TVTransportState.class
        ),
        @UpnpStateVariable(
                sendEvents = false,
                name = "TVTransportStatus",
                allowedValuesEnum = TVTransportStatus.class
        ),
        @UpnpStateVariable(
                sendEvents = false,
                datatype = "ui4",
                name = "A_ARG_TYPE_InstanceID"
        )
})
public abstract class AbstractTVTransportService {

    // This is the event source that fireLastChange passes to LastChange.fire. It is protected, so
    // subclasses can fire other property changes through the same listeners.
    protected final PropertyChangeSupport propertyChangeSupport;

    // This is the evented LastChange variable, and the annotation limits its events to one per 200
    // milliseconds.
    @UpnpStateVariable(
            eventMaximumRateMilliseconds = 200
    )
    private final LastChange lastChange;

    // Both collaborators are created fresh, so this service shares neither one with any other
    // object.
    protected AbstractTVTransportService() {
        propertyChangeSupport = new PropertyChangeSupport(this);
        lastChange = new LastChange(new TVTransportLastChangeParser());
    }

    protected AbstractTVTransportService(LastChange lastChange) {
        this.propertyChangeSupport = new PropertyChangeSupport(this);
        this.lastChange = lastChange;
    }

    protected AbstractTVTransportService(PropertyChangeSupport propertyChangeSupport) {
        this.propertyChangeSupport = propertyChangeSupport;
        this.lastChange = new LastChange(new TVTransportLastChangeParser());
    }

    protected AbstractTVTransportService(PropertyChangeSupport propertyChangeSupport, LastChange lastChange) {
        this.propertyChangeSupport = propertyChangeSupport;
        this.lastChange = lastChange;
    }

    public LastChange getLastChange() {
        return lastChange;
    }

    // The method goes through the getters rather than the fields, so a subclass that overrides
    // either getter changes what is fired and where it goes.
    public void fireLastChange() {
        getLastChange().fire(getPropertyChangeSupport());
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    // Instance 0 is the default transport instance, and a new object is returned on each call.
    public static UnsignedIntegerFourBytes getDefaultInstanceID() {
        return new UnsignedIntegerFourBytes(0L);
    }

    // Each output value is read from the returned TVTransportInfo through the named getter and
    // typed by the listed state variable. For example, CurrentSpeed comes from getCurrentSpeed and
    // is typed as TransportPlaySpeed.
    @UpnpAction(out = {
            @UpnpOutputArgument(
                    name = "CurrentTransportState",
                    getterName = "getCurrentTransportState",
                    stateVariable = "TVTransportState"
            ),
            @UpnpOutputArgument(
                    name = "CurrentTransportStatus",
                    getterName = "getCurrentTransportStatus",
                    stateVariable = "TVTransportStatus"
            ),
            @UpnpOutputArgument(
                    name = "CurrentSpeed",
                    getterName = "getCurrentSpeed",
                    stateVariable = "TransportPlaySpeed"
            )
    })
    //**********************************************************************
    //* Virtual Method
    //**********************************************************************
    public abstract TVTransportInfo getTVTransportInfo(
            @UpnpInputArgument(name = "InstanceID")
            UnsignedIntegerFourBytes instanceId
    )
            throws TVTransportException;

    // The URI and its metadata are typed by the TVTransportURI and TVTransportURIMetaData
    // variables, and the action returns no output arguments.
    @UpnpAction
    public abstract void setTVTransportURI(
            @UpnpInputArgument(name = "InstanceID")
            UnsignedIntegerFourBytes instanceID,
            @UpnpInputArgument(name = "CurrentURI", stateVariable = "TVTransportURI")
            String currentURI,
            @UpnpInputArgument(name = "CurrentURIMetaData", stateVariable = "TVTransportURIMetaData")
            String currentURIMetaData
    ) throws TVTransportException;

    // This action and idleInRender take only an instance ID and return nothing, so their effect
    // shows only through later state queries or LastChange events.
    @UpnpAction
    public abstract void opInRender(
            @UpnpInputArgument(name = "InstanceID")
            UnsignedIntegerFourBytes instanceID
    ) throws TVTransportException;

    @UpnpAction
    public abstract void idleInRender(
            @UpnpInputArgument(name = "InstanceID")
            UnsignedIntegerFourBytes instanceID
    ) throws TVTransportException;

}
