/*
 * Connects over TCP to a host read from a system property, reads framed packets on a background
 * thread and hands each one to a listener. Outgoing packets are written through RxJava on the io
 * scheduler. The reader thread and send share the socket, the streams and the connected flag, so
 * send only works after run has connected. start3 must set the port before the thread starts,
 * because connect3 reads it.
 */
package app.net2;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SisdClient implements Runnable {
    public PacketListener listener;
    public Socket socket = null;
    public DataInputStream input = null;
    public DataOutputStream output = null;
    public int port = 0;
    public boolean connected = false;
    public CompositeDisposable lock = new CompositeDisposable();

    // Header layout: 4-byte "SISD" magic followed by six 32-bit integers.
    public static boolean parseHeader(byte[] data, ResponsePacket packet) {
        int[] integers = new int[6];
        byte[] headerBytes = {data[0], data[1], data[2], data[3]};
        String header = new String(headerBytes);
        if (!header.equals("SISD")) {
            return false;
        }
        packet.header = header;
        int index = 0;
        // Each 4-byte field is first built little-endian and then byte-reversed, so it is read
        // big-endian: bytes 00 00 00 2A at offset 4 give 0x2A000000, reversed to 42. Offsets 4 to
        // 24 yield the six integers, so data must hold at least 28 bytes.
        for (int offset = 4; offset < 28; offset += 4) {
            integers[index] = data[offset] & 0xFF;
            integers[index] += ((data[offset + 1] & 0xFF) << 8);
            integers[index] += ((data[offset + 2] & 0xFF) << 16);
            integers[index] += ((data[offset + 3] & 0xFF) << 24);
            integers[index] = Integer.reverseBytes(integers[index]);
            index++;
        }
        packet.length = integers[0];
        packet.type = integers[1];
        packet.command = integers[2];
        packet.param1 = integers[3];
        packet.param2 = integers[4];
        packet.param3 = integers[5];
        return true;
    }

    public void start3() {
        // The port is set here rather than in run because connect3 reads it once the new thread
        // starts.
        port = 12101;
        new Thread(this).start();
    }

    public void send(RequestPacket chunk) {
        // The write runs on an io thread and its result or error is delivered on the Android main
        // thread. The subscription is kept in the composite so it can be disposed later.
        Single<Boolean> single = Single.just(chunk).map(this::write);
        lock.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultHandler()));
    }

    public Boolean write(RequestPacket chunk) throws java.io.IOException {
        // Requires connect3 to have succeeded, since output is null otherwise. Only the first
        // chunk.length bytes of the buffer are sent.
        output.write(chunk.buffer, 0, chunk.length);
        output.flush();
        return true;
    }

    public boolean connect3() {
        // Any previous connection is dropped first, so a reconnect never leaves the old socket
        // open.
        close();
        try {
            InetSocketAddress address = new InetSocketAddress(System.getProperty("server_host", "127.0.0.1"), port);
            socket = new Socket();
            // Waits up to 3000 ms. On any exception connect3 returns false and connected stays
            // false.
            socket.connect(address, 3000);
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());
            connected = true;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public void close() {
        try {
            // Clearing the flag first stops the reader loop. Nulling each field lets close be
            // called again without effect.
            connected = false;
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void run() {
        try {
            if (connect3()) {
                int read;
                while (connected) {
                    try {
                        byte[] data = new byte[28];
                        read = input.read(data, 0, 28);
                        if (read == -1) {
                            close();
                            if (listener != null) {
                                listener.onClose();
                            }
                            return;
                        }
                        // A single read may return fewer than 28 bytes, so readFully blocks until
                        // the header is complete.
                        if (read < 28) input.readFully(data, read, 28 - read);
                        ResponsePacket packet = new ResponsePacket();
                        if (parseHeader(data, packet)) {
                            // The length field includes the 28-byte header. For example, a length
                            // of 100 means 72 body bytes, read in pieces of at most 8192 bytes.
                            if (packet.length > 28) {
                                int remaining = packet.length - 28;
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                byte[] chunk = new byte[Math.min(remaining, 8192)];
                                int offset = 0;
                                int bytesRead = 0;
                                while (offset < packet.length - 28) {
                                    bytesRead = input.read(chunk, 0, Math.min(chunk.length, remaining - offset));
                                    if (bytesRead == -1) break;
                                    buffer.write(chunk, 0, bytesRead);
                                    offset += bytesRead;
                                }
                                // If the stream ends in the middle of a body, the thread exits
                                // without calling onClose.
                                if (bytesRead == -1) return;
                                // The body is decoded as ksc5601 text.
                                packet.data = new String(buffer.toByteArray(), 0, offset, "ksc5601");
                            }
                            if (listener != null) {
                                listener.onPacket(packet);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String msg = ex.getMessage();
                        if (msg != null && msg.contains("Connection reset")) {
                            // Reconnects on a reset. If that fails, connected is false and the
                            // loop ends without calling onClose.
                            connect3();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure outside the per-packet handler, including in the first connect, is
            // reported to the listener as a close.
            if (listener != null) {
                ex.getMessage();
                listener.onClose();
            }
        }
    }

    /**
     * Both callbacks run on the reader thread, not the main thread.
     */
    public interface PacketListener {
        void onPacket(ResponsePacket packet);
        void onClose();
    }
}
