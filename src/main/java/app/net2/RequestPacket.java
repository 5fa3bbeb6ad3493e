package app.net2;

import java.nio.ByteBuffer;

/**
 * Request to the dispatch server: 28-byte header "SISD" + six big-endian ints
 * (length incl. header, type, command, param1, param2, param3), then a ksc5601 body
 * of fields each ended by \u0018. Callers set type (101) and command, add fields,
 * optionally end the fields, then build; sendPacket writes buffer[0..length).
 */
public class RequestPacket {

    public static final int HEADER_SIZE = 28;
    public static final String FIELD_END = "\u0018";

    public String header = "SISD";
    public int type;
    public int command;
    public int param1;
    public int param2;
    public int param3;
    public String data = "";
    public byte[] body;
    public byte[] buffer;
    public int length;

    public void addField(String value) {
        data += value + FIELD_END;
        body = null;
    }

    public void addInt(int value) {
        addField(String.valueOf(value));
    }

    // Ends the fields: encodes the text body.
    public void endFields() {
        try {
            body = data.getBytes("ksc5601");
        } catch (Exception e) {
            body = data.getBytes();
        }
    }

    // Puts header and body into buffer and sets length.
    public void build() {
        if (body == null) {
            endFields();
        }
        length = HEADER_SIZE + body.length;
        ByteBuffer bb = ByteBuffer.allocate(length);
        bb.put(header.getBytes(), 0, 4);
        bb.putInt(length).putInt(type).putInt(command).putInt(param1).putInt(param2).putInt(param3);
        bb.put(body);
        buffer = bb.array();
    }

    // Binary body (photo, signature), header included in one call.
    public void setBytes(byte[] bytes) {
        body = bytes;
        build();
    }
}
