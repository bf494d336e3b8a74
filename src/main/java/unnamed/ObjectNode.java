/*
 * A LinkedEntry that records an object's tile position, plane, id, ScriptState and TileObject.
 * getSortKey exposes id for ordering. The class also holds static helpers that copy a
 * FlagChecker's values and zero an EnvelopeCurve's progress.
 */
package unnamed;

import net.runelite.api.TileObject;

class ObjectNode extends LinkedEntry
{
	public int x;
	public int y;
	public int plane;
	public int id;
	public ScriptState tileRef;
	public TileObject tileObject;

	/** The seven sort-key kinds, in the order RecordComparator.allSortKeys lists them. */
	static final ObjectNode KEY_1 = new ObjectNode(), KEY_2 = new ObjectNode(), KEY_3 = new ObjectNode(), KEY_4 = new ObjectNode(),
			KEY_5 = new ObjectNode(), KEY_6 = new ObjectNode(), KEY_7 = new ObjectNode();

	public ObjectNode() {
	}

	public static int[] toIntArray(FlagChecker checker) {
		// The array length and the loop bound use the same scaled count, so exactly that many
		// leading values are copied. A zero count gives an empty array.
		int[] result = new int[422327897 * checker.count];

		for (int index = 0; index < checker.count * 422327897; ++index) {
			result[index] = checker.values[index];
		}

		return result;
	}

	public static void resetState(EnvelopeCurve curve) {
		if (curve == null) {
			curve.reset();
		}
		else {
			// Only these five progress fields are zeroed. All other curve fields keep their
			// values.
			curve.position = 0;
			curve.index = 0;
			curve.step = 0;
			curve.current = 0;
			curve.nextX = 0;
		}
	}
	/** The key WidgetComparator orders nodes by: the object's id. */
	static int getSortKey(ObjectNode node, int guard) {
		return node.id;
	}
}
