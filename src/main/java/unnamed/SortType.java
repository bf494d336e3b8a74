package unnamed;

/**
 * The SortType that ActionMenuHandler and WidgetComparator name.
 */
public class SortType {
	/** The fifteen sort types, in the order WidgetComparator.getSortTypes lists them. */
	static final SortType FIRST = new SortType();
	static final SortType SECOND = new SortType();
	static final SortType THIRD = new SortType();
	static final SortType FOURTH = new SortType();
	static final SortType FIFTH = new SortType();
	static final SortType SIXTH = new SortType();
	static final SortType SEVENTH = new SortType();
	static final SortType EIGHTH = new SortType();
	static final SortType NINTH = new SortType();
	static final SortType TENTH = new SortType();
	static final SortType ELEVENTH = new SortType();
	static final SortType TWELFTH = new SortType();
	static final SortType THIRTEENTH = new SortType();
	static final SortType FOURTEENTH = new SortType();
	static final SortType FIFTEENTH = new SortType();

	/**
	 * Adds option's sub-options of actions (ActionSet.subActions) under menu entry index, their
	 * identifiers made as the components' are: (sub + 1) << 16 | (option + 1).
	 */
	static void addSubOptions(int index, ActionSet actions, int option, String target, int opcode, int identifier,
			int x, int y, int worldView, int guard) {
		String[] subs = actions.subActions == null || option >= actions.subActions.length ? null : actions.subActions[option];
		if (subs == null) {
			return;
		}
		for (int sub = subs.length - 1; sub >= 0; sub--) {
			if (subs[sub] != null && !subs[sub].isEmpty()) {
				SubMenu.addEntry(index, subs[sub], target, opcode, identifier, x, y, (sub + 1) << 16 | option + 1, worldView, 0);
			}
		}
	}
}
