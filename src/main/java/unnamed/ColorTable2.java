package unnamed;

/**
 * Two fixed states, ENABLED and DISABLED, compared by identity: whether a flag-driven table is on.
 */
public class ColorTable2 {
	static final ColorTable2 ENABLED = new ColorTable2();
	static final ColorTable2 DISABLED = new ColorTable2();
}
