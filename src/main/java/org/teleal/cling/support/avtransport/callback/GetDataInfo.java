/*
 * Invokes the "GetDataInfo" action on a UPnP service with an InstanceID input. On success it
 * builds a DataInfo from the output arguments and passes it to received, which subclasses
 * implement.
 */
package org.teleal.cling.support.avtransport.callback;

import java.util.logging.Logger;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.DataInfo;

public abstract class GetDataInfo  extends ActionCallback { private static Logger log = Logger.getLogger(GetDataInfo.class.getName());
public GetDataInfo (Service service) {
// Without an explicit id, instance 0 is used.
this(new UnsignedIntegerFourBytes(0L), service);
}
public GetDataInfo (UnsignedIntegerFourBytes instanceId, Service service) {
super(new ActionInvocation(service.getAction("GetDataInfo")));
getActionInvocation().setInput("InstanceID", instanceId);
}
public void success(ActionInvocation invocation) {
// The DataInfo constructor reads ten named outputs from this map.
DataInfo dataInfo = new DataInfo(invocation.getOutputMap());
received(invocation, dataInfo);
}
public abstract void received(ActionInvocation invocation, DataInfo dataInfo);
}
