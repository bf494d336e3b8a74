package unnamed;

/**
 * An NPC in a world view. label is never null once set (Counter2.setLabel stores null as "").
 */
public class NpcEntity {
	/** The label shown for the NPC. */
	String label;

	/** The entity the NPC targets; null for none. */
	Entity target;

	/**
	 * Makes a missing label read as empty.
	 */
	void refresh() {
		if (this.label == null) {
			this.label = "";
		}
	}

	/**
	 * Drops the target.
	 */
	void clear() {
		this.target = null;
	}
}
