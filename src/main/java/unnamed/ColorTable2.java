package unnamed;

/**
 * Two fixed states, ENABLED and DISABLED, compared by identity: whether a flag-driven table is on.
 */
public class ColorTable2 {
	static final ColorTable2 ENABLED = new ColorTable2();
	static final ColorTable2 DISABLED = new ColorTable2();

	/** The tile y a scene entry's tag carries: its bits 7 to 13. */
	static int extractY(long tag) {
		// Shift binds before the mask, so the result is 0..127; a tag of 0x3f80 gives 127.
		return (int) (tag >>> 7 & 0x7fL);
	}
}
