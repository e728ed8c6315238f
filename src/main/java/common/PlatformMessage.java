package common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message between the game engine and the platform: a short command id, then its fields in
 * write order (DataOutputStream format: strings as UTF, raw bytes for setData).
 */
public class PlatformMessage {
	/**
	 * The id is sent as two big-endian bytes. setCmdId keeps the low 16 bits, e.g. 0x12345 becomes
	 * 0x2345.
	 */
	private short m_cmdId;
	private ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();
	private DataOutputStream m_out = new DataOutputStream(m_bytes);
	private DataInputStream m_in;

	public void setCmdId(int cmdId) {
		m_cmdId = (short) cmdId;
	}

	public void setBoolean(boolean value) {
		try {
			m_out.writeBoolean(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setString(String value) {
		try {
			// Strings are written as modified UTF-8 after a 2-byte length. A string over 65535
			// encoded bytes throws before anything is written, so that field is left out.
			m_out.writeUTF(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setInt(int value) {
		try {
			m_out.writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setData(byte[] data, int len) {
		// Raw bytes carry no length prefix, so the reader must know their length from earlier
		// fields.
		m_bytes.write(data, 0, len);
	}

	/** Sends the message to the engine. */
	public void send() {
		byte[] body = m_bytes.toByteArray();
		// Example: id 0x0102 with setInt(5) sends 01 02 00 00 00 05.
		byte[] data = new byte[body.length + 2];
		data[0] = (byte) (m_cmdId >> 8);
		data[1] = (byte) m_cmdId;
		System.arraycopy(body, 0, data, 2, body.length);
		MainView.SendPlatformData(data, data.length);
	}

	/**
	 * Fields must be read in the order they were written. Reading past the end prints the error
	 * and gives null here and 0 from getInt. Only messages from receive have an input stream.
	 */
	public String getString() {
		try {
			return m_in.readUTF();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public int getInt() {
		try {
			return m_in.readInt();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Called by the engine with a message's bytes: platform commands go to the platform. */
	public static void receive(byte[] data) {
		PlatformMessage msg = new PlatformMessage();
		msg.m_in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			// The first two bytes are the command id. Data shorter than that prints the error and
			// decodes nothing.
			MainView.s_platform.decode(msg, msg.m_in.readShort());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
