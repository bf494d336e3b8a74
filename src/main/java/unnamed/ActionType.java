package unnamed;

/**
 * What a slot state targets, by the id the player update sends (a byte; ActionTypeList.all gives
 * every one); DEFAULT (id -1) is no target.
 */
public class ActionType extends IdValue {
	static final ActionType DEFAULT = new ActionType(-1);

	ActionType(int id) {
		super(id);
	}
	/**
	 * Makes room for a component made at run time in slot of group's children (script ops 100,
	 * 105 to 107): the array is made or grown to reach slot. Unless replace, the slot must be free.
	 */
	static void apply(Widget2 group, int slot, boolean replace, ScriptContext script, int guard) {
		if (group.children == null) {
			group.children = new Widget2[slot + 1];
		} else if (slot >= group.children.length) {
			// copyOf pads with nulls, so every new slot up to slot counts as free.
			group.children = java.util.Arrays.copyOf(group.children, slot + 1);
		}
		// A taken slot fails the call unless replace is set.
		if (!replace && group.children[slot] != null) {
			throw new RuntimeException();
		}
	}
}
