/* Stand-in for Cling's org.teleal.cling.support.avtransport.impl.AVTransportStateMachine, with the fork's transitions (pushVideo*, *InRender). */
package org.teleal.cling.support.avtransport.impl;

import java.net.URI;

import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.common.statemachine.StateMachine;

/**
 * Unlike Cling's AVTransportStateMachine, this stub declares no setNextTransportURI and no record
 * transition.
 */
public interface AVTransportStateMachine extends StateMachine<AbstractState> {

    void setTransportURI(URI uri, String uriMetaData);

    void stop();

    void play(String speed);

    void pause();

    void seek(SeekMode unit, String target);

    void next();

    void previous();

    void pushVideo(String sid, String cid, String vid);

    void pushVideoByPlayRecord(String passport, String sid, String cid, String vid, int time);

    void playInRender(String speed);

    void pauseInRender();

    void stopInRender();

    void seekInRender(SeekMode unit, String target);
}
