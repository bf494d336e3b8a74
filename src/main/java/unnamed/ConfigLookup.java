package unnamed;

/**
 * Holds a frame count and a slot count.
 */
public class ConfigLookup {

	/**
	 * Held scaled: read it as frameCount * -1250316135.
	 */
	int frameCount;

	/**
	 * A slot count, read as slotCount * 1095114165 (a writer stores v * -1692555107).
	 */
	int slotCount;

	/**
	 * Checks that the slot count is not negative; an IllegalStateException otherwise.
	 */
	void check() {
		if (1095114165 * this.slotCount < 0) {
			throw new IllegalStateException();
		}
	}
}
