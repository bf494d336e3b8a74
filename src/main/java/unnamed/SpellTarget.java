package unnamed;

/**
 * What the chosen spell can be cast on, read as flags * 1547634457: bit 0 ground items, bit 2
 * locs, bit 5 components (the menu builders' tests).
 */
public class SpellTarget {
	static int flags;
}
