/*
 * Stand-in for the TV's own player screen, which extends the project's TVRemotePlayActivity: its
 * receiver's hooks drive the stand-in player, a clock of the play position. Play runs the clock,
 * pause holds it, stop sets it back to the start, seek sets it to the time sent (ms). The stand-in
 * TV starts it, sets it to a pushed video's start on loading it and reports its position to
 * MediaRenderer on each beat.
 */
package standin.tv;

import android.os.Bundle;

import com.sohu.tvremote.activity.TVRemotePlayActivity;

public class TVPlayerScreen extends TVRemotePlayActivity {

    /** The player screen the TV shows, or null. */
    static volatile TVPlayerScreen shown;

    /** Play position in ms while not playing; while playing, the position at playingSince. */
    private long positionMillis;

    /** System.nanoTime() when play started, -1 while not playing. */
    private long playingSince = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = this;
    }

    @Override
    protected synchronized void remotePlay() {
        if (playingSince < 0) {
            playingSince = System.nanoTime();
        }
    }

    @Override
    protected synchronized void remotePause() {
        positionMillis = getPosition();
        playingSince = -1;
    }

    @Override
    protected synchronized void remoteStop() {
        positionMillis = 0;
        playingSince = -1;
    }

    @Override
    protected synchronized void remoteSeek(int seekTime) {
        positionMillis = seekTime;
        if (playingSince >= 0) {
            playingSince = System.nanoTime();
        }
    }

    public synchronized boolean isPlaying() {
        return playingSince >= 0;
    }

    /** The play position in ms. */
    public synchronized long getPosition() {
        if (playingSince < 0) {
            return positionMillis;
        }
        return positionMillis + (System.nanoTime() - playingSince) / 1000000L;
    }

    @Override
    protected void onDestroy() {
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
