/*
 * Manages one Bluetooth RFCOMM link for a Handler-driven caller using up to three worker threads:
 * AcceptThread waits for an incoming connection, ConnectThread dials out, and ConnectedThread
 * reads the open socket. An accepted socket, and a dialled one when secure is false, is handed to
 * connected(), which closes the other sockets and starts the reader. connect(), connected() and
 * stop() replace the thread fields while holding the object's lock. State codes reach the handler
 * through setState() after a one-second delay, and received data goes out as message 15, which
 * carries the byte array and its length. The packet fields are shared with the reader thread,
 * which casts this object to ProtocolBluetoothConnection to choose a framing mode.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnection
{
    /**
     * Fixed RFCOMM service UUID, used both when dialling by service record and for the listening
     * server socket.
     */
    public final UUID serviceUuid;
    public AcceptThread acceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    public final Handler handler;
    public final BluetoothAdapter adapter;
    /**
     * True only after setState(13); write() drops its data whenever this is false.
     */
    public boolean bConnected;
    /**
     * Set by ConnectedThread.cancel() and checked by the read loop after each read, so a read
     * ended by closing the stream is not posted.
     */
    public boolean mFlagKill;
    /**
     * Partial frame being built by the variant-0 reader; null means no frame has started, so the
     * next byte equal to 2 opens one.
     */
    public byte[] packetBuffer;
    /**
     * Next write index in packetBuffer; it is reset to 0, and expectedLength to -1, once a frame
     * is delivered.
     */
    public int packetPos;
    /**
     * Total frame length in bytes, or -1 until byte index 3 has arrived.
     */
    public int expectedLength;
    /**
     * When true, a dialled connection is only reported as state 11 and is not handed to a reader
     * thread.
     */
    public boolean secure;
    
    /**
     * Takes the system default adapter; nothing is opened or started until connect() or the
     * subclass's connectDevice() runs.
     */
    public BluetoothConnection(final Handler handler, final boolean secure) {
        this.acceptThread = null;
        this.connectThread = null;
        this.connectedThread = null;
        this.packetBuffer = null;
        this.packetPos = 0;
        this.expectedLength = -1;
        this.serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
        this.secure = secure;
        this.bConnected = false;
        this.mFlagKill = false;
    }

    /**
     * Drops any pending dial and any live reader before dialling the device, but leaves a
     * listening AcceptThread in place.
     */
    public final synchronized void connect(final BluetoothDevice device) {
        if (this.connectThread != null) {
            try {
                this.connectThread.socket.close();
            }
            catch (IOException ex) {}
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        this.connectThread = new ConnectThread(device);
        this.connectThread.start();
    }

    /**
     * Adopts an open socket: it closes the dial socket and the listening server socket, cancels
     * the old reader, then starts a reader on the new socket and reports 13.
     */
    public final synchronized void connected(final BluetoothSocket socket) {
        if (this.connectThread != null) {
            try {
                this.connectThread.socket.close();
            }
            catch (IOException ex) {}
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            try {
                this.acceptThread.serverSocket.close();
            }
            catch (IOException ex) {}
            this.acceptThread = null;
        }
        this.connectedThread = new ConnectedThread(socket);
        this.connectedThread.start();
        this.setState(13);
    }

    // The state code is posted to the handler after one second; 13 marks the link as connected.
    public final synchronized void setState(final int state) {
        this.handler.sendEmptyMessageDelayed(state, 1000L);
        if (state == 13) {
            this.bConnected = true;
        }
        else {
            this.bConnected = false;
        }
    }

    /**
     * Tears down the same three threads as connected(), then reports 14, which also clears
     * bConnected.
     */
    public final synchronized void stop() {
        if (this.connectThread != null) {
            try {
                this.connectThread.socket.close();
            }
            catch (IOException ex) {}
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            try {
                this.acceptThread.serverSocket.close();
            }
            catch (IOException ex) {}
            this.acceptThread = null;
        }
        this.setState(14);
    }

    /**
     * The thread reference is read under the lock but the write runs outside it, so a blocking
     * write does not hold up connect(), stop() or setState(). A failed write reports 14 and marks
     * the link down; it does not cancel the reader thread.
     */
    public final void write(final byte[] data) {
        ConnectedThread thread;
        synchronized (this) {
            if (!this.bConnected) {
                return;
            }
            thread = this.connectedThread;
        }
        try {
            thread.outputStream.write(data);
        }
        catch (IOException ex) {
            this.setState(14);
        }
    }
    
    /**
     * Waits for one incoming RFCOMM connection and passes it to connected(); the thread ends after
     * a single accept.
     */
    public final class AcceptThread extends Thread
    {
        public BluetoothServerSocket serverSocket = null;
        
        public AcceptThread(final BluetoothAdapter bluetoothAdapter) {
            try {
                // Any failure leaves serverSocket null, and run() then returns at once.
                this.serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("CardActivity", BluetoothConnection.this.serviceUuid);
            }
            catch (Exception ex) {}
        }
        
        @Override
        public final void run() {
            BluetoothSocket accept = null;
            if (this.serverSocket == null) {
                return;
            }
            try {
                // Blocks until a peer connects; closing serverSocket from connected() or stop()
                // makes it throw, leaving accept null so the thread simply ends.
                accept = this.serverSocket.accept();
            }
            catch (IOException ex) {}
            if (accept != null) {
                accept.getRemoteDevice();
                BluetoothConnection.this.connected(accept);
            }
        }
    }
    
    /**
     * Dials one device on its own thread, so the blocking connect() call stays off the caller's
     * thread.
     */
    public final class ConnectThread extends Thread
    {
        public final BluetoothSocket socket;
        
        public ConnectThread(final BluetoothDevice bluetoothDevice) {
            BluetoothSocket temp;
            // Prefer the hidden channel-1 socket, falling back to the service record lookup.
            try {
                temp = (BluetoothSocket) bluetoothDevice.getClass().getMethod("createRfcommSocket", Integer.TYPE).invoke(bluetoothDevice, 1);
            }
            catch (Exception ex) {
                try {
                    temp = bluetoothDevice.createRfcommSocketToServiceRecord(BluetoothConnection.this.serviceUuid);
                }
                catch (Exception ex2) {
                    temp = null;
                }
            }
            this.socket = temp;
        }
        
        @Override
        public final void run() {
            try {
                // Blocks until the link is up; on failure the socket is closed and the thread ends
                // without posting a state.
                this.socket.connect();
            }
            catch (IOException ex) {
                try {
                    this.socket.close();
                }
                catch (IOException ex2) {}
                return;
            }
            // A secure connection is only reported (11); it stays in connectThread, where stop() closes it.
            synchronized (BluetoothConnection.this) {
                if (!BluetoothConnection.this.secure) BluetoothConnection.this.connectThread = null;
            }
            if (BluetoothConnection.this.secure) {
                BluetoothConnection.this.setState(11);
            }
            else {
                // connectThread was cleared above, so connected() will not close the very socket
                // it is about to read from.
                BluetoothConnection.this.connected(this.socket);
            }
        }
    }
    
    /**
     * Owns the open socket and reads it until it is cancelled or a read fails, posting received
     * bytes as handler message 15.
     */
    public final class ConnectedThread extends Thread
    {
        public final BluetoothSocket socket;
        public final InputStream inputStream;
        public final OutputStream outputStream;
        
        /**
         * If either stream cannot be obtained, that field stays null.
         */
        public ConnectedThread(final BluetoothSocket socket) {
            this.socket = socket;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            }
            catch (IOException ex) {}
            this.inputStream = inputStream;
            this.outputStream = outputStream;
        }
        
        @Override
        public final void run() {
            // Each break out of the switch sets keepReading, but continue jumps straight to the
            // while test with keepReading still false, so a kill flag or a read exception ends the
            // loop and posts state 14.
            boolean keepReading;
            do {
                // The outer instance must be a ProtocolBluetoothConnection; its variant selects
                // byte-by-byte framing (0) or raw chunks (any other value).
                final ProtocolBluetoothConnection connection = (ProtocolBluetoothConnection) BluetoothConnection.this;
                final InputStream stream = this.inputStream;
                keepReading = false;
                switch (connection.variant) {
                    case 0:
                        // Packets start with 0x02; bytes 2-3 hold the big-endian length, plus six framing bytes.
                        try {
                            final byte value = (byte) stream.read();
                            if (connection.mFlagKill) {
                                continue;
                            }
                            // A start byte opens a frame only when none is in progress; inside a
                            // frame, a 2 is stored as ordinary data.
                            if (value == 2 && connection.packetBuffer == null) {
                                connection.packetBuffer = new byte[256];
                                connection.packetPos = 1;
                                connection.packetBuffer[0] = value;
                                break;
                            }
                            final byte[] buffer = connection.packetBuffer;
                            final int pos = connection.packetPos;
                            final int length = pos + 1;
                            connection.packetPos = length;
                            buffer[pos] = value;
                            // length - 1 is the index just written, so this runs right after byte
                            // 3 arrives. Example: bytes 2 and 3 of 0 and 6 give 6 + 6 = 12, and
                            // the frame is posted once 12 bytes are buffered.
                            if (length - 1 == 3) {
                                connection.expectedLength = ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF) + 6;
                                break;
                            }
                            final int expected = connection.expectedLength;
                            if (expected != -1 && length >= expected) {
                                // The handler receives the 256-byte array itself, with arg1 as the
                                // real length; clearing packetBuffer means the next frame gets a
                                // fresh array.
                                connection.handler.obtainMessage(15, length, -1, buffer).sendToTarget();
                                connection.packetBuffer = null;
                                connection.packetPos = 0;
                                connection.expectedLength = -1;
                            }
                            break;
                        }
                        catch (Exception ex) {
                            continue;
                        }
                    default: {
                        // A new array is allocated for each read because the handler receives the
                        // array itself; arg1 carries the count returned by read.
                        final byte[] buffer = new byte[1024];
                        try {
                            final int bytesRead = stream.read(buffer);
                            if (connection.mFlagKill) {
                                continue;
                            }
                            connection.handler.obtainMessage(15, bytesRead, -1, buffer).sendToTarget();
                            break;
                        }
                        catch (Exception ex) {
                            continue;
                        }
                    }
                }
                keepReading = true;
            } while (keepReading && !BluetoothConnection.this.mFlagKill);
            BluetoothConnection.this.setState(14);
        }
        
        /**
         * The flag is set before the streams close, so the read that the close unblocks is
         * discarded rather than posted. If one close throws, the closes after it are skipped.
         */
        public final void cancel() {
            try {
                BluetoothConnection.this.mFlagKill = true;
                this.inputStream.close();
                this.outputStream.close();
                this.socket.close();
            }
            catch (IOException ex) {}
        }
    }
}
