/*
 * Per-instance transport holder that pairs a fixed instance id and LastChange with a replaceable
 * TVTransportInfo. Construction always installs a new TVTransportInfo, so the getter returns
 * non-null until setTvtransportInfo is called with null.
 */
package org.teleal.cling.support.model;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.lastchange.LastChange;

public class TVTransport { protected final UnsignedIntegerFourBytes instanceID;
protected final LastChange lastChange;
protected TVTransportInfo tvtransportInfo;

public TVTransport(UnsignedIntegerFourBytes instanceID, LastChange lastChange, StorageMedium possiblePlayMedium) {
// Wraps the single medium in a one-element array and delegates to the array constructor.
this(instanceID, lastChange, new StorageMedium[] {possiblePlayMedium});
}
public TVTransport(UnsignedIntegerFourBytes instanceID, LastChange lastChange, StorageMedium[] possiblePlayMedia) {
this.instanceID = instanceID;
this.lastChange = lastChange;
setTvtransportInfo(new TVTransportInfo());
}
public UnsignedIntegerFourBytes getInstanceId() {
return this.instanceID;
}
public LastChange getLastChange() {
return this.lastChange;
}
public TVTransportInfo getTvtransportInfo() {
return this.tvtransportInfo;
}
public void setTvtransportInfo(TVTransportInfo tvtransportInfo) {
this.tvtransportInfo = tvtransportInfo;
}
}
