/*
 * Keeps one RFCOMM link through three thread types. AcceptThread waits for an incoming connection
 * and ConnectThread dials a device. ConnectedThread reads the socket and posts what arrives to the
 * Handler as message 15, with the byte count in arg1 and the bytes as obj. In non-secure mode,
 * both the accepting and the dialing path end in connected(), which tears down the other threads
 * before starting the reader. Thread fields and the connected flag are changed in methods
 * synchronized on this object, and state codes reach the Handler through setState one second late.
 * ConnectedThread casts this object to BluetoothProtocol, so instances must be of that subclass.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothService {
    /**
     * The standard Serial Port Profile UUID. It is used both to advertise the listening service
     * and as the fallback when dialing.
     */
    public final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public AcceptThread acceptThread = null;
    public ConnectThread connectThread = null;
    public ConnectedThread connectedThread = null;

    public final BluetoothAdapter bluetoothAdapter;

    public final Handler handler;

    public boolean secure;
    /**
     * True only while the last state set was 13. write drops data while it is false.
     */
    public boolean connected;

    /**
     * Set by ConnectedThread.cancel and checked by the reading loop, which stops forwarding data
     * once it is true.
     */
    public boolean stopped;

    /**
     * Holds the mode-0 frame being assembled by the reading thread. readBuffer is null between
     * frames, bufferPos counts the bytes stored, and expectedLength stays -1 until byte 3 has
     * arrived.
     */
    public byte[] readBuffer = null;
    public int bufferPos = 0;

    public int expectedLength = -1;

    public BluetoothService(Handler handler, boolean secure) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        this.handler = handler;
        this.secure = secure;
        this.connected = false;

        this.stopped = false;
    }

    /**
     * Accepts one incoming connection and hands it to connected(), which also closes this thread's
     * server socket. If the server socket could not be created, run returns at once. Closing the
     * server socket from stop or connected makes a pending accept throw, and the thread then ends
     * without posting a state.
     */
    public final class AcceptThread extends Thread {
        public BluetoothServerSocket serverSocket = null;

        public AcceptThread(BluetoothAdapter bluetoothAdapter) {
            try {
                serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("CardActivity", sppUuid);
            } catch (Exception e) {
            }
        }

        @Override
        public final void run() {
            BluetoothSocket socket = null;

            if (serverSocket == null) {
                return;
            }

            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
            }

            if (socket != null) {
                socket.getRemoteDevice();
                connected(socket);
            }
        }
    }

    /**
     * Tries the reflective createRfcommSocket on channel 1 first. If that call throws, it falls
     * back to a socket for the SPP service record.
     */
    public final class ConnectThread extends Thread {
        public final BluetoothSocket socket;

        public ConnectThread(BluetoothDevice device) {
            BluetoothSocket socket;

            try {
                socket = (BluetoothSocket) device.getClass().getMethod(
                        "createRfcommSocket",
                        int.class
                ).invoke(device, 1);
            } catch (Exception e) {
                try {
                    socket = device.createRfcommSocketToServiceRecord(sppUuid);
                } catch (Exception ex) {
                    socket = null;
                }
            }

            this.socket = socket;
        }

        @Override
        public final void run() {
            try {
                // If connect fails, the socket is closed and no state is posted.
                socket.connect();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ex) {
                }

                return;
            }

            BluetoothService bluetoothService = BluetoothService.this;

            synchronized (bluetoothService) {
                // The field must be cleared before connected() runs, because connected() closes
                // connectThread's socket, which here is the socket just opened.
                if (!bluetoothService.secure) connectThread = null;
            }

            // In secure mode no reading thread is started here; only state 11 is posted, and the
            // socket stays in connectThread, where stop() closes it.
            if (bluetoothService.secure) {
                setState(11);
            } else {
                bluetoothService.connected(socket);
            }
        }
    }

    /**
     * Owns the socket once connected() has started it. Either stream stays null if fetching the
     * streams throws.
     */
    public final class ConnectedThread extends Thread {
        public final BluetoothSocket socket;

        public final InputStream inputStream;
        public final OutputStream outputStream;

        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
            }

            this.inputStream = inputStream;
            this.outputStream = outputStream;
        }

        /**
         * Closing the streams and socket makes a blocked read in run throw, which ends the loop
         * and posts 14. stopped is set first, so a read that does return is not forwarded.
         */
        public final void cancel() {
            try {
                stopped = true;

                inputStream.close();
                outputStream.close();

                socket.close();
            } catch (IOException e) {
            }
        }

        @Override
        public final void run() {
            boolean shouldContinue = false;

            do {
                shouldContinue = false;

                BluetoothProtocol bluetoothProtocol = (BluetoothProtocol) BluetoothService.this;
                InputStream inputStream = ConnectedThread.this.inputStream;

                switch (bluetoothProtocol.mode) {
                    case 0:
                        // Frames start with 2; bytes 2 and 3 hold the payload length, 6 bytes of framing are added
                        try {
                            // Reads one byte per pass of the loop. The int from read is cast to
                            // byte.
                            byte data = (byte) inputStream.read();

                            if (!bluetoothProtocol.stopped) {
                                if (data == 2 && bluetoothProtocol.readBuffer == null) {
                                    bluetoothProtocol.readBuffer = new byte[256];
                                    bluetoothProtocol.bufferPos = 1;

                                    bluetoothProtocol.readBuffer[0] = data;

                                    shouldContinue = true;
                                } else if (bluetoothProtocol.readBuffer != null) {
                                    bluetoothProtocol.readBuffer[bluetoothProtocol.bufferPos] = data;
                                    bluetoothProtocol.bufferPos++;

                                    // This runs once per frame, right after index 3 is stored.
                                    // With bytes 2 and 3 equal to 0 and 20, the frame is expected
                                    // to be 26 bytes.
                                    if (bluetoothProtocol.bufferPos - 1 == 3) {
                                        bluetoothProtocol.expectedLength = ((bluetoothProtocol.readBuffer[2] & 0xff) << 8)
                                                + (bluetoothProtocol.readBuffer[3] & 0xff)
                                                + 6;

                                        // A frame longer than the receive buffer is dropped
                                        if (bluetoothProtocol.expectedLength > bluetoothProtocol.readBuffer.length) {
                                            bluetoothProtocol.readBuffer = null;
                                            bluetoothProtocol.bufferPos = 0;
                                            bluetoothProtocol.expectedLength = -1;
                                        }
                                    } else if (bluetoothProtocol.expectedLength != -1 && bluetoothProtocol.bufferPos >= bluetoothProtocol.expectedLength) {
                                        // The filled array itself goes to the Handler, with the
                                        // frame length in arg1. The field is then cleared, so the
                                        // next frame gets a new array and the handler keeps sole
                                        // use of this one.
                                        bluetoothProtocol.handler.obtainMessage(15, bluetoothProtocol.bufferPos, -1, bluetoothProtocol.readBuffer).sendToTarget();

                                        bluetoothProtocol.readBuffer = null;
                                        bluetoothProtocol.bufferPos = 0;
                                        bluetoothProtocol.expectedLength = -1;
                                    }

                                    shouldContinue = true;
                                }
                                // A byte outside of a frame ends the reading loop
                            }
                        } catch (Exception e) {
                            shouldContinue = false;
                        }

                        break;
                    default:
                        // A new array is made for every read, so each posted buffer belongs to its
                        // own message. arg1 carries the count that read returned.
                        byte[] buffer = new byte[1024];

                        try {
                            int length = inputStream.read(buffer);

                            if (!bluetoothProtocol.stopped) {
                                bluetoothProtocol.handler.obtainMessage(15, length, -1, buffer).sendToTarget();

                                shouldContinue = true;
                            }
                        } catch (Exception e) {
                            shouldContinue = false;
                        }

                        break;
                }
            } while (shouldContinue && !stopped);

            // Posted whenever the loop ends, whether through cancel, a read failure or a byte
            // outside a frame.
            setState(14);
        }
    }

    /**
     * Posts the code to the Handler as an empty message after 1000 ms. The connected flag changes
     * at once, and only 13 makes it true.
     */
    public final synchronized void setState(int i) {
        handler.sendEmptyMessageDelayed(i, 1000);

        connected = i == 13;
    }

    /**
     * Abandons any outgoing attempt and reading thread but leaves a listening AcceptThread in
     * place, then dials on a new thread. No state is posted here.
     */
    public final synchronized void connect(BluetoothDevice bluetoothDevice) {
        if (connectThread != null) {
            try {
                connectThread.socket.close();
            } catch (IOException e) {
            }

            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        connectThread = new ConnectThread(bluetoothDevice);
        connectThread.start();
    }

    /**
     * Called from the accepting or dialing thread once a socket is open. It tears down all three
     * threads, starts the reader, and posts 13, which enables write.
     */
    public final synchronized void connected(BluetoothSocket socket) {
        if (connectThread != null) {
            try {
                connectThread.socket.close();
            } catch (IOException e) {
            }

            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            try {
                acceptThread.serverSocket.close();
            } catch (IOException e) {
            }

            acceptThread = null;
        }

        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        setState(13);
    }

    /**
     * Tears down all three threads and posts 14. Each step skips a field that is already null.
     */
    public final synchronized void stop() {
        if (connectThread != null) {
            try {
                connectThread.socket.close();
            } catch (IOException e) {
            }

            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            try {
                acceptThread.serverSocket.close();
            } catch (IOException e) {
            }

            acceptThread = null;
        }

        setState(14);
    }

    /**
     * Reads connected and connectedThread under the lock but writes outside it, so a blocking
     * write does not hold up connect, connected or stop. Data is dropped without notice while not
     * connected. A failed write posts 14 but closes nothing.
     */
    public final void write(byte[] buffer) {
        ConnectedThread r;

        synchronized (this) {
            if (!connected) {
                return;
            }

            r = connectedThread;
        }

        try {
            r.outputStream.write(buffer);
        } catch (IOException e) {
            setState(14);
        }
    }
}
