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
		// The mask reads the short unsigned, 0 to 65535.
		colour = ByteBuffer.readShort(buffer, -346779531) & 0xffff;
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		// A later record with the same key replaces this one.
		out.settings.put(key, colour);
	}
}
