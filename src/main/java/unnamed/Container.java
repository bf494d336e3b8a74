package unnamed;

/**
 * A clan channel as the client holds it: its name, its members in row order (entries, of Slot),
 * its options, the version (groupVersion) and the number of the next change (sequence, read as
 * sequence * -8293005437275873549L) that an EventGroup must carry to apply.
 */
public class Container {
	String name;
	final java.util.List<Slot> entries = new java.util.ArrayList<>();
	final java.util.HashMap<Integer, Integer> options = new java.util.HashMap<>();
	long groupVersion;
	long sequence;

	/** Adds a member at the end (NamedEntry). */
	void send(Slot slot, byte guard) {
		entries.add(slot);
	}

	/**
	 * The whole channel: the version and the sequence (longs), the name, the member count (two
	 * bytes), then each member's name, world (two bytes) and rank (a signed byte).
	 */
	static Container decode(ByteBuffer buffer) {
		Container channel = new Container();
		channel.groupVersion = buffer.readLong(0);
		channel.sequence = buffer.readLong(0) * 2301448292752648763L;
		channel.name = buffer.readString(0);
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		for (int i = 0; i < count; i++) {
			Slot slot = new Slot();
			slot.definition = new Definition(buffer.readString(0));
			slot.index = ByteBuffer.readUShortStaticC(buffer, 0) * 179951339;
			slot.type = ByteBuffer.readByte(buffer, (byte) 0);
			channel.entries.add(slot);
		}
		return channel;
	}
}
