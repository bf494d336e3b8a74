package unnamed;

import java.util.HashMap;

/**
 * The parameter tables of the definitions script op 6515 reads, by id; one not yet decoded has
 * no parameters.
 */
public class Alphabet {
	static final HashMap<Integer, Sprites> definitions = new HashMap<>();

	static Sprites byId(int id, byte guard) {
		// An empty Sprites is stored on first lookup, so later calls for that id get the same one.
		return definitions.computeIfAbsent(id, key -> new Sprites());
	}

	/** The item definitions by id (a player wears item id as appearance value id + 2048). */
	static final HashMap<Integer, Options> items = new HashMap<>();

	/**
	 * The definition of item id; one not yet decoded has no name or actions.
	 */
	static Options getDefinition(int id, byte guard) {
		// As with byId, the empty Options is kept and returned for every later lookup of id.
		return items.computeIfAbsent(id, key -> new Options());
	}
	/** Notes slot among the children made under parent at run time (Widget2.childSlots), kept in order. */
	static void insertChild(Widget2 parent, int slot, int guard) {
		int[] slots = parent.childSlots == null ? new int[0] : parent.childSlots;
		// binarySearch needs childSlots sorted; inserting at the point it returns keeps the array
		// sorted.
		int at = java.util.Arrays.binarySearch(slots, slot);
		if (at < 0) {
			// A miss returns -(insertion point) - 1: slots {2, 5} and slot 4 give -2, so at is 1
			// and the result is {2, 4, 5}. A slot already present is left as it is, so there are
			// no duplicates.
			at = -at - 1;
			int[] grown = new int[slots.length + 1];
			System.arraycopy(slots, 0, grown, 0, at);
			grown[at] = slot;
			System.arraycopy(slots, at, grown, at + 1, slots.length - at);
			parent.childSlots = grown;
		}
	}

	/** The sound resources by id (world entities play them); one not loaded is absent. */
	static final HashMap<Integer, SoundResource> sounds = new HashMap<>();

	static HashMap<Integer, SoundResource> resourceIndex(byte guard) {
		return sounds;
	}

	/**
	 * Reads a world entity's position: x and y (two bytes each, unsigned, added to baseX and baseY),
	 * orientation (two bytes, unsigned) and height (two bytes, signed).
	 */
	static void decodeInto(ByteBuffer buffer, EntityPosition position, int baseX, int baseY, int guard) {
		position.x = baseX + ByteBuffer.readUShortStaticC(buffer, 0);
		position.y = baseY + ByteBuffer.readUShortStaticC(buffer, 0);
		// Wrapped to 2048 steps a turn.
		position.orientation = ByteBuffer.readUShortStaticC(buffer, 0) & 2047;
		position.height = ByteBuffer.readShort(buffer, 0);
	}
}
