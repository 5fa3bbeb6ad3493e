/*
 * Client for a framed TCP protocol, plus a mode 2 form that only holds a font request and prints
 * it. In the socket forms the constructor picks host and port, connect opens the socket and stores
 * its wrapped streams in the shared fields, either read method fills a ResponsePacket from one
 * 16-byte header and an optional body, and disconnect closes everything. Reading and disconnecting
 * need a successful connect first, because they cast those fields to stream types.
 */
package app.net2;

import android.content.Context;
import android.util.Base64;

import app.dialog.AppUtils;

import pririmex.korea.util.DialogUtil;

import app.net2.ResponsePacket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Objects;

public final class SocketClient {

	public final int mode;

	// In the font request form (mode 2) these hold the query, the certificates and the identifier.
	public Object socket;
	public Object input;
	public Object output;

	// In mode 2 these hold the provider authority and the certificates array.
	public String host;
	public int port;

	// In mode 2 this holds the provider package.
	public Object context;

	public SocketClient(Context parent, int mode, String port) {
		this.mode = mode;

		this.socket = null;
		this.input = null;
		this.output = null;

		this.host = "";
		this.port = 0;

		this.context = parent;

		// The port depends on mode and on whether the numeric string exceeds 100: mode 0 with
		// "150" gives 60100, and mode 1 with "50" gives 50000; parseInt throws
		// NumberFormatException on non-numeric text.
		if (mode != 1) {
			if (Integer.parseInt(port) > 100) {
				this.host = System.getProperty("server_host", "127.0.0.1");
				this.port = 60100;
			} else {
				this.host = System.getProperty("server_host", "127.0.0.1");
				this.port = 60000;
			}
		} else {
			if (Integer.parseInt(port) > 100) {
				this.host = System.getProperty("server_host", "127.0.0.1");
				this.port = 50100;
			} else {
				this.host = System.getProperty("server_host", "127.0.0.1");
				this.port = 50000;
			}
		}
	}

	/**
	 * Builds the mode 2 form; null authority, package or certificates fail fast with
	 * NullPointerException, and output keeps a dash-joined identifier.
	 */
	public SocketClient(String providerAuthority, String providerPackage, String query, List certificates) {
		this.mode = 2;
		Objects.requireNonNull(providerAuthority);
		this.host = providerAuthority;
		Objects.requireNonNull(providerPackage);
		this.context = providerPackage;
		this.socket = query;
		Objects.requireNonNull(certificates);
		this.input = certificates;
		this.port = 0;
		this.output = providerAuthority + "-" + providerPackage + "-" + query;
	}

