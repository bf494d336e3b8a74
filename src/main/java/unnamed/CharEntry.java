package unnamed;

/**
 * Clan-settings record opcode 14: a character setting, an int key then the character as one windows-1252 byte.
 */
public class CharEntry extends ConfigEntry {
	final ConfigBlock owner;
	int key;
	char value;

	CharEntry(ConfigBlock owner) {
		this.owner = owner;
	}

	@Override
	void readFields(ByteBuffer buffer, int guard) {
		// The four-byte key comes before the character byte; the order must match the data.
		key = buffer.readInt((byte) 1);
		// Decoded as windows-1252, so bytes 0x80 to 0x9f give characters such as the euro sign
		// rather than control codes.
		value = new String(new byte[] {ByteBuffer.readByte(buffer, (byte) 17)}, java.nio.charset.Charset.forName("windows-1252")).charAt(0);
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		out.settings.put(key, value);
	}
}
