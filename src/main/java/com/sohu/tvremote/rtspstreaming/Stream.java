/*
 * Declares what the streaming code needs from a media stream: its SSRC and ports, destination and
 * TTL setup, the prepare, start, stop and release lifecycle, and session description text.
 */
package com.sohu.tvremote.rtspstreaming;

import java.io.IOException;
import java.net.InetAddress;

public interface Stream {
    public int getSSRC();

    public int getLocalPort();

    public int getDestinationPort();

    public boolean isStreaming();

    public void stop();

    public void release();

    public void prepare() throws IllegalStateException, IOException;

    public void start() throws IllegalStateException;

    public void setDestination(InetAddress dest, int dport);

    public void setTimeToLive(int ttl) throws IOException;

    public String generateSessionDescription() throws IllegalStateException, IOException;
}