	/**
	 * Returns false instead of throwing when the socket or its streams cannot be opened; fields
	 * assigned before the failure keep their new values.
	 */
	public final boolean connect() {
		try {
			this.socket = new Socket(this.host, this.port);
			this.input = new DataInputStream(((Socket) this.socket).getInputStream());
			this.output = new DataOutputStream(((Socket) this.socket).getOutputStream());
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Closes input, output and socket in that order, returning false on the first IOException,
	 * which leaves the later ones open.
	 */
	public final boolean disconnect() {
		try {
			((DataInputStream) this.input).close();
			((DataOutputStream) this.output).close();
			((Socket) this.socket).close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static boolean parseHeader(byte[] header, ResponsePacket packet) {
		// The first four bytes must spell SPDA, decoded with the platform default charset, or the
		// packet is rejected untouched.
		byte[] bh = { header[0], header[1], header[2], header[3] };
		String paketName = new String(bh);
		if (!paketName.equals("SPDA"))
			return false;
		packet.header = paketName;

		int k = 0;
		int buf[] = new int[3];
		// The fields at offsets 4, 8 and 12 are each assembled least-significant byte first,
		// passed through swapEndian, and stored in length, type and command.
		for (int i = 4; i < 16; i += 4, k++) {
			buf[k] = header[i] & 0xFF;
			buf[k] += ((header[i + 1] & 0xFF) << 8);
			buf[k] += ((header[i + 2] & 0xFF) << 16);
			buf[k] += ((header[i + 3] & 0xFF) << 24);
			buf[k] = AppUtils.swapEndian(buf[k]);
		}
		packet.length = buf[0];
		packet.type = buf[1];
		packet.command = buf[2];
		return true;
	}

	private static byte[] readBody(DataInputStream in, int length) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int total = 0;
		// Reads exactly length minus 16 bytes in chunks of at most 8192, looping because read may
		// return fewer; a length of 20000 needs at least three reads for 19984 bytes, and an early
		// end of stream throws EOFException.
		while (total < length - 16) {
			int received = in.read(chunk, 0, Math.min(chunk.length, length - 16 - total));
			if (received < 0)
				throw new EOFException();
			body.write(chunk, 0, received);
			total += received;
		}
		return body.toByteArray();
	}

	public final boolean readResponse(ResponsePacket packet) {
		try {
			byte[] paketHeader = new byte[16];
			((DataInputStream) this.input).readFully(paketHeader, 0, 16);
			if (!parseHeader(paketHeader, packet))
				return false;

			int length = packet.length;
			// A length of 16 or less means a header-only response, so data is left unchanged.
			if (length > 16) {
				byte[] paketBody = readBody((DataInputStream) this.input, length);
				packet.data = new String(paketBody, 0, paketBody.length, "ksc5601");
			}

		} catch (Exception e) {
			// Any failure, such as a short read or an unsupported charset, becomes false, possibly
			// after header fields were already written.
			return false;
		}
		return true;
	}

	public static boolean parseHeaderWithInfo(byte[] header, ResponsePacket packet) {
		byte[] bh = { header[0], header[1], header[2], header[3] };
		String paketName = new String(bh);
		if (!paketName.equals("SPDA"))
			return false;
		packet.header = paketName;

		int k = 0;
		int buf[] = new int[3];
		for (int i = 4; i < 16; i += 4, k++) {
			buf[k] = header[i] & 0xFF;
			buf[k] += ((header[i + 1] & 0xFF) << 8);
			buf[k] += ((header[i + 2] & 0xFF) << 16);
			buf[k] += ((header[i + 3] & 0xFF) << 24);
			buf[k] = AppUtils.swapEndian(buf[k]);
		}
		packet.length = buf[0];
		packet.type = buf[1];
		packet.command = buf[2];
		return true;
	}

	public final boolean readResponseWithInfo(ResponsePacket packet) {
		try {
			byte[] paketHeader = new byte[16];
			((DataInputStream) this.input).readFully(paketHeader, 0, 16);
			if (!parseHeaderWithInfo(paketHeader, packet))
				return false;

			int length = packet.length;
			if (length > 16) {
				byte[] paketBody = readBody((DataInputStream) this.input, length);
				packet.data = new String(paketBody, 0, paketBody.length, "ksc5601");
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public final String toString() {
		// Only mode 2 gets custom text: each certificate list prints in brackets with its byte
		// arrays Base64-encoded using default flags, and port, which is 0 in that form, follows
		// the closing brace.
		if (mode != 2) {
			return super.toString();
		}
		StringBuilder builder = new StringBuilder();
		builder.append(new StringBuilder("FontRequest {mProviderAuthority: ").append(host)
				.append(", mProviderPackage: ").append((String) context).append(", mQuery: ").append((String) socket)
				.append(", mCertificates:").toString());
		List certificates = (List) input;
		for (int i = 0; i < certificates.size(); i++) {
			builder.append(" [");
			List certificateSet = (List) certificates.get(i);
			for (int k = 0; k < certificateSet.size(); k++) {
				builder.append(" \"");
				builder.append(Base64.encodeToString((byte[]) certificateSet.get(k), 0));
				builder.append("\"");
			}
			builder.append(" ]");
		}
		return builder.append("}").append("mCertificatesArray: " + port).toString();
	}
}
