/*
 * Builds "SPDA" packets with Packet and parses their headers with SocketClient, checking the
 * big-endian length, type and command and that a header with a different magic is refused.
 */
package app.net2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VAN "SPDA" packet: the header Packet builds is the one SocketClient parses. */
@RunWith(RobolectricTestRunner.class)
public class VanPacketTest {

    private static final Charset KSC = Charset.forName("EUC-KR");

    @Test
    public void spdaHeaderIsBigEndianAndParsesBack() {
        // Both values of the second constructor argument must give the same header, with type 500
        // in either case.
        for (int pane = 0; pane < 2; pane++) {
            Packet p = new Packet(610, pane);
            p.appendText("01");
            p.appendText("취소");
            byte[] wire = p.toBytes();

            byte[] body = "01\u0018취소\u0018".getBytes(KSC);
            // "취소" is two syllables of two bytes each in EUC-KR, so the body is 2 + 1 + 4 + 1 = 8
            // bytes and the length 24.
            assertEquals(16 + body.length, p.getLength());
            ByteBuffer b = ByteBuffer.wrap(wire);
            assertEquals("SPDA", new String(wire, 0, 4, KSC));
            // ByteBuffer reads big-endian by default, so these getInt calls prove the byte order.
            assertEquals(p.getLength(), b.getInt(4));
            assertEquals(500, b.getInt(8));
            assertEquals(610, b.getInt(12));
            byte[] rest = new byte[body.length];
            System.arraycopy(wire, 16, rest, 0, body.length);
            assertArrayEquals(body, rest);

            ResponsePacket r = new ResponsePacket();
            assertTrue(SocketClient.parseHeader(wire, r));
            assertEquals(p.getLength(), r.length);
            assertEquals(500, r.type);
            assertEquals(610, r.command);
        }
    }

    @Test
    public void headerWithoutSpdaMagicIsRefused() {
        byte[] wire = new Packet(602, 0).toBytes();
        // Overwriting the first two bytes turns the magic into "SIDA".
        wire[0] = 'S';
        wire[1] = 'I';
        assertFalse(SocketClient.parseHeaderWithInfo(wire, new ResponsePacket()));
    }
}
