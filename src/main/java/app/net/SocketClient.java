/*
 * Runs a TCP client whose reading happens on its own thread and whose writes go through RxJava on
 * the IO scheduler. start2 sets the port and starts run, which calls connect and then loops
 * reading a 28-byte header, checking it with parseHeader, and reading a body of length minus 28
 * bytes before handing the packet to the listener. The socket, streams and connected flag are
 * shared by the reader thread and write, so subscribe only succeeds after connect has opened
 * output. disconnect clears connected, which ends the read loop at its next check.
 */
package app.net;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.dialog.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketClient implements Runnable {
    public Socket socket = null;
    public DataInputStream input = null;
    public DataOutputStream output = null;
    public int port = 0;
    public boolean connected = false;

    public CompositeDisposable store = new CompositeDisposable();

    // Packet Receive Callback API
    public interface Listener {
        void onPacket(ResponsePacket packet);
        void onDisconnected();
    }

    public Listener listener;

    /**
     * Fills packet from the first 28 bytes of header: a 4-byte magic that must equal "XPKT", then
     * six ints assembled with byte i as the lowest byte and passed through AppUtils.swapEndian. On
     * a wrong magic it returns false and leaves packet untouched.
     */
    public static boolean parseHeader(byte[] header, ResponsePacket packet) {
        int index = 0;

        int[] x = new int[6];
        String srcData = new String(new byte[]{header[0], header[1], header[2], header[3]});
        if (!srcData.equals("XPKT")) {
            return false;
        }
        packet.header = srcData;

        // Six little-endian ints follow the 4-byte magic
        for (int i = 4; i < 28; i += 4) {
            // For example bytes 01 00 00 00 combine to 1 before swapEndian is applied.
            x[index] = AppUtils.swapEndian((header[i] & 0xFF) + ((header[i + 1] & 0xFF) << 8) + ((header[i + 2] & 0xFF) << 16) + ((header[i + 3] & 0xFF) << 24));
            ++index;
        }

        // length counts the whole packet including this 28-byte header, which is why run subtracts
        // 28 to get the body size.
        packet.length = x[0];
        packet.type = x[1];
        packet.command = x[2];
        packet.param1 = x[3];
        packet.param2 = x[4];
        packet.param3 = x[5];
        return true;
    }

    /**
     * The port is fixed here and connecting happens inside run on the new thread, not on the
     * caller's thread.
     */
    public final void start2() {
        port = 12100;
        new Thread(this).start();
    }

    public final void subscribe(RequestPacket request) {
        // write runs on an IO thread when the Single is subscribed; an IOException from it reaches
        // BooleanCallback.onError on the main thread, and store keeps the subscription so it can
        // be disposed with the others.
        Single<Boolean> task = Single.just(request).map(this::write);
        store.add(task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new BooleanCallback()));
    }

    /**
     * Sends request.length bytes from the start of request.buffer and flushes at once; it returns
     * true whenever no exception is thrown.
     */
    public final Boolean write(RequestPacket request) throws java.io.IOException {
        output.write(request.buffer, 0, request.length);
        output.flush();
        return true;
    }

    public final boolean connect() {
        // Closing first lets connect be called again, as the reset handling in run does, replacing
        // the old socket and streams.
        disconnect();
        try {
            // The host comes from the server_host system property, defaulting to loopback.
            InetSocketAddress sockaddr = new InetSocketAddress(System.getProperty("server_host", "127.0.0.1"), port);
            socket = new Socket();

            socket.connect(sockaddr, 3000); // 3 sec

            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());

            connected = true;
        } catch (Exception e) {
            // A timeout, refusal or lookup failure lands here, leaving connected false as
            // disconnect set it.
            return false;
        }

        return true;
    }

    public final void disconnect() {
        try {
            // Clearing the flag before closing makes the run loop stop at its next check.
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
        } catch (Exception e) {
        }
    }

    @Override
    public final void run() {
        try {
            if (connect()) {
                while (connected) {
                    try {
                        byte[] readBuffer = new byte[28];
                        // A read may return fewer than 28 bytes; -1 means the peer closed the
                        // stream, so the thread disconnects, notifies and ends.
                        int headLen = input.read(readBuffer, 0, readBuffer.length);
                        if (headLen == -1) {
                            disconnect();
                            if (listener != null) {
                                listener.onDisconnected();
                            }
                            return;
                        }
                        // For example headLen 10 makes readFully block for the remaining 18 bytes
                        // at offset 10.
                        if (headLen < 28) input.readFully(readBuffer, headLen, 28 - headLen);

                        ResponsePacket rsp = new ResponsePacket();
                        if (parseHeader(readBuffer, rsp)) {
                            if (rsp.length > 28) {
                                // For length 100 the body is 72 bytes read with a 72-byte chunk;
                                // for length 20000 it is 19972 bytes, read in 8192-byte chunks as
                                // 8192, 8192 and 3588.
                                int bodyLen = rsp.length - 28;
                                int chunkLen = Math.min(bodyLen, 8192);
                                ByteArrayOutputStream bodyBuff = new ByteArrayOutputStream(chunkLen);
                                byte[] chunk = new byte[chunkLen];

                                // 여러개로 나눠서 들어오는 Blocking Recv 대응
                                int readLen = 0;
                                int readSum = 0;
                                while (readSum < bodyLen) {
                                    readLen = input.read(chunk, 0, Math.min(chunk.length, bodyLen - readSum));
                                    if (readLen == -1) {
                                        break;
                                    }
                                    bodyBuff.write(chunk, 0, readLen);
                                    readSum += readLen;
                                }
                                // If the stream ends mid-body the thread returns without passing
                                // the partial packet to the listener.
                                if (readLen == -1) {
                                    return;
                                }
                                // The body is decoded with the ksc5601 charset; packets of 28
                                // bytes or less leave data unset.
                                rsp.data = new String(bodyBuff.toByteArray(), "ksc5601");
                            }
                            if (listener != null) {
                                // The listener runs on this reader thread, not on the main thread.
                                listener.onPacket(rsp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A "Connection reset" message triggers a reconnect; if that fails
                        // connected stays false and the loop ends, otherwise reading resumes on
                        // the new socket.
                        String es = e.getMessage();
                        if (es != null) {
                            if (es.contains("Connection reset")) {
                                connect();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception escaping the read loop ends the thread and reports a disconnect when a
            // listener is set.
            if (listener != null) {
                e.getMessage();
                listener.onDisconnected();
            }
        }
    }
}
