/*
 * Holds one int that the constructor stores multiplied by one constant; the getters multiply the
 * stored value by another constant to read it back.
 */
package unnamed;

public class Counter2 {
	int value;

	/**
	 * A RuntimeException is rethrown through ErrorWrapper.wrap with a tag string; check is not
	 * used.
	 */
	public int getValueChecked(int check) {
		try {
			return 203459897 * value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zp.az(" + ')');
		}
	}

	public static void setLabel(NpcEntity npc, String label) {
		if(npc ==null)
			npc.refresh();

		npc.label = label == null?"":label;
	}

	Counter2(int initial, boolean flag) {
		value = initial * 1670140169;
	}

	public static int readCount(Entity entity) {
		return -634175101 * entity.stats.count;
	}

	public int getValue() {
		return 203459897 * value;
	}

	public int getSecondaryValue() {
		return value * 203459897;
	}
}
