/*
 * Builds card-reader frames with ProtocolBluetoothConnection and BluetoothProtocol and checks
 * their byte layout against the local xor helper. A framed packet and handshake end with byte 3
 * and a checksum, and an unframed one ends with a checksum and CR LF. Both classes must produce
 * identical bytes and read the same serial number from a card frame.
 */
package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth2.BluetoothProtocol;

/** The card-reader frames both panes send: start/end bytes, lengths and XOR checksums. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFrameTest {

    /**
     * XORs b[from] through b[to - 1]; the end index is exclusive, so xor(b, 4, 24) covers the 20
     * bytes between the header and the end byte.
     */
    private static byte xor(byte[] b, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) x ^= b[i];
        return x;
    }

    @Test
    public void framedAmountPacketEndsWithEtxAndXorOfPayload() {
        ProtocolBluetoothConnection k = new ProtocolBluetoothConnection(new Handler(Looper.getMainLooper()), true, 0);
        byte[] b = new byte[256];
        k.buildPacket(b, "15000");

        assertEquals(2, b[0]);
        assertEquals('E', b[1]);
        // Two big-endian bytes give the length 20, which is the 24 - 4 bytes that the checksum
        // also covers.
        assertEquals(20, (b[2] << 8) | b[3]);
        // The amount "15000" is zero-padded to six digits, "015000", in b[18] through b[23].
        assertEquals("015000", new String(b, 18, 6));
        assertEquals(3, b[24]);
        assertEquals(xor(b, 4, 24), b[25]);

        byte[] h = new byte[12];
        assertTrue(k.buildHandshake(h));
        assertEquals(3, h[10]);
        assertEquals(xor(h, 4, 10), h[11]);
    }

    @Test
    public void unframedAmountPacketHasBccThenCrLfAndBothPanesAgree() {
        ProtocolBluetoothConnection k = new ProtocolBluetoothConnection(new Handler(Looper.getMainLooper()), false, 1);
        BluetoothProtocol w = new BluetoothProtocol(new Handler(Looper.getMainLooper()), false, 1);
        byte[] kb = new byte[256];
        byte[] wb = new byte[256];
        k.buildPacket(kb, "15000");
        w.buildPacket(wb, "15000");

        // 01 00 len 16 C7 n "15000" bcc 0D 0A
        assertEquals(0x16, kb[3]);
        assertEquals((byte) 0xC7, kb[4]);
        assertEquals(8, kb[5]);
        assertEquals(11, kb[2]);
        assertEquals("15000", new String(kb, 6, 5));
        assertEquals(xor(kb, 4, 11), kb[11]);
        assertEquals(13, kb[12]);
        assertEquals(10, kb[13]);
        // Both buffers are compared over all 256 bytes, so the unused tail must match too.
        assertArrayEquals(kb, wb);
    }

    @Test
    public void serialNumberOfA96ByteCardFrameIsDecodedWhole() {
        byte[] encode = new byte[256];
        // Inverts AppUtils.decryptByte over all 256 byte values, so encode[c] is a byte that
        // decryptByte maps back to c; the & 0xFF turns the signed result into an index from 0 to
        // 255.
        for (int b = 0; b < 256; b++) encode[AppUtils.decryptByte((byte) b) & 0xFF] = (byte) b;
        byte[] f = new byte[102];
        f[0] = 2;
        // f[3] = 96 marks the frame as the 96-byte kind, and the serial's six bytes go at f[58]
        // through f[63].
        f[3] = 96;
        for (int i = 0; i < 6; i++) f[58 + i] = encode["123456".charAt(i)];

        Handler h = new Handler(Looper.getMainLooper());
        assertEquals("123456", new ProtocolBluetoothConnection(h, true, 0).readSerialNumber(f));
        assertEquals("123456", new BluetoothProtocol(h, true, 0).readSerialNumber(f));
    }
}
