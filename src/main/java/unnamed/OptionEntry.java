package unnamed;

/**
 * Clan channel change type 5: an option, an int key then an int value.
 */
public class OptionEntry extends ChannelChange {
	int key;
	int value;

	OptionEntry(EventGroup owner) {
		super(owner);
	}

	@Override
	void readChecked(ByteBuffer buffer, int guard) {
		// The key is read before the value, and swapping the reads would swap them.
		key = buffer.readInt((byte) 1);
		value = buffer.readInt((byte) 1);
	}

	@Override
	void send(Container container, int guard) {
		// A later change for the same key replaces the earlier value.
		container.options.put(key, value);
	}
}
