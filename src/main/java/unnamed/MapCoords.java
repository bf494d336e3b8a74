package unnamed;

/**
 * The base of the loaded map area: baseY is read as baseY * 1747376027 (a writer stores
 * y * -1797343597); reset puts it back to 0.
 */
public class MapCoords {
	static int baseY;

	static void reset(int guard) {
		baseY = 0;
	}
}
