/*
 * Builds and parses the byte frames sent over the link that BluetoothService manages, with the
 * format chosen by mode. Mode 0 frames start with 2, carry a two-byte payload length in bytes 2
 * and 3, and end with 3 followed by an XOR checksum. Any other mode uses a different header and a
 * key-based decoding of received bytes. The build methods fill a caller-supplied buffer that can
 * then be passed to write. The frames the reading thread posts to the Handler can be examined with
 * isAckPacket, detectMessageType and the read methods. In mode 0, startConnection listens for an
 * incoming connection instead of dialing the given device.
 */
package app.bluetooth2;

import pririmex.korea.util.TextUtil;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.io.IOException;
import java.util.Calendar;

import app.dialog.AppUtils;

public final class BluetoothProtocol extends BluetoothService {
    /**
     * Selects the frame format for every method here and for the reading loop in
     * BluetoothService.ConnectedThread. 0 is one format and every other value takes the default
     * branches. It is fixed at construction.
     */
    public final int mode;

    public BluetoothProtocol(Handler handler, boolean secure, int mode) {
        super(handler, secure);
        this.mode = mode;
    }

    /**
     * In mode 0 the device is ignored. Under the service's monitor, the method abandons any
     * outgoing attempt and any reading thread, waits for an incoming connection, and posts state
     * 12. Other modes dial the device through connect.
     */
    public final void startConnection(BluetoothDevice device) {
        switch (mode) {
            case 0:
                synchronized (this) {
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

                    // An existing AcceptThread is kept, so repeated calls never open a second
                    // server socket.
                    if (acceptThread == null) {
                        acceptThread = new AcceptThread(bluetoothAdapter);
                        acceptThread.start();
                    }

                    setState(12);
                }

                break;
            default:
                connect(device);
                break;
        }
    }

    /**
     * Writes a 12-byte mode-0 frame into buffer, which needs at least 12 bytes. Bytes 0–3 are the
     * header with payload length 6, bytes 4–9 hold six packed bytes, index 10 is 3, and index 11
     * is the XOR of the packed bytes. In other modes it returns false without touching buffer.
     */
    public final boolean buildLoginPacket(byte[] buffer) {
        switch (mode) {
            case 0:
                buffer[0] = 2;
                buffer[1] = 77;
                buffer[2] = 0;

                int index = 4;
                byte checksum = 0;

                // Two hex characters are packed into each byte
                for (int i = 0; i < 12; i += 2) {
                    String str = "" + "111111111111".charAt(i);

                    // For a digit pair such as "A5", parseByte gives 10, which is shifted to 160
                    // and stored as the byte -96. Adding the second digit 5 then gives -91, which
                    // is 0xA5.
                    buffer[index] = (byte) (Byte.parseByte(str, 16) << 4 & 0xff);

                    str = "" + "111111111111".charAt(i + 1);

                    buffer[index] = (byte) (buffer[index] + (byte) (Byte.parseByte(str, 16) & 0xff));

                    checksum = (byte) (checksum ^ buffer[index]);

                    index++;
                }

                // This is set after the loop. 6 is the count of packed bytes, so the reader's
                // length plus 6 framing bytes expects exactly this 12-byte frame.
                buffer[3] = 6;
                buffer[10] = 3;
                buffer[11] = checksum;

                return true;
            default:
                return false;
        }
    }

    /**
     * Writes a 7-byte mode-0 frame with payload length 1 and a single payload byte of 6. The last
     * byte, also 6, is the XOR of that one payload byte. A buffer shorter than 7 bytes makes a
     * store throw; this is caught and false is returned, but the earlier bytes may already be
     * written.
     */
    public final boolean buildPing(byte[] buffer) {
        switch (mode) {
            case 0:
                try {
                    buffer[0] = 2;
                    buffer[1] = 69;
                    buffer[2] = 0;
                    buffer[3] = 1;
                    buffer[4] = 6;
                    buffer[5] = 3;
                    buffer[6] = 6;

                    return true;
                } catch (Exception e) {
                }

                return false;
            default:
                return false;
        }
    }

