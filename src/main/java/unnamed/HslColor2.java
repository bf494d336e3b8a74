package unnamed;

/**
 * Clan-settings record opcode 4: a colour setting, an int key then the colour as an unsigned short (HSL).
 */
public class HslColor2 extends ConfigEntry {
	final ConfigBlock owner;
	int key;
	int colour;

	HslColor2(ConfigBlock owner) {
		this.owner = owner;
	}

	@Override
	void readFields(ByteBuffer buffer, int guard) {
		key = buffer.readInt((byte) 1);
		colour = ByteBuffer.readShort(buffer, -346779531) & 0xffff;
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
		out.settings.put(key, colour);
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
