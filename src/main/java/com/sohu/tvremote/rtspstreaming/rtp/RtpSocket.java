package com.sohu.tvremote.rtspstreaming.rtp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;

/**
 * A UDP socket sending RTP packets (RFC 3550) built in its buffer: a 12-byte header (version 2,
 * dynamic payload type 96, sequence number, timestamp, random SSRC) followed by the payload the
 * packetizer writes from byte 12 on.
 */
public class RtpSocket {

    public static final int MTU = 1500;

    private static final int PAYLOAD_TYPE = 96;

    private DatagramSocket socket;
    private byte[] buffer = new byte[MTU];
    private int seq = 0;

    public RtpSocket() throws IOException {
        socket = new DatagramSocket();
        buffer[0] = (byte) 0x80;
        buffer[1] = (byte) PAYLOAD_TYPE;
        int ssrc = new Random().nextInt();
        setLong(ssrc & 0xFFFFFFFFL, 8, 12);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Connects the socket to the peer that send's packets go to.
     */
    public void setDestination(InetAddress dest, int dport) {
        socket.connect(dest, dport);
    }

    /**
     * Closes the underlying UDP socket.
     */
    public void close() {
        socket.close();
    }

    /**
     * Sets the marker bit of the next packet sent.
     */
    public void markNextPacket() {
        buffer[1] |= 0x80;
    }

    /**
     * @param timestamp - in 90 kHz clock ticks; the low 32 bits go in the header
     */
    public void updateTimestamp(long timestamp) {
        setLong(timestamp, 4, 8);
    }

    /**
     * Sends the first length bytes of the buffer, with the next sequence number, to the peer the
     * socket is connected to, then clears the marker bit.
     */
    public void send(int length) throws IOException {
        setLong(++seq & 0xFFFF, 2, 4);
        socket.send(new DatagramPacket(buffer, length));
        buffer[1] &= 0x7F;
    }

    /** Writes n big-endian into buffer[begin..end-1]. */
    private void setLong(long n, int begin, int end) {
        for (end--; end >= begin; end--) {
            buffer[end] = (byte) (n % 256);
            n >>= 8;
        }
    }
}
