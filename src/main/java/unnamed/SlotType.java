/*
 * Defines a fixed set of seventeen slot constants, each holding key, value and group numbers that
 * are scaled by a constant in the constructor and multiplied by another constant on every read.
 * Lookups by number scan a freshly built array of all constants through ItemLookup.findById and
 * fall back to NONE when nothing matches, so callers never get null. The ValueReader methods all
 * return the same value-derived number.
 */
package unnamed;

public class SlotType implements ValueReader {
	final int key;
	final int value;
	final int group;
	/**
	 * Fallback returned by every lookup, and its group id is -1 where the others use 0 to 8.
	 */
	static final SlotType NONE = new SlotType(0, 0, null, -1, -1);
	static final SlotType FIRST = new SlotType(1, 1, null, 0, 2);
	static final SlotType SECOND = new SlotType(2, 2, null, 1, 2);
	static final SlotType THIRD = new SlotType(3, 3, null, 2, 2);
	static final SlotType FOURTH = new SlotType(4, 4, null, 3, 1);
	static final SlotType FIFTH = new SlotType(5, 5, null, 4, 1);
	static final SlotType SIXTH = new SlotType(6, 6, null, 5, 1);
	static final SlotType SEVENTH = new SlotType(7, 7, null, 6, 3);
	static final SlotType EIGHTH = new SlotType(8, 8, null, 7, 3);
	static final SlotType NINTH = new SlotType(9, 9, null, 8, 3);
	static final SlotType TENTH = new SlotType(10, 10, null, 0, 7);
	static final SlotType ELEVENTH = new SlotType(11, 11, null, 1, 7);
	static final SlotType TWELFTH = new SlotType(12, 12, null, 2, 7);
	static final SlotType THIRTEENTH = new SlotType(13, 13, null, 3, 7);
	static final SlotType FOURTEENTH = new SlotType(14, 14, null, 4, 7);
	static final SlotType FIFTEENTH = new SlotType(15, 15, null, 5, 7);
	static final SlotType SIXTEENTH = new SlotType(16, 16, null, 0, 5);
	static int counter;

	@Override
	public int readValue(byte b) {
		try {
			return -976183029 * value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sh.az(" + ')'));
		}
	}

	static SlotType forSlot(int key) {
		// Searches a fresh array from values(), and an id with no match gives NONE rather than
		// null.
		SlotType slot = ((SlotType) ItemLookup.findById(values(), key));
		if (null == slot) {
			slot = NONE;
		}
		return slot;
	}

	/**
	 * Returns the same scaled group number as getGroup, getGroupAlt and groupOf.
	 */
	int getSlot() {
		return -1877745129 * group;
	}

	@Override
	public int getMinValue() {
		return -976183029 * value;
	}

	@Override
	public int getMaxValue() {
		return -976183029 * value;
	}

	@Override
	public int getCount() {
		return -976183029 * value;
	}

	public static int getSourceIndex(WorldMapArea area) {
		return 1870919123 * area.origin.tileX;
	}

	/**
	 * Builds a new array on each call, so a caller that changes it cannot alter the set that later
	 * lookups see.
	 */
	static SlotType[] values() {
		return (new SlotType[] { NONE, FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH,
				ELEVENTH, TWELFTH, THIRTEENTH, FOURTEENTH, FIFTEENTH, SIXTEENTH });
	}

	static SlotType[] valuesCopy() {
		return (new SlotType[] { NONE, FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH,
				ELEVENTH, TWELFTH, THIRTEENTH, FOURTEENTH, FIFTEENTH, SIXTEENTH });
	}

	int getGroup() {
		return -1877745129 * group;
	}

	static SlotType forCode(int code) {
		SlotType slot = ((SlotType) ItemLookup.findById(values(), code));
		if (null == slot) {
			slot = NONE;
		}
		return slot;
	}

	public static BaseCoords getContext(Widget2 widget) {
		return widget.context;
	}

	int groupOf(int i) {
		try {
			return -1877745129 * group;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sh.ax(" + ')'));
		}
	}

	int getGroupAlt() {
		return -1877745129 * group;
	}

	static SlotType forMask(int i) {
		SlotType slot = ((SlotType) ItemLookup.findById(values(), i));
		if (null == slot) {
			slot = NONE;
		}
		return slot;
	}

	SlotType(int keyId, int valueId, String name, int groupId, int category) {
		this.key = keyId * -693345497;
		this.value = valueId * -1944968541;
		this.group = groupId * 935687591;
	}
}
