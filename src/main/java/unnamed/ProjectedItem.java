package unnamed;

/**
 * Something drawn at a world position on behalf of an owner; ZOrderComparator sorts such items by
 * their depth in view. x, y and z are read as x * -1405731525, y * 1269801851 and z * -1706390585.
 */
public class ProjectedItem {
	/**
	 * All three coordinates are stored scaled, so read them only through the multipliers above.
	 */
	int x;
	int y;
	int z;
	Npc owner;
}
