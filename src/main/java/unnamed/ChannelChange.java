package unnamed;

/**
 * A change of a clan channel update (EventGroup): read the same in each of AbstractEntry's read
 * forms (readChecked) and applied to the channel the same in each of its send forms (send).
 */
abstract class ChannelChange extends AbstractEntry {
	final EventGroup owner;

	ChannelChange(EventGroup owner) {
		this.owner = owner;
	}

	@Override
	void readCompact(ByteBuffer buffer) {
		// Every read form ends in readChecked and every send form in send, so a change implements
		// only those two.
		readChecked(buffer, 0);
	}

	@Override
	void readFull(ByteBuffer buffer) {
		readChecked(buffer, 0);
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
