/*
 * Stand-in for Cling's org.teleal.cling.model.meta.RemoteService: a service of a device found on the
 * (in-process) network. Its actions carry no implementation; a call goes to the announcing
 * device's local service (getPeer) as long as that device is still on the network.
 */
package org.teleal.cling.model.meta;

public class RemoteService extends Service {

    private final LocalService peer;

    public RemoteService(LocalService peer) {
        super(peer.getServiceType(), peer.getServiceId(), copy(peer.getActions()));
        this.peer = peer;
    }

    static Action[] copy(Action[] actions) {
        Action[] result = new Action[actions.length];
        for (int i = 0; i < actions.length; i++) {
            result[i] = new Action(actions[i].getName(), actions[i].getInputArguments(), actions[i].getOutputArguments(), null);
        }
        return result;
    }

    public LocalService getPeer() {
        return peer;
    }

    @Override
    public RemoteDevice getDevice() {
        return (RemoteDevice) super.getDevice();
    }
}
