/* Stand-in for Cling's org.teleal.cling.support.avtransport.impl.state.Stopped, with the fork's transitions: on entry it sets and events TransportState STOPPED. */
package org.teleal.cling.support.avtransport.impl.state;

import java.net.URI;

import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.cling.support.model.TransportAction;
import org.teleal.cling.support.model.TransportState;

public abstract class Stopped<T extends AVTransport> extends AbstractState<T> {

    public Stopped(T transport) {
        super(transport);
    }

    public void onEntry() {
        enter(TransportState.STOPPED);
    }

    @Override
    public TransportAction[] getCurrentTransportActions() {
        return new TransportAction[]{TransportAction.Stop, TransportAction.Play, TransportAction.Next, TransportAction.Previous, TransportAction.Seek};
    }

    public abstract Class<? extends AbstractState> setTransportURI(URI uri, String metaData);

    public abstract Class<? extends AbstractState> pushVideo(String sid, String cid, String vid);

    public abstract Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time);

    public abstract Class<? extends AbstractState> stop();

    public abstract Class<? extends AbstractState> play(String speed);

    public abstract Class<? extends AbstractState> stopInRender();

    public abstract Class<? extends AbstractState> playInRender(String speed);

    public abstract Class<? extends AbstractState> next();

    public abstract Class<? extends AbstractState> previous();

    public abstract Class<? extends AbstractState> seek(SeekMode unit, String target);

    public abstract Class<? extends AbstractState> seekInRender(SeekMode unit, String target);
}
