package unnamed;

/**
 * Marks a field of a definition with the order in which it is read.
 */
public @interface FieldTag {
	/**
	 * No retention is given, so the default class retention applies and reflection cannot see the
	 * tag at run time.
	 */
	int order();
}
