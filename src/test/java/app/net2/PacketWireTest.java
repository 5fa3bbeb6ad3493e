/*
 * Checks the "SISD" request and response packets: the bytes RequestPacket builds, a header read
 * back by SocketService.HeaderParsing, and a ResponsePacket's Parcel round trip. Fields travel as
 * EUC-KR text, each ended by byte 0x18.
 */
package app.net2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pririmex.korea.service.SocketService;

@RunWith(RobolectricTestRunner.class)
public class PacketWireTest {

    private static final Charset KSC = Charset.forName("EUC-KR");

    @Test
    public void requestIsSisdHeaderAndKsc5601Fields() {
        RequestPacket p = new RequestPacket();
        p.type = 101;
        p.command = 199;
        p.addField("rider1");
        // addInt writes the number as text, "7", like any other field.
        p.addInt(7);
        p.addField("지지기");
        p.endFields();
        p.build();

        byte[] body = "rider1\u00187\u0018지지기\u0018".getBytes(KSC);
        // The header is 28 bytes, and the length at offset 4 counts the whole packet, header
        // included.
        assertEquals(28 + body.length, p.length);
        ByteBuffer b = ByteBuffer.wrap(p.buffer, 0, p.length);
        byte[] magic = new byte[4];
        b.get(magic);
        assertEquals("SISD", new String(magic));
        assertEquals(p.length, b.getInt());
        assertEquals(101, b.getInt());
        assertEquals(199, b.getInt());
        b.position(28);
        byte[] rest = new byte[body.length];
        b.get(rest);
        assertArrayEquals(body, rest);
    }

    @Test
    public void serviceHeaderParsingReadsLargeLengths() {
        // a length whose second byte is >= 0x80 (signed-byte trap)
        RequestPacket p = new RequestPacket();
        p.type = 106;
        p.command = 208;
        // 0x8100 characters make the length at least 28 + 33024 = 33052, whose big-endian bytes 00
        // 00 81 1C put 0x81 in the third; read as a signed byte it would be negative.
        char[] big = new char[0x8100];
        Arrays.fill(big, 'a');
        p.addField(new String(big));
        p.build();

        ResponsePacket r = new ResponsePacket();
        // HeaderParsing is an instance method, so a created SocketService is needed to call it.
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        assertTrue(service.HeaderParsing(p.buffer, r));
        assertEquals(p.length, r.length);
        assertEquals(106, r.type);
        assertEquals(208, r.command);
    }

    @Test
    public void responseSurvivesParcelAndGivesFirstFieldAsMessage() {
        ResponsePacket r = new ResponsePacket();
        r.header = "SISD";
        r.length = 40;
        r.type = 105;
        r.command = 146;
        r.param1 = 107;
        r.data = "오더 상태\u0018x\u0018";

        Parcel parcel = Parcel.obtain();
        r.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets CREATOR read from the start.
        parcel.setDataPosition(0);
        ResponsePacket back = ResponsePacket.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(105, back.type);
        assertEquals(146, back.command);
        assertEquals(107, back.param1);
        assertEquals(r.data, back.data);
        // getMessage returns the text before the first 0x18.
        assertEquals("오더 상태", back.getMessage());
    }
}
