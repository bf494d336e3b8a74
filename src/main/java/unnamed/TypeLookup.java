package unnamed;

import java.util.ArrayList;

/**
 * In FriendManager, the ignore list: the names it holds, in the order they were added. decode
 * applies the server's updates to it. ConfigDefinition, FlagGrid, RecordTable and others name the
 * static value type lookup by this name too.
 */
public class TypeLookup {
	final ResourceArchive nameParser;

	/** The names held. */
	final ArrayList<Definition> entries = new ArrayList<>();

	TypeLookup(ResourceArchive nameParser) {
		this.nameParser = nameParser;
	}

	/**
	 * Reads records until the buffer's position reaches end: each is a flags byte, then a name.
	 * Flags 4 removes the name; any other flags add it unless it is already held.
	 */
	void decode(ByteBuffer buffer, int end, byte guard) {
		while (buffer.position * 702114061 < end) {
			int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
			String name = buffer.readString(0);
			int index = indexOf(name);
			if (flags == 4) {
				if (index != -1) {
					this.entries.remove(index);
				}
			} else if (index == -1) {
				this.entries.add(new Definition(name, this.nameParser));
			}
		}
	}

	/**
	 * The base type of a script value type id (FlagGrid, RecordTable and ConfigDefinition ask): the
	 * long and string base types for their own typeIds, and int for every other id, as the script
	 * machine holds every type that is neither string nor long as an int.
	 */
	static ArrayKind lookup(int id, int guard) {
		if (id == ArrayKind.LONG.typeId * -900901303) {
			return ArrayKind.LONG;
		}
		return id == ArrayKind.OBJECT.typeId * -900901303 ? ArrayKind.OBJECT : ArrayKind.INT;
	}

	/** The index of the entry holding name, or -1. */
	int indexOf(String name) {
		for (int i = 0; i < this.entries.size(); i++) {
			if (name.equals(this.entries.get(i).name)) {
				return i;
			}
		}
		return -1;
	}
}
