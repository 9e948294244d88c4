/* Stand-in for Cling's org.teleal.cling.support.avtransport.impl.state.NoMediaPresent, with the fork's transitions: on entry it sets and events TransportState NO_MEDIA_PRESENT. */
package org.teleal.cling.support.avtransport.impl.state;

import java.net.URI;

import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.cling.support.model.TransportAction;
import org.teleal.cling.support.model.TransportState;

public abstract class NoMediaPresent<T extends AVTransport> extends AbstractState<T> {

    public NoMediaPresent(T transport) {
        super(transport);
    }

    public void onEntry() {
        enter(TransportState.NO_MEDIA_PRESENT);
    }

    @Override
    public TransportAction[] getCurrentTransportActions() {
        return new TransportAction[]{TransportAction.Stop};
    }

    public abstract Class<? extends AbstractState> setTransportURI(URI uri, String metaData);

    public abstract Class<? extends AbstractState> pushVideo(String sid, String cid, String vid);

    public abstract Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time);
}
