package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import androidx.activity.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Bluetooth card reader, on the far end of Robolectric's BluetoothSocket (the
 * socket the app's connect thread holds). It is not the device: it checks and answers the frames
 * app.bluetooth / app.bluetooth2 send and sends the card read on swipe().
 *
 * Framed protocol (variant/mode 0): 02 cmd lenHi lenLo payload 03 xor(payload). Handshake 'M'
 * and init 'E' (len 1) get no answer; the pending-item query 'T' is answered "none" (02 74 00 01
 * 06 03 06); the amount frame 'E' (len 20) gets the ack 02 65 00 01 06 03 06. A swipe sends a
 * 72-byte card frame whose track field (bytes 14..50) is encoded so that the app's
 * AppUtils.decryptByte gives the track back.
 * Unframed protocol (variant/mode 1): the amount frame 01 00 n+3 16 C7 n amount bcc 0D 0A gets
 * the ack 16 C7 03 C4 0D 0A; a swipe sends 16 40 00 00 and each track character's value plus the
 * hex digit of the key (the rider's cBTRandomNum) at the next position.
 * A frame with a wrong checksum gets no answer.
 */
public final class CardReaderStandIn {

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final boolean framed;
    private final String key;
    /** Frames the app sent, checksum checked, in order. */
    public final List<byte[]> frames = new CopyOnWriteArrayList<>();

    public CardReaderStandIn(BluetoothSocket socket, boolean framed, String key) {
        this.fromApp = shadowOf(socket).getOutputStreamSink();
        this.toApp = shadowOf(socket).getInputStreamFeeder();
        this.framed = framed;
        this.key = key;
        Thread t = new Thread(this::run, "card-reader-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        try {
            while (true) {
                int b = fromApp.read();
                if (b < 0) return;
                if (b == 2) framedFrame();
                else if (b == 1) unframedFrame();
                // zero padding of the app's 256-byte buffers is skipped
            }
        } catch (IOException e) {
            // app closed the link
        }
    }

    private byte[] read(int n) throws IOException {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            int v = fromApp.read();
            if (v < 0) throw new IOException("closed");
            b[i] = (byte) v;
        }
        return b;
    }

    private void framedFrame() throws IOException {
        byte[] h = read(3);
        int len = ((h[1] & 0xFF) << 8) | (h[2] & 0xFF);
        byte[] rest = read(len + 2);
        byte x = 0;
        for (int i = 0; i < len; i++) x ^= rest[i];
        if (rest[len] != 3 || rest[len + 1] != x) return;
        byte[] frame = new byte[4 + len + 2];
        frame[0] = 2;
        System.arraycopy(h, 0, frame, 1, 3);
        System.arraycopy(rest, 0, frame, 4, len + 2);
        frames.add(frame);
        if (h[0] == 'T') send(new byte[] {2, 0x74, 0, 1, 6, 3, 6});
        else if (h[0] == 'E' && len == 20) send(new byte[] {2, 0x65, 0, 1, 6, 3, 6});
    }

    private void unframedFrame() throws IOException {
        byte[] h = read(5); // 00 n+3 16 C7 n
        int n = h[4] & 0xFF;
        byte[] rest = read(n - 3 + 3); // payload, bcc, 0D 0A
        byte bcc = h[3];
        for (int i = 4; i < 5; i++) bcc ^= h[i];
        for (int i = 0; i < n - 3; i++) bcc ^= rest[i];
        if (h[2] != 0x16 || h[3] != (byte) 0xC7 || rest[n - 3] != bcc) return;
        byte[] frame = new byte[1 + 5 + rest.length];
        frame[0] = 1;
        System.arraycopy(h, 0, frame, 1, 5);
        System.arraycopy(rest, 0, frame, 6, rest.length);
        frames.add(frame);
        send(new byte[] {0x16, (byte) 0xC7, 3, (byte) 0xC4, 13, 10});
    }

    /** Sends a card read with this track-2 text (digits and '='). */
    public void swipe(String track2) throws IOException {
        if (framed) {
            byte[] encode = new byte[256];
            for (int b = 0; b < 256; b++) encode[AppUtils.decryptByte((byte) b) & 0xFF] = (byte) b;
            byte[] f = new byte[78];
            f[0] = 2;
            f[1] = 'R';
            f[3] = 72;
            for (int i = 0; i < 37; i++) f[14 + i] = encode[i < track2.length() ? track2.charAt(i) : ' '];
            byte x = 0;
            for (int i = 4; i < 76; i++) x ^= f[i];
            f[76] = 3;
            f[77] = x;
            send(f);
        } else {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(new byte[] {0x16, 0x40, 0, 0});
            for (int i = 0; i < track2.length(); i++) {
                char c = track2.charAt(i);
                int value = c == '=' ? 13 : c - '0';
                f.write(value + Character.digit(key.charAt(i + 1), 16));
            }
            send(f.toByteArray());
        }
    }

    private void send(byte[] b) throws IOException {
        toApp.write(b);
        toApp.flush();
    }
}
