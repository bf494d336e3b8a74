/*
 * Holds two instances with stored values multiplied by a constant, plus static helpers: one steps
 * an index back by one, and one returns an NPC definition's ops table.
 */
package unnamed;

public class ZoneType {

	final int value;

	static final ZoneType ZERO = new ZoneType(0);

	static final ZoneType ONE = new ZoneType(1);

	static final int SIZE_LIMIT = 7;

	static final int MAX_SPEED = 93;

	static final int DEFAULT_SIZE = 14;

	ZoneType(int value) {
		this.value = value * -520582397;
	}

	static int previousIndex(int index, int check) {
		try {
			// Plain decrement: 0 gives -1, and Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
			return index - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hi.af(" + ')');
		}
	}

	public static ColorTable getLayerData(NpcDefinition npc) {
		return npc.ops;
	}
}
