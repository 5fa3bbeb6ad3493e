/*
 * Builds an outgoing frame in a fixed 32767-byte buffer: appendText accumulates the text, then
 * toBytes re-encodes it as KSC5601, computes the length and writes a 16-byte header (tag, length,
 * timeout, session id) followed by the text.
 */
package app.net2;

import app.dialog.AppUtils;

import pririmex.korea.util.DialogUtil;

public final class Packet {

	public final int type;

	public byte[] buffer;
	public String header;
	public int timeout;
	public int sessionId;
	public int length;
	public String text;

	public Packet(int sessionId, int type) {
		this.type = type;
		this.buffer = new byte[32767];
		this.header = "SPDA";
		this.timeout = 500;
		this.sessionId = sessionId;
		this.text = "";
	}

	public final void appendText(String data) {
		this.text += data += "\u0018";
	}

	public final int getLength() {
		return length;
	}

	public final byte[] toBytes() {
		try {
			byte[] ksc5601 = text.getBytes("ksc5601");
			text = new String(ksc5601, 0, ksc5601.length, "ksc5601");
			// The length counts the 16 header bytes plus the encoded body, so a 4-byte body gives
			// 20.
			length = 16 + ksc5601.length;
		} catch (Exception e) {
			// The previous length is kept when the text cannot be encoded.
		}
		// Both panes' packet types encode the same way.
		if (type == 0) {
			AppUtils.writeString(buffer, 0, header);
			AppUtils.putInt(4, AppUtils.swapEndian(length), buffer);
			AppUtils.putInt(8, AppUtils.swapEndian(timeout), buffer);
			AppUtils.putInt(12, AppUtils.swapEndian(sessionId), buffer);
			AppUtils.writeString(buffer, 16, text);
		} else {
			AppUtils.writeString(buffer, 0, header);
			AppUtils.putInt(4, AppUtils.swapEndian(length), buffer);
			AppUtils.putInt(8, AppUtils.swapEndian(timeout), buffer);
			AppUtils.putInt(12, AppUtils.swapEndian(sessionId), buffer);
			AppUtils.writeString(buffer, 16, text);
		}
		return buffer;
	}
}
