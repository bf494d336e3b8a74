package unnamed;

/**
 * Clan-settings record opcode 6: a flag setting, an int key then one byte (1 is true).
 */
public class BooleanSetting extends ConfigEntry {
	final ConfigBlock owner;
	int key;
	boolean value;

	BooleanSetting(ConfigBlock owner) {
		this.owner = owner;
	}

	@Override
	void readFields(ByteBuffer buffer, int guard) {
		key = buffer.readInt((byte) 1);
		// Only the byte value 1 reads as true; any other byte reads as false.
		value = ByteBuffer.readUnsignedByte(buffer, -346779531) == 1;
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		out.settings.put(key, value);
	}
}
