package unnamed;

/**
 * Clan channel change type 3: the member at an index (two bytes) leaves.
 */
public class StateEntry extends ChannelChange {
	int index;

	StateEntry(EventGroup owner) {
		super(owner);
	}

	@Override
	void readChecked(ByteBuffer buffer, int guard) {
		index = ByteBuffer.readUShortStaticC(buffer, 0);
	}

	@Override
	void send(Container container, int guard) {
		container.entries.remove(index);
	}
}
