package unnamed;

/**
 * A sized record; size is read as size * -12931133, so a writer stores s * 2042247403.
 */
public class Node2 {
	int size;

	int getSize() {
		return -12931133 * this.size;
	}
	/**
	 * Deletes widget, made at run time, from group's children (script op 101), with the children
	 * made under it; a component of the group's own (childKey -1) stays.
	 */
	static void link(Widget2 widget, Widget2 group, byte guard) {
		// The widget's decoded slot in group's children. -1 marks one of the group's own
		// components, which stays.
		int slot = widget.childKey * 63131743;
		if (slot == -1 || group.children == null) {
			return;
		}
		group.children[slot] = null;
		// Each child whose parentFile decodes to slot is deleted the same way, along with its own
		// children.
		for (int i = 0; i < group.children.length; i++) {
			Widget2 child = group.children[i];
			if (child != null && child.parentFile * 653784551 == slot) {
				link(child, group, guard);
			}
		}
	}
}