    /**
     * In mode 0 this writes a 26-byte frame: the header with payload length 20, a 14-character
     * timestamp at 4–17, six amount characters at 18–23, 3 at 24, and at 25 the XOR of bytes 4–23.
     * Other modes write the amount bytes between a six-byte header and three trailing bytes.
     * buffer must hold the whole frame, and amount must not be null.
     */
    public final void buildPacket(byte[] buffer, String amount) {
        switch (mode) {
            case 0:
                // Short amounts are left-padded with zeros, so "1500" becomes "001500". Longer
                // amounts are not cut here, but only their first six characters are copied below.
                if (amount.length() < 6) {
                    int zerosToAdd = 6 - amount.length();

                    for (int i = 0; i < zerosToAdd; i++) {
                        amount = "0" + amount;
                    }
                }

                Calendar calendar = Calendar.getInstance();

                // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH,
                // HOUR_OF_DAY, MINUTE and SECOND. MONTH is zero-based, hence month + 1 below.
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);

                int hour = calendar.get(11);
                int minute = calendar.get(12);
                int second = calendar.get(13);

                // Builds year, month, day, hour, minute and second in that order. The loop below
                // copies exactly 14 characters: a four-digit year followed by five two-character
                // fields.
                String yearStr = "" + year
                        + TextUtil.padTwoDigits(new StringBuilder("").append(month + 1).toString())
                        + TextUtil.padTwoDigits("" + day)
                        + TextUtil.padTwoDigits("" + hour) + TextUtil.padTwoDigits("" + minute)
                        + TextUtil.padTwoDigits("" + second);

                buffer[0] = 2;
                buffer[1] = 69;
                buffer[2] = 0;
                buffer[3] = 20;

                byte checksum = 0;

                // Each character is stored as its low byte, which for a digit is its ASCII code,
                // and is folded into the running XOR shared with the amount loop.
                for (int i = 4; i < 18; i++) {
                    buffer[i] = (byte) yearStr.charAt(i - 4);

                    checksum = (byte) (checksum ^ (byte) yearStr.charAt(i - 4));
                }

                for (int i = 18; i < 24; i++) {
                    buffer[i] = (byte) amount.charAt(i - 18);

                    checksum = (byte) (checksum ^ (byte) amount.charAt(i - 18));
                }

                buffer[24] = 3;
                buffer[25] = (byte) checksum;
                break;
            default:
                byte[] payload = amount.getBytes();
                byte bcc = 0;

                // For n payload bytes the layout is 1, 0, n + 6, 22, -57, n + 3, then the payload
                // from index 6, the checksum at 6 + n, and 13 and 10 after it, n + 9 bytes in all.
                // For n = 5 the checksum lands at 11 and the last byte at 13. getBytes uses the
                // default charset.
                buffer[0] = 1;
                buffer[1] = 0;
                buffer[2] = (byte) ((byte) (payload.length + 6));
                buffer[3] = 22;
                buffer[4] = -57;
                buffer[5] = (byte) ((byte) (payload.length + 3));

                int idx = 6;

                for (byte b : payload) {
                    buffer[idx] = b;
                    idx++;
                }

                // XOR of the whole buffer from index 4 on
                bcc = buffer[4];

                // This loop runs before the three trailing bytes are written. So whatever those
                // positions, and any later ones, held beforehand enters the XOR together with the
                // header and payload.
                for (int j = 5; j < buffer.length; j++) {
                    bcc = (byte) (bcc ^ buffer[j]);
                }

                buffer[idx] = (byte) bcc;
                idx++;

                buffer[idx] = 13;
                idx++;

                buffer[idx] = 10;
                break;
        }
    }

    /**
     * Compares only the first six bytes against a fixed pattern for each mode. A seventh byte,
     * where a one-byte mode-0 payload's checksum would sit, is not checked. buffer needs at least
     * six bytes.
     */
    public final boolean isAckPacket(byte[] buffer) {
        switch (mode) {
            case 0:
                return buffer[0] == 2 && buffer[1] == 101 && buffer[2] == 0
                        && buffer[3] == 1 && buffer[4] == 6 && buffer[5] == 3;
            default:
                return buffer[0] == 22 && buffer[1] == -57 && buffer[2] == 3
                        && buffer[3] == -60 && buffer[4] == 13 && buffer[5] == 10;
        }
    }

    /**
     * Tells mode-0 frames apart by byte 3 alone, which the reading thread treats as the low byte
     * of the payload length. 72, 96 and 124 give types 1, 2 and 3, that is frames of 78, 102 and
     * 130 bytes when byte 2 is 0. Anything else, and every frame in other modes, gives 0.
     */
    public final int detectMessageType(byte[] buffer) {
        switch (mode) {
            case 0:
                if (buffer[0] == 2 && buffer[3] == 72) {
                    return 1;
                }

                if (buffer[0] == 2 && buffer[3] == 96) {
                    return 2;
                }

                if (buffer[0] == 2 && buffer[3] == 124) {
                    return 3;
                }

                return 0;
            default:
                return 0;
        }
    }

    /**
     * In mode 0 this returns bytes 14–50 mapped through decryptByte when byte 3 is 72, bytes 14–33
     * when it is 96 or 124, and null otherwise. length and amount are used only by the default
     * branch.
     */
    public final String decodeMessage(byte[] buffer, int length, String amount) {
        switch (mode) {
            case 0:
                String decodedData = null;

                if (buffer[3] == 72) {
                    byte[] tempData = new byte[37];

                    System.arraycopy(buffer, 14, tempData, 0, 37);

                    for (int i = 0; i < 37; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    decodedData = new String(tempData);
                } else if (buffer[3] == 96) {
                    byte[] tempData = new byte[20];

                    System.arraycopy(buffer, 14, tempData, 0, 20);

                    for (int i = 0; i < 20; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    decodedData = new String(tempData);
                } else if (buffer[3] == 124) {
                    byte[] tempData = new byte[20];

                    System.arraycopy(buffer, 14, tempData, 0, 20);

                    for (int i = 0; i < 20; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    decodedData = new String(tempData);
                }

                return decodedData;
            default:
                // Looks for the first 22 followed by 64 within the first length bytes. Because
                // count is increased before each read, decoding starts four bytes after that 22.
                // With no such pair, c stays -1 and decoding starts at index 0.
                int c = -1;

                for (int i = 0; i < length - 1; i++) {
                    if (buffer[i] == 22 && buffer[i + 1] == 64) {
                        c = i + 3;
                        break;
                    }
                }

                // amount acts as a key of hex digits. Key character d + 1 shifts output character
                // d, so the key's first character is never used. At most key length minus one
                // bytes are decoded, and non-hex key characters shift by 0.
                char[] temp1 = amount.toCharArray();
                char[] temp2 = new char[256];

                int d = 0;
                int count = c;

                // Each byte is shifted back by a hex digit of the key; the first failing index ends the decoding
                try {
                    while (count < length - 1) {
                        count++;

                        byte buffer1 = buffer[count];
                        char keyChar = temp1[d + 1];
                        int shift;

                        if (keyChar >= '0' && keyChar <= '9') {
                            shift = keyChar - '0';
                        } else if (keyChar >= 'A' && keyChar <= 'F') {
                            shift = keyChar - 'A' + 10;
                        } else if (keyChar >= 'a' && keyChar <= 'f') {
                            shift = keyChar - 'a' + 10;
                        } else {
                            shift = 0;
                        }

                        // A byte of 16 with key digit '3' gives 13, which becomes '='. A byte of
                        // 12 with the same digit gives 9, which becomes '9'. Every other result
                        // becomes a space.
                        byte reverse = (byte) (buffer1 - shift);

                        if (reverse == 13) {
                            temp2[d] = '=';
                        } else if (reverse >= 0 && reverse <= 9) {
                            temp2[d] = (char) ('0' + reverse);
                        } else {
                            temp2[d] = ' ';
                        }

                        d++;
                    }
                } catch (Exception e) {
                }

                // Always returns 256 characters. Positions after the last decoded one hold the
                // char value 0.
                return new String(temp2);
        }
    }

    /**
     * Type-2 and type-3 frame fields (byte 3 of 96 and 124) are read at fixed offsets and passed
     * byte by byte through decryptByte. In every read method here the 124 layout sits four bytes
     * before the 96 layout; for the tag id that is 67–74 versus 71–78. Other mode-0 frames give
     * null, and other modes give the empty string.
     */
    public final String readTagId(byte[] buffer) {
        switch (mode) {
            case 0:
                String tagId = null;

                if (buffer[3] == 96) {
                    byte[] tempData = new byte[8];

                    System.arraycopy(buffer, 71, tempData, 0, 8);

                    for (int i = 0; i < 8; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    tagId = new String(tempData);
                } else if (buffer[3] == 124) {
                    byte[] tempData = new byte[8];

                    System.arraycopy(buffer, 67, tempData, 0, 8);

                    for (int i = 0; i < 8; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    tagId = new String(tempData);
                }

                return tagId;
            default:
                return "";
        }
    }

    /**
     * This is the one field read from the same place, bytes 4–13, in both frame types.
     */
    public final String readModelCode(byte[] buffer) {
        switch (mode) {
            case 0:
                String modelCode = null;

                if (buffer[3] == 96 || buffer[3] == 124) {
                    byte[] tempData = new byte[10];

                    System.arraycopy(buffer, 4, tempData, 0, 10);

                    for (int i = 0; i < 10; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    modelCode = new String(tempData);
                }

                return modelCode;
            default:
                return "";
        }
    }

    /**
     * Six bytes, at 52–57 when byte 3 is 96 and at 48–53 when it is 124.
     */
    public final String readBatchCode(byte[] buffer) {
        switch (mode) {
            case 0:
                String batchCode = null;

                if (buffer[3] == 96) {
                    byte[] tempData = new byte[6];

                    System.arraycopy(buffer, 52, tempData, 0, 6);

                    for (int i = 0; i < 6; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    batchCode = new String(tempData);
                } else if (buffer[3] == 124) {
                    byte[] tempData = new byte[6];

                    System.arraycopy(buffer, 48, tempData, 0, 6);

                    for (int i = 0; i < 6; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    batchCode = new String(tempData);
                }

                return batchCode;
            default:
                return "";
        }
    }

    /**
     * Fourteen bytes, at 34–47 when byte 3 is 124 and at 38–51 when it is 96.
     */
    public final String readOwnerName(byte[] buffer) {
        switch (mode) {
            case 0:
                String ownerName = null;

                if (buffer[3] == 124) {
                    byte[] tempData = new byte[14];

                    System.arraycopy(buffer, 34, tempData, 0, 14);

                    for (int i = 0; i < 14; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    ownerName = new String(tempData);
                } else if (buffer[3] == 96) {
                    byte[] tempData = new byte[14];

                    System.arraycopy(buffer, 38, tempData, 0, 14);

                    for (int i = 0; i < 14; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    ownerName = new String(tempData);
                }

                return ownerName;
            default:
                return "";
        }
    }

    /**
     * Six bytes, at 54–59 when byte 3 is 124 and at 58–63 when it is 96.
     */
    public final String readSerialNumber(byte[] buffer) {
        switch (mode) {
            case 0:
                String serial = null;

                if (buffer[3] == 124) {
                    byte[] tempData = new byte[6];

                    System.arraycopy(buffer, 54, tempData, 0, 6);

                    for (int i = 0; i < 6; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    serial = new String(tempData);
                } else if (buffer[3] == 96) {
                    byte[] tempData = new byte[6];

                    System.arraycopy(buffer, 58, tempData, 0, 6);

                    for (int i = 0; i < 6; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    serial = new String(tempData);
                }

                return serial;
            default:
                return "";
        }
    }

    /**
     * Six bytes, at 64–69 when byte 3 is 96 and at 60–65 when it is 124.
     */
    public final String readPlateCode(byte[] buffer) {
        switch (mode) {
            case 0:
                String plateCode = null;

                if (buffer[3] == 96) {
                    byte[] tempData = new byte[6];

                    System.arraycopy(buffer, 64, tempData, 0, 6);

                    for (int i = 0; i < 6; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    plateCode = new String(tempData);
                } else if (buffer[3] == 124) {
                    byte[] tempData = new byte[6];

                    System.arraycopy(buffer, 60, tempData, 0, 6);

                    for (int i = 0; i < 6; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    plateCode = new String(tempData);
                }

                return plateCode;
            default:
                return "";
        }
    }

    /**
     * A single byte, at 66 when byte 3 is 124 and at 70 when it is 96, returned as a one-character
     * string.
     */
    public final String readStatusFlag(byte[] buffer) {
        switch (mode) {
            case 0:
                String statusFlag = null;

                if (buffer[3] == 124) {
                    byte[] tempData = new byte[1];

                    System.arraycopy(buffer, 66, tempData, 0, 1);

                    for (int i = 0; i < 1; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    statusFlag = new String(tempData);
                } else if (buffer[3] == 96) {
                    byte[] tempData = new byte[1];

                    System.arraycopy(buffer, 70, tempData, 0, 1);

                    for (int i = 0; i < 1; i++) {
                        tempData[i] = androidx.activity.AppUtils.decryptByte(tempData[i]);
                    }

                    statusFlag = new String(tempData);
                }

                return statusFlag;
            default:
                return "";
        }
    }
}
