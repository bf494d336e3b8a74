package unnamed;

/**
 * An entry placed in a numbered slot. slot is stored encoded: read it as slot * 594099331.
 */
public class SlotEntry {
	int slot;
}
