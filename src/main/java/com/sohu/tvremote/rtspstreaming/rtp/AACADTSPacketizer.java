package com.sohu.tvremote.rtspstreaming.rtp;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

public class AACADTSPacketizer extends AbstractPacketizer implements Runnable {

    private final static String TAG = "AACADTSPacketizer";

    private Thread t;
    private AbstractPacketizer.Statistics stats = new AbstractPacketizer.Statistics();

    public AACADTSPacketizer() throws IOException {
        super();
    }

    /**
     * Starts the sending thread only if it is not already running, so repeated calls do not spawn
     * a second reader.
     */
    public void start() {
        if (!running) {
            running = true;
            t = new Thread(this);
            t.start();
        }
    }

    /**
     * Closing the stream first makes a read blocked in run throw IOException, so the join below
     * can return.
     */
    public void stop() {
        try {
            is.close();
        } catch (IOException ignore) {
        }
        running = false;
        try {
            t.join();
        } catch (InterruptedException e) {
        }
        socket.close();
    }

    public void run() {
        long oldtime = 0, now = 0;
        boolean protectionAbsent = false;
        long ts = 0;
        int frameLength;

        oldtime = SystemClock.elapsedRealtime();

        try {
            // Each pass sends one ADTS frame as one RTP packet. The stream bytes go at buffer[12],
            // right after the 12-byte RTP header.
            while (running) {
                // This sync search ignores running. Only an IOException, such as from the stream
                // closed in stop, leaves it.
                while (true) {
                    if ((readByte() & 0xFF) == 0xFF) {
                        buffer[13] = (byte) readByte();
                        if ((buffer[13] & 0xF0) == 0xF0) break;
                    }
                }

                /* ADTS header:
                 * AAAAAAAA AAAABCCD EEFFFFGH HHIJKLMM MMMMMMMM MMMOOOOO OOOOOOPP (QQQQQQQQ QQQQQQQQ)
                 * A (12) syncword 1111 1111 1111 !
                 * B (1) MPEG Version: 0 for MPEG-4, 1 for MPEG-2
                 * C (2) Layer: always 0
                 * D (1) protection absent, Warning, set to 1 if there is no CRC and 0 if there is CRC
                 * E (2) profile, the MPEG-4 Audio Object Type minus 1
                 * F (4) MPEG-4 Sampling Frequency Index (15 is forbidden)
                 * G (1) private bit, guaranteed never to be used by MPEG, set to 0 when encoding, ignore when decoding
                 * H (3) MPEG-4 Channel Configuration (in the case of 0, the channel configuration is sent via an inband PCE)
                 * I (1) originality, set to 0 when encoding, ignore when decoding
                 * J (1) home, set to 0 when encoding, ignore when decoding
                 * K (1) copyrighted id bit, the next bit of a centrally registered copyright identifier, set to 0 when encoding, ignore when decoding
                 * L (1) copyright id start, signals that this frame's copyright id bit is the first bit of the copyright id, set to 0 when encoding, ignore when decoding
                 * M (13) frame length, this value must include 7 or 9 bytes of header length: FrameLength = (ProtectionAbsent == 1 ? 7 : 9) + size(AACFrame)
                 * O (11) Buffer fullness
                 * P (2) Number of AAC frames (RDBs) in ADTS frame minus 1, for maximum compatibility always use 1 AAC frame per ADTS frame
                 * Q (16) CRC if protection absent is 0
                 */
                fill(14, 5);

                // The last bit of the second header byte is protection-absent. True here means a
                // 7-byte header with no CRC; false means 9 bytes.
                protectionAbsent = (buffer[13] & 0x1) > 0 ? true : false;
                // The 13-bit frame length spans bytes 3 to 5 of the header. For example, 371 minus
                // a 7-byte header leaves 364 payload bytes.
                frameLength = ((buffer[15] & 0x03) << 11) | ((buffer[16] & 0xFF) << 3) | ((buffer[17] & 0xFF) >> 5);
                frameLength -= protectionAbsent ? 7 : 9;

                // Read CRC
                if (!protectionAbsent)
                    fill(12, 2);

                // Read frame
                fill(16, frameLength);

                // buffer[12..15] is overwritten with the AU header section. Its first 16 bits are
                // the AU-headers-length in bits: 0x0010 means one 16-bit AU header.
                buffer[12] = 0 & 0xFF;

                buffer[13] = 0x10;
                // The AU header holds a 13-bit AU size and a 3-bit index of 0. For 364: byte 14 =
                // 364>>5 = 0x0B, byte 15 = (364<<3)&0xF8 = 0x60.
                buffer[14] = (byte) (frameLength>>5);
                buffer[15] = (byte) (frameLength<<3);
                buffer[15] &= 0xF8;
                buffer[15] |= 0;

                socket.markNextPacket();
                now = SystemClock.elapsedRealtime();
                stats.push(now - oldtime);
                // Intervals are elapsedRealtime milliseconds, so multiplying by 90 gives 90 kHz
                // clock ticks.
                ts += stats.average() * 90;
                oldtime = now;
                socket.updateTimestamp(ts);

                // Packet size is the 12-byte RTP header plus the 4-byte AU header section plus the
                // payload.
                socket.send(frameLength + 12 + 4);
            }
        } catch (IOException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG,"ArrayIndexOutOfBoundsException: " + (e.getMessage() != null ? e.getMessage() : "unknown error"));
            e.printStackTrace();
            return;
        } finally {
            running = false;
        }
    }

    private int readByte() throws IOException {
        int b = is.read();
        if (b < 0) throw new IOException("End of stream");
        return b;
    }

    private void fill(int offset, int length) throws IOException {
        int sum = 0;
        while (sum < length) {
            int len = is.read(buffer, offset + sum, length - sum);
            if (len < 0) throw new IOException("End of stream");
            sum += len;
        }
    }

}
