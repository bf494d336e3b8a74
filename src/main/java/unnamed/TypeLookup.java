package unnamed;

import java.util.ArrayList;

/**
 * In FriendManager, the friends list: its entries are NameRecords, at most 400. decode applies the
 * friends list packet; a friend coming online or going offline while the list is loaded is queued
 * in loginUpdates for a notice. ConfigDefinition, FlagGrid, RecordTable and others name the static
 * value type lookup by this name too.
 */
public class TypeLookup extends ObjectCacheBase {
	/** Record flags: the record is a change (worth a notice), or takes the name off the list. */
	static final int FLAG_CHANGE = 1;
	static final int FLAG_REMOVE = 4;

	final ResourceArchive nameParser;
	final LinkedList2 loginUpdates = new LinkedList2();

	TypeLookup(ResourceArchive nameParser) {
		super(400);
		this.nameParser = nameParser;
	}

	/**
	 * Reads records until the buffer's position reaches end: each is a flags byte, the name, the
	 * previous name (empty for none), the world (two bytes, 0 offline) and the rank (a byte).
	 */
	void decode(ByteBuffer buffer, int end, byte guard) {
		// end is an absolute buffer position, not a length; position is read through its
		// multiplier.
		while (buffer.position * 702114061 < end) {
			int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
			Definition name = new Definition(buffer.readCString(), this.nameParser);
			Definition previousName = new Definition(buffer.readCString(), this.nameParser);
			int world = ByteBuffer.readUShortStaticC(buffer, 0);
			int rank = ByteBuffer.readUByteStatic2(buffer, -346779531);
			NameRecord record = (NameRecord) lookupNode(this, name, 0);
			// A removal updates no world or rank, and a name not on the list is skipped.
			if ((flags & FLAG_REMOVE) != 0) {
				if (record != null) {
					attachNode(record, 0);
				}
				continue;
			}
			// A new name is added; a known record takes the name and previous name given.
			if (record == null) {
				record = (NameRecord) findOrCreate(name, previousName, (byte) 0);
			} else {
				linkNode(record, name, previousName, 0);
			}
			// A notice is queued only for a change record whose online state flips: world 0 to 5
			// queues, 5 to 7 does not.
			if ((flags & FLAG_CHANGE) != 0 && (world > 0) != (record.world > 0)) {
				PendingLoginEntry entry = new PendingLoginEntry(name, world);
				this.loginUpdates.addLast(entry);
			}
			// Updated only after the comparison above, which needs the old world.
			record.world = world;
			record.keyValue = world * 849976631;
			record.rank = rank;
		}
	}

	/** True when name is on the list; with online set, only while that friend is on a world. */
	boolean isListed(Definition name, boolean online, int guard) {
		NameRecord record = (NameRecord) getByName(name, guard);
		// With online false, being listed is enough.
		return record != null && (!online || record.world > 0);
	}

	/**
	 * Every node factory makes NameRecords, so the casts in decode and isListed hold.
	 */
	@Override
	Node4[] newNodeArray(int size, byte guard) {
		return new NameRecord[size];
	}

	@Override
	Node4 createSlot(int guard) {
		return new NameRecord();
	}

	@Override
	Node4 createNode() {
		return new NameRecord();
	}

	@Override
	Node4 createDecodeNode() {
		return new NameRecord();
	}

	@Override
	Node4[] newNodeArrayPlain(int size) {
		return new NameRecord[size];
	}

	/**
	 * The base type of a script value type id (FlagGrid, RecordTable and ConfigDefinition ask): the
	 * long and string base types for their own typeIds, and int for every other id, as the script
	 * machine holds every type that is neither string nor long as an int.
	 */
	static ArrayKind lookup(int id, int guard) {
		// typeId is read through its multiplier.
		if (id == ArrayKind.LONG.typeId * -900901303) {
			return ArrayKind.LONG;
		}
		// Every other id, unknown ones included, falls to INT.
		return id == ArrayKind.OBJECT.typeId * -900901303 ? ArrayKind.OBJECT : ArrayKind.INT;
	}


	/** The base type of value type id (lookup). */
	static ArrayKind forId(int id, int guard) {
		return lookup(id, guard);
	}
}
