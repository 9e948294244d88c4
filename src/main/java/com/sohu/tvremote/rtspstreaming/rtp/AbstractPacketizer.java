package com.sohu.tvremote.rtspstreaming.rtp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the packetizers: reads a media stream from is and sends it as RTP packets through
 * socket, whose buffer holds the packet being built (RTP header in bytes 0-11).
 */
public abstract class AbstractPacketizer {

    protected RtpSocket socket;
    protected InputStream is;
    protected byte[] buffer;
    protected boolean running = false;

    public AbstractPacketizer() throws IOException {
        socket = new RtpSocket();
        buffer = socket.getBuffer();
    }

    /**
     * Moving average of the last values pushed, such as the time between two frames.
     */
    protected static class Statistics {

        private static final int COUNT = 50;

        private long[] values = new long[COUNT];
        private int index = 0;
        private int size = 0;
        private long sum = 0;

        public void push(long value) {
            sum += value - values[index];
            values[index] = value;
            index = (index + 1) % COUNT;
            if (size < COUNT) {
                size++;
            }
        }

        public long average() {
            return size == 0 ? 0 : sum / size;
        }
    }
}
