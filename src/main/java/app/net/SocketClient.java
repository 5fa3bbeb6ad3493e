package app.net;

import functions.IndexedFunction;
import mainthread.MainThreadScheduler;
import reactive.Mapper;
import reactive.Source;
import reactive.SubscribeWrapper;
import requests.RequestQueue;
import schedulers.IoScheduler;
import tasks.Task;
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

    public RequestQueue store = new RequestQueue();

    // Packet Receive Callback API
    public interface Listener {
        void onPacket(ResponsePacket packet);
        void onDisconnected();
    }

    public Listener listener;

    public static boolean parseHeader(byte[] header, ResponsePacket packet) {
        int index = 0;

        int[] x = new int[6];
        String srcData = new String(new byte[]{header[0], header[1], header[2], header[3]});
        if (!srcData.equals("XPKT")) {
            return false;
        }
        packet.magic = srcData;

        // Six little-endian ints follow the 4-byte magic
        for (int i = 4; i < 28; i += 4) {
            x[index] = AppUtils.decodeInt(header[i] + (header[i + 1] << 8) + (header[i + 2] << 16) + (header[i + 3] << 24));
            ++index;
        }

        packet.size = x[0];
        packet.word8 = x[1];
        packet.word12 = x[2];
        packet.word16 = x[3];
        packet.word20 = x[4];
        packet.word24 = x[5];
        return true;
    }

    public final void start() {
        port = 12100;
        new Thread(this).start();
    }

    public final void send(Request request) {
        Source execute = Task.from(request);
        IndexedFunction transform = new IndexedFunction(this, 15);
        Task task = new Mapper<>(execute, transform).build();
        final RequestQueue requestQueue = store;
        requestQueue.getClass();
        new SubscribeWrapper<>(task.asSource().runOn(IoScheduler.shared).deliverOn(MainThreadScheduler.get())).subscribe(new BooleanCallback());
    }

    public final boolean connect() {
        disconnect();
        try {
            InetSocketAddress sockaddr = new InetSocketAddress("203.0.113.10", port);
            socket = new Socket();

            socket.connect(sockaddr, 3000); // 3 sec

            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());

            connected = true;
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public final void disconnect() {
        try {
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
                        if (input.read(readBuffer, 0, readBuffer.length) == -1) {
                            return;
                        }

                        ResponsePacket rsp = new ResponsePacket();
                        if (parseHeader(readBuffer, rsp)) {
                            if (rsp.size > 28) {
                                int bodyLen = rsp.size - 28;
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
                                if (readLen == -1) {
                                    return;
                                }
                                rsp.body = new String(bodyBuff.toByteArray(), "ksc5601");
                            }
                            if (listener != null) {
                                listener.onPacket(rsp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
            if (listener != null) {
                e.getMessage();
                listener.onDisconnected();
            }
        }
    }
}
