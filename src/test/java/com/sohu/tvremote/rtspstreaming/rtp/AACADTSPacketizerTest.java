package com.sohu.tvremote.rtspstreaming.rtp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AAC packetizer sends each ADTS frame of its stream as one RTP packet to the socket's
 * destination.
 */
@RunWith(RobolectricTestRunner.class)
public class AACADTSPacketizerTest {

	@Test
	public void anAdtsFrameReachesTheDestinationAsOneRtpPacket() throws Exception {
		DatagramSocket receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		receiver.setSoTimeout(5000);
		byte[] payload = { 1, 2, 3, 4, 5 };
		int frameLength = 7 + payload.length;
		// a 7-byte ADTS header without CRC, its 13-bit frame length in bytes 3 to 5
		byte[] frame = new byte[frameLength];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xF1;
		frame[4] = (byte) (frameLength >> 3);
		frame[5] = (byte) (frameLength << 5);
		System.arraycopy(payload, 0, frame, 7, payload.length);

		AACADTSPacketizer packetizer = new AACADTSPacketizer();
		packetizer.is = new ByteArrayInputStream(frame);
		packetizer.socket.setDestination(receiver.getLocalAddress(), receiver.getLocalPort());
		packetizer.start();
		DatagramPacket packet = new DatagramPacket(new byte[RtpSocket.MTU], RtpSocket.MTU);
		receiver.receive(packet);
		packetizer.stop();
		receiver.close();

		byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
		assertEquals(12 + 4 + payload.length, data.length);
		assertEquals((byte) 0x80, data[0]);
		assertEquals((byte) (0x80 | 96), data[1]); // marker and payload type
		// AU-headers-length 16 bits, then the AU size in the upper 13 bits
		assertArrayEquals(new byte[] { 0, 0x10, 0, (byte) (payload.length << 3) }, Arrays.copyOfRange(data, 12, 16));
		assertArrayEquals(payload, Arrays.copyOfRange(data, 16, data.length));
	}
}
