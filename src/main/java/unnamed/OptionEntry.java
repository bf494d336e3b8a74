package unnamed;

/**
 * Clan channel change type 5: an option, an int key then an int value.
 */
public class OptionEntry extends AbstractEntry {
	final EventGroup owner;
	int key;
	int value;

	OptionEntry(EventGroup owner) {
		this.owner = owner;
	}

	@Override
	void readChecked(ByteBuffer buffer, int guard) {
		key = buffer.readInt((byte) 1);
		value = buffer.readInt((byte) 1);
	}

	@Override
	void readCompact(ByteBuffer buffer) {
		readChecked(buffer, 0);
	}

	@Override
	void readFull(ByteBuffer buffer) {
		readChecked(buffer, 0);
	}

	@Override
	void send(Container container, int guard) {
		container.options.put(key, value);
	}

	@Override
	void sendNow(Container container) {
		send(container, 0);
	}

	@Override
	void sendDelayed(Container container) {
		send(container, 0);
	}

	@Override
	void sendQueued(Container container) {
		send(container, 0);
	}
}
