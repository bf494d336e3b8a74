package unnamed;

/**
 * A step queued on a world view (Scene.pathSteps), found by its type, id, subId and slot. Those
 * four are held scaled: read them as type * -1436432311, id * -1779660971, subId * -522576623 and
 * slot * 2125153617.
 */
public class PathStep extends LinkedEntry {

	int type;

	int id;

	int subId;

	int slot;

	/**
	 * Per-tile entries; a null slot is a tile without one.
	 */
	Object[] tiles;
}
