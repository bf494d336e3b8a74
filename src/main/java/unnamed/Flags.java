/*
 * Static interface helper that returns an IndexRange's enabled field.
 */
package unnamed;

public interface Flags {

	static boolean isEnabled(IndexRange range) {
		if (range == null) {
			range.isFlagSet();
		}
		return range.enabled;
	}

}
