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
		key = buffer.readInt((byte) 1);
		value = new String(new byte[] {ByteBuffer.readByte(buffer, (byte) 17)}, java.nio.charset.Charset.forName("windows-1252")).charAt(0);
	}

	@Override
	void readState(ByteBuffer buffer) {
		readFields(buffer, 0);
	}

	@Override
	void readSnapshot(ByteBuffer buffer) {
		readFields(buffer, 0);
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		out.settings.put(key, value);
	}

	@Override
	void writeData(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	@Override
	void writeTo(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	@Override
	void writeCompact(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}
}
