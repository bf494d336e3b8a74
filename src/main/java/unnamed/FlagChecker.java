package unnamed;

/**
 * A set of 112 flags by code, and a list of int values: the first count entries of values.
 */
public class FlagChecker {
	/** One flag per code 0 to 111. */
	boolean[] flags = new boolean[112];

	/** The listed values; only the first count entries are in use. */
	int[] values = new int[112];

	/**
	 * How many entries of values are in use, read as count * 422327897 (a writer stores
	 * v * -1228426775).
	 */
	int count;

	/**
	 * Checks that count lies within values; an IllegalStateException otherwise.
	 */
	void validate() {
		int used = 422327897 * this.count;
		if (used < 0 || used > this.values.length) {
			throw new IllegalStateException();
		}
	}

	/** Whether flag index (a held key's) is set. */
	static boolean isSet(FlagChecker checker, int index, int guard) {
		return checker.flags[index];
	}

	/**
	 * Whether the actor (a player or an NPC of the view the world entity stands in) stands within
	 * the ground the world entity covers (SettingsPanel.obtainRect).
	 */
	static boolean check(CacheKey key, Entity actor, int guard) {
		MenuEntryBuilder rect = SettingsPanel.obtainRect(key.position, key.scene.size(guard), guard);
		boolean inside = rect.containsPointChecked(actor.localX * -1547553299, actor.localY * -1272026483, -594779443);
		rect.recycle((byte) -100);
		return inside;
	}
}
