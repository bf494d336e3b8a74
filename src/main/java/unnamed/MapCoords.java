package unnamed;

/**
 * The base of the loaded map area: baseY is read as baseY * 1747376027 (a writer stores
 * y * -1797343597); reset puts it back to 0.
 */
public class MapCoords extends IdValue {
	static int baseY;

	static void reset(int guard) {
		// 0 is the same in plain and multiplied form, so no multiplier is needed here.
		baseY = 0;
	}

	/**
	 * As a type of public chat message: the icon shown before the sender's name (read as prefixId *
	 * 1654631897, -1 for none), whether the local player's ignore list applies, and whether it is
	 * logged as the alternate chat type.
	 */
	int prefixId;
	boolean checkIgnore;
	boolean altType;

	/** A chat type with no icon, which the ignore list applies to. */
	MapCoords(int id) {
		super(id);
		// Stored form, read through prefixId * 1654631897.
		this.prefixId = 258604439;
		this.checkIgnore = true;
	}
}
