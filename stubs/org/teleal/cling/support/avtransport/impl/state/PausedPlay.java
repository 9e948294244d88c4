/* Stand-in for Cling's org.teleal.cling.support.avtransport.impl.state.PausedPlay, with the fork's transitions: on entry it sets and events TransportState PAUSED_PLAYBACK. */
package org.teleal.cling.support.avtransport.impl.state;

import java.net.URI;

import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.cling.support.model.TransportAction;
import org.teleal.cling.support.model.TransportState;

public abstract class PausedPlay<T extends AVTransport> extends AbstractState<T> {

    public PausedPlay(T transport) {
        super(transport);
    }

    public void onEntry() {
        enter(TransportState.PAUSED_PLAYBACK);
    }

    @Override
    public TransportAction[] getCurrentTransportActions() {
        return new TransportAction[]{TransportAction.Stop, TransportAction.Play};
    }

    public abstract Class<? extends AbstractState> setTransportURI(URI uri, String metaData);

    public abstract Class<? extends AbstractState> pushVideo(String sid, String cid, String vid);

    public abstract Class<? extends AbstractState> pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time);

    public abstract Class<? extends AbstractState> stop();

    public abstract Class<? extends AbstractState> play(String speed);

    public abstract Class<? extends AbstractState> stopInRender();

    public abstract Class<? extends AbstractState> playInRender(String speed);
}
