package unnamed;

/**
 * Checks of script arrays before their elements are copied.
 */
public class BoundsCheck {

	/** Throws unless list holds elements of kind. */
	static void checkType(IntArrayList list, ArrayKind kind, byte guard) {
		if (list.kind != kind) {
			throw new RuntimeException();
		}
	}
}
