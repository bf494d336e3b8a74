package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the set of ids currently active.
 */
public class ControlState {

	/**
	 * The ids currently active.
	 */
	final Set<Integer> activeIds = new HashSet<>();
}
