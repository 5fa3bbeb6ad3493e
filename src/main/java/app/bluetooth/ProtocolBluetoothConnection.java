/*
 * Adds a protocol layer to BluetoothConnection, chosen by variant. Variant 0 uses frames that
 * start with 2, hold a big-endian length at bytes 2 and 3, end with 3 and an XOR checksum, and
 * carry fields that are decrypted byte by byte through AppUtils.decryptByte. Every other variant
 * uses frames that begin with 22 and -57 and end with 13 and 10. Builder methods fill a
 * caller-supplied array with an outgoing frame, while the read and identify methods pull fields
 * out of a received frame using the packet type in byte 3, whose offsets differ between types 96
 * and 124. The variant is fixed at construction, and the inherited reader thread also reads it to
 * choose its framing.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import androidx.activity.AppUtils;

import java.io.IOException;
import java.util.Calendar;

import pririmex.korea.util.TextUtil;

public final class ProtocolBluetoothConnection extends BluetoothConnection {
    /**
     * 0 selects the framed protocol; any other value takes the default branches.
     */
    public final int variant;

    public ProtocolBluetoothConnection(Handler handler, boolean secure, int variant) {
        super(handler, secure);
        this.variant = variant;
    }

    /**
     * For variant 0 this returns a decrypted field starting at byte 14, 37 bytes long for type 72
     * and 20 bytes long for types 96 and 124, or null for any other type. Other variants ignore
     * the type byte and decode digits using key instead.
     */
    public final String decodeAsciiField(byte[] data, int bytesRead, String key) {
        switch (variant) {
            case 0: {
                String text;
                if (data[3] == 72) {
                    byte[] field = new byte[37];
                    System.arraycopy(data, 14, field, 0, 37);
                    for (int i = 0; i < 37; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (data[3] != 96 && data[3] != 124) {
                    text = null;
                } else {
                    byte[] field = new byte[20];
                    System.arraycopy(data, 14, field, 0, 20);
                    for (int i = 0; i < 20; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                }
                return text;
            }
            default:
                // Searches for the byte pair 22, 64; the first decoded byte is four past the 22,
                // or byte 0 when the pair is absent.
                int i5 = 0;
                while (true) {
                    if (i5 + 1 >= bytesRead) {
                        i5 = -1;
                        break;
                    } else {
                        if (data[i5] == 22 && data[i5 + 1] == 64) {
                            i5 += 3;
                            break;
                        }
                        i5++;
                    }
                }
                char[] charArray = key.toCharArray();
                char[] charArray2 = new char[256];
                int i7 = 0;
                // i5 walks the data, i7 the key; each data byte is offset by the key's hex digit
                while (i5 + 1 < bytesRead) {
                    i5++;
                    try {
                        i7++;
                        // Key characters are used from index 1 onward, so key[1] decodes the first
                        // data byte. Example: key character 'a' (10) with data byte 15 gives 5,
                        // which is stored as '5'; a difference of 13 becomes '=' and anything else
                        // becomes a space. Running past the end of the key or past 256 output
                        // chars throws, which stops decoding.
                        byte j = (byte) (data[i5] - (charArray[i7] == '0' ? 0 : charArray[i7] == '1' ? 1 : charArray[i7] == '2' ? 2 : charArray[i7] == '3' ? 3 : charArray[i7] == '4' ? 4 : charArray[i7] == '5' ? 5 : charArray[i7] == '6' ? 6 : charArray[i7] == '7' ? 7 : charArray[i7] == '8' ? 8 : charArray[i7] == '9' ? 9 : charArray[i7] == 'a' || charArray[i7] == 'A' ? 10 : charArray[i7] == 'b' || charArray[i7] == 'B' ? 11 : charArray[i7] == 'c' || charArray[i7] == 'C' ? 12 : charArray[i7] == 'd' || charArray[i7] == 'D' ? 13 : (charArray[i7] == 'e' || charArray[i7] == 'E') ? 14 : (charArray[i7] == 'f' || charArray[i7] == 'F') ? 15 : 0));
                        charArray2[i7 - 1] = j == 0 ? '0' : j == 1 ? '1' : j == 2 ? '2' : j == 3 ? '3' : j == 4 ? '4' : j == 5 ? '5' : j == 6 ? '6' : j == 7 ? '7' : j == 8 ? '8' : j == 9 ? '9' : j == 13 ? '=' : ' ';
                    } catch (Exception e) {
                        break;
                    }
                }
                // The result always has 256 chars; slots that were never written keep the char
                // value 0.
                return String.valueOf(charArray2);
        }
    }

    /**
     * Writes a 12-byte variant-0 frame into b, which must hold at least 12 bytes; other variants
     * write nothing and return false.
     */
    public final boolean buildHandshake(byte[] b) {
        switch (this.variant) {
            case 0:
                b[0] = 2;
                b[1] = 77;
                b[2] = 0;
                b[3] = 6;
                byte a4 = 0;
                int a3 = 4;
                // each pair of hex digits becomes one byte, XOR-ed into the checksum
                for (int i = 0; i < 12; i += 2) {
                    // Each pair "11" yields (1 << 4) + 1 = 17, so bytes 4 to 9 are all 17, and
                    // XOR-ing six equal bytes gives a checksum of 0.
                    b[a3] = (byte) ((Byte.parseByte("" + "111111111111".charAt(i), 16) << 4));
                    b[a3] += Byte.parseByte("" + "111111111111".charAt(i + 1), 16);
                    a4 = (byte) (b[a3] ^ a4);
                    a3++;
                }
                // The length field of 6 plus six framing bytes gives 12, the total the variant-0
                // reader waits for.
                b[10] = 3;
                b[11] = a4;
                return true;
            default:
                return false;
        }
    }

    /**
     * Variant 0 ignores device and waits to be dialled: it drops any dial attempt and reader,
     * starts a listener if none exists and reports 12. Other variants dial the device through
     * connect().
     */
    public final void connectDevice(BluetoothDevice device) {
        switch (this.variant) {
            case 0:
                synchronized (this) {
                    if (this.connectThread != null) {
                        try {
                            this.connectThread.socket.close();
                        } catch (IOException ex) {
                        }
                        this.connectThread = null;
                    }
                    if (this.connectedThread != null) {
                        this.connectedThread.cancel();
                        this.connectedThread = null;
                    }
                    if (this.acceptThread == null) {
                        this.acceptThread = new AcceptThread(this.adapter);
                        this.acceptThread.start();
                    }
                    setState(12);
                }
                return;
            default:
                connect(device);
                return;
        }
    }

    /**
     * Writes a seven-byte variant-0 frame with a one-byte payload of 6; its checksum is also 6,
     * the XOR of that single byte. An array shorter than seven bytes throws inside the try and
     * yields false, with the earlier bytes already written.
     */
    public final boolean fillInitPacket(byte[] array) {
        boolean b = false;
        switch (this.variant) {
            case 0:
                try {
                    array[0] = 2;
                    array[1] = 69;
                    array[2] = 0;
                    array[3] = 1;
                    array[4] = 6;
                    array[5] = 3;
                    array[6] = 6;
                    b = true;
                    return b;
                } catch (Exception e) {
                    return b;
                }
            default:
                return false;
        }
    }

    /**
     * For variant-0 frames that start with 2, maps packet types 72, 96 and 124 to 1, 2 and 3; all
     * other input, and all other variants, give 0.
     */
    public final int identifyPacket(byte[] array) {
        switch (this.variant) {
            case 0: {
                int type = 0;
                if (array[0] == 2 && array[3] == 72) {
                    type = 1;
                } else if (array[0] == 2 && array[3] == 96) {
                    type = 2;
                } else if (array[0] == 2 && array[3] == 124) {
                    type = 3;
                }
                return type;
            }
            default:
                return 0;
        }
    }

    /**
     * Variant 0 accepts a frame with a one-byte payload of 6 whose byte 1 is 101, comparing only
     * the first six bytes. Other variants compare a fixed six-byte sequence that ends in 13, 10.
     */
    public final boolean isValidResponse(byte[] array) {
        switch (this.variant) {
            case 0:
                return array[0] == 2 && array[1] == 101 && array[2] == 0 && array[3] == 1 && array[4] == 6 && array[5] == 3;
            default:
                return array[0] == 22 && array[1] == -57 && array[2] == 3 && array[3] == -60 && array[4] == 13 && array[5] == 10;
        }
    }

    /**
     * For type 124 the fields run back to back: name 4-13, decodeAsciiField's field 14-33, label
     * 34-47, date code 48-53, serial number 54-59, serial code 60-65, status flag 66 and session
     * id 67-74. Type 96 has four more bytes after index 33, so each later field starts four bytes
     * further on, here at 52 instead of 48. Other types give null and other variants give an empty
     * string.
     */
    public final String readDateCode(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] == 96) {
                    byte[] field = new byte[6];
                    System.arraycopy(array, 52, field, 0, 6);
                    for (int i = 0; i < 6; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (array[3] == 124) {
                    byte[] field = new byte[6];
                    System.arraycopy(array, 48, field, 0, 6);
                    for (int i = 0; i < 6; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else {
                    text = null;
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * Ten bytes from index 4, at the same position for types 96 and 124.
     */
    public final String readDeviceName(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] != 124 && array[3] != 96) {
                    text = null;
                } else {
                    byte[] field = new byte[10];
                    System.arraycopy(array, 4, field, 0, 10);
                    for (int i = 0; i < 10; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * Fourteen bytes at 34 for type 124 and at 38 for type 96.
     */
    public final String readLabel(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] == 124) {
                    byte[] field = new byte[14];
                    System.arraycopy(array, 34, field, 0, 14);
                    for (int i = 0; i < 14; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (array[3] == 96) {
                    byte[] field = new byte[14];
                    System.arraycopy(array, 38, field, 0, 14);
                    for (int i = 0; i < 14; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else {
                    text = null;
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * Six bytes at 60 for type 124 and at 64 for type 96, just before the status flag.
     */
    public final String readSerialCode(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] == 96) {
                    byte[] field = new byte[6];
                    System.arraycopy(array, 64, field, 0, 6);
                    for (int i = 0; i < 6; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (array[3] == 124) {
                    byte[] field = new byte[6];
                    System.arraycopy(array, 60, field, 0, 6);
                    for (int i = 0; i < 6; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else {
                    text = null;
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * Six bytes at 54 for type 124 and at 58 for type 96, just after the date code.
     */
    public final String readSerialNumber(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] == 124) {
                    byte[] field = new byte[6];
                    System.arraycopy(array, 54, field, 0, 6);
                    for (int i = 0; i < 6; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (array[3] == 96) {
                    byte[] field = new byte[6];
                    System.arraycopy(array, 58, field, 0, 6);
                    for (int i = 0; i < 6; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else {
                    text = null;
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * Eight bytes forming the last field, ending at index 74 for type 124 and at 78 for type 96.
     */
    public final String readSessionId(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] == 96) {
                    byte[] field = new byte[8];
                    System.arraycopy(array, 71, field, 0, 8);
                    for (int i = 0; i < 8; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (array[3] == 124) {
                    byte[] field = new byte[8];
                    System.arraycopy(array, 67, field, 0, 8);
                    for (int i = 0; i < 8; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else {
                    text = null;
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * A single byte that sits between the serial code and the session id.
     */
    public final String readStatusFlag(byte[] array) {
        switch (this.variant) {
            case 0: {
                String text;
                if (array[3] == 124) {
                    byte[] field = new byte[1];
                    System.arraycopy(array, 66, field, 0, 1);
                    for (int i = 0; i < 1; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else if (array[3] == 96) {
                    byte[] field = new byte[1];
                    System.arraycopy(array, 70, field, 0, 1);
                    for (int i = 0; i < 1; i++) {
                        field[i] = AppUtils.decryptByte(field[i]);
                    }
                    text = new String(field);
                } else {
                    text = null;
                }
                return text;
            }
            default:
                return "";
        }
    }

    /**
     * Variant 0 writes a 26-byte frame: header 2, 69, 0, 20, a 14-character local timestamp, the
     * six-character code s, the end byte 3, and the XOR of bytes 4 to 23. Example: s = "42" is
     * padded to "000042", and a longer s is cut to its first six characters.
     */
    public final void buildPacket(byte[] array, String s) {
        switch (this.variant) {
            case 0:
                if (s.length() < 6) {
                    for (int i = 6 - s.length(), j = 0; j < i; ++j) {
                        s = "0" + s;
                    }
                }
                Calendar instance = Calendar.getInstance();
                int int1 = instance.get(Calendar.YEAR);
                int int2 = instance.get(Calendar.MONTH);
                int int3 = instance.get(Calendar.DAY_OF_MONTH);
                int int4 = instance.get(Calendar.HOUR_OF_DAY);
                int int5 = instance.get(Calendar.MINUTE);
                int int6 = instance.get(Calendar.SECOND);
                // Year, then month, day, hour, minute and second; Calendar months count from 0,
                // hence int2 + 1. Only the first 14 characters are copied.
                String timestamp = int1 + TextUtil.padTwoDigits(new StringBuilder("").append(int2 + 1).toString()) + TextUtil.padTwoDigits(new StringBuilder().append(int3).toString()) + TextUtil.padTwoDigits(new StringBuilder().append(int4).toString()) + TextUtil.padTwoDigits(new StringBuilder().append(int5).toString()) + TextUtil.padTwoDigits(new StringBuilder().append(int6).toString());
                byte b = 0;
                array[0] = 2;
                array[1] = 69;
                array[2] = 0;
                array[3] = 20;
                for (int k = 4; k < 18; ++k) {
                    array[k] = (byte) timestamp.charAt(k - 4);
                    b = (byte) (array[k] ^ b);
                }
                for (int l = 18; l < 24; ++l) {
                    array[l] = (byte) s.charAt(l - 18);
                    b = (byte) (array[l] ^ b);
                }
                array[24] = 3;
                array[25] = (byte) b;
                return;
            default:
                // Other variants use the platform default charset. Example: s = "AB" gives
                // array[2] = 8 and array[5] = 5, a payload at 6-7, the checksum at 8, and 13 and
                // 10 at 9 and 10, so the array needs at least 11 bytes.
                byte[] bytes = s.getBytes();
                int n = bytes.length + 6 - 3;
                array[0] = 1;
                array[1] = 0;
                array[2] = (byte) (n + 3);
                array[3] = 22;
                array[4] = -57;
                array[5] = (byte) n;
                int i2 = 0;
                int n2 = 6;
                while (i2 < bytes.length) {
                    array[n2] = bytes[i2];
                    ++i2;
                    ++n2;
                }
                // The checksum starts from byte 4 and XORs every later element up to the end of
                // the array as it stands before the checksum and terminator are written, so bytes
                // beyond the payload are included with whatever they hold.
                byte b2 = array[4];
                for (int i3 = 5; i3 < array.length; i3++) {
                    b2 ^= array[i3];
                }
                int n3 = n2 + 1;
                array[n2] = b2;
                array[n3] = 13;
                array[n3 + 1] = 10;
        }
    }
}
