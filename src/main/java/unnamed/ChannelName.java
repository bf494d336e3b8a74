package unnamed;

/**
 * Clan channel change type 4: the channel's new name.
 */
public class ChannelName extends AbstractEntry {
	final EventGroup owner;
	String name;

	ChannelName(EventGroup owner) {
		this.owner = owner;
	}

	@Override
	void readChecked(ByteBuffer buffer, int guard) {
		name = buffer.readString(0);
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
		container.name = name;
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
