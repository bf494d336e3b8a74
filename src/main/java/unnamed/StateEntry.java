package unnamed;

/**
 * Clan channel change type 3: the member at an index (two bytes) leaves.
 */
public class StateEntry extends AbstractEntry {
	final EventGroup owner;
	int index;

	StateEntry(EventGroup owner) {
		this.owner = owner;
	}

	@Override
	void readChecked(ByteBuffer buffer, int guard) {
		index = ByteBuffer.readUShortStaticC(buffer, 0);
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
		container.entries.remove(index);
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
