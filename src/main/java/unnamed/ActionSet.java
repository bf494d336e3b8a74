package unnamed;

/**
 * The five options of a loc or item type, by index; a null one is not offered.
 */
public class ActionSet {
	final String[] actions = new String[5];

	/** Whether any option is offered. */
	boolean hasAny(byte guard) {
		for (String action : this.actions) {
			if (action != null) {
				return true;
			}
		}
		return false;
	}

	/** Option option as the variables vars give it; null when it is not offered. */
	String get(int option, VarLookup vars, byte guard) {
		// An index outside 0 to 4 gives null, the same as an option not offered; vars is not read.
		return option >= 0 && option < this.actions.length ? this.actions[option] : null;
	}

	/** Each option's sub-options, by option; null for none. */
	String[][] subActions;
}
