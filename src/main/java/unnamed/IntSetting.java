package unnamed;

/**
 * Clan-settings record opcode 1: an int setting, an int key then the int value.
 */
public class IntSetting extends ConfigEntry {
	final ConfigBlock owner;
	int key;
	int value;

	IntSetting(ConfigBlock owner) {
		this.owner = owner;
	}

	@Override
	void readFields(ByteBuffer buffer, int guard) {
		// Key comes before value in the record.
		key = buffer.readInt((byte) 1);
		value = buffer.readInt((byte) 1);
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		// A later record with the same key overwrites this value.
		out.settings.put(key, value);
	}
}
