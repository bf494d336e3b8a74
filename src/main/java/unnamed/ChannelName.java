package unnamed;

/**
 * Clan channel change type 4: the channel's new name.
 */
public class ChannelName extends ChannelChange {
	String name;

	ChannelName(EventGroup owner) {
		super(owner);
	}

	@Override
	void readChecked(ByteBuffer buffer, int guard) {
		// When sent, the name replaces the container's name outright.
		name = buffer.readString(0);
	}

	@Override
	void send(Container container, int guard) {
		container.name = name;
	}
}
