package unnamed;

/**
 * The shape box of a world map icon (AbstractMapIcon.getSize): its width, read as index *
 * 2116737063, centred on the icon's base x, and its height, read as slot * -737746087, from its
 * base y.
 */
public class IntHashTable {
	/**
	 * Both are stored encoded; read them through the multipliers above.
	 */
	int index;
	int slot;
}
