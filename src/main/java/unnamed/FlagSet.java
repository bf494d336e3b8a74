package unnamed;

import java.util.BitSet;

/**
 * A set of flags by index, all clear at first.
 */
public class FlagSet {
	final BitSet bits = new BitSet();

	boolean isSet(int index, byte guard) {
		// Unset and far indices read false; a negative index throws IndexOutOfBoundsException.
		return bits.get(index);
	}
}
