package unnamed;

import java.util.HashMap;

/**
 * Links between components that scripts make (WidgetComparator's ops 211 to 216), by link id:
 * each a component (a group's own, or the component that holds one made at run time) with the slot
 * of the one made at run time (-1 for none). The last link put is the current one, which the
 * reads see; a parameter value set here equal to the parameter's default is dropped.
 */
public class ComponentLinks {
	final HashMap<Integer, Object[]> links = new HashMap<>();
	final HashMap<Integer, Object> values = new HashMap<>();
	Widget2 ref;
	int slot = -1;
	int paramId = -1;

	void put(int id, Widget2 ref, int slot, int guard) {
		// A new link under an existing id replaces it, and it becomes the current link either way.
		this.links.put(id, new Object[] {ref, slot});
		this.ref = ref;
		this.slot = slot;
	}

	/** The current link's component: the one made at run time in its slot, else the component itself. */
	Widget2 getRef(int guard) {
		if (this.ref == null || this.slot == -1) {
			return this.ref;
		}
		// A slot past the children, or no children at all, gives null rather than throwing.
		return this.ref.children == null || this.slot >= this.ref.children.length ? null : this.ref.children[this.slot];
	}

	int getCount(int guard) {
		// The current link's slot: -1 when it names the component itself.
		return this.slot;
	}

	/** The value of the parameter last set; null for none. */
	Object getValue(int guard) {
		return this.values.get(this.paramId);
	}

	void setValue(int paramId, Object value, Object defaultValue, byte guard) {
		this.paramId = paramId;
		// paramId is recorded even when the value is dropped, so getValue then gives null.
		if (value == null || value.equals(defaultValue)) {
			this.values.remove(paramId);
		} else {
			this.values.put(paramId, value);
		}
	}
}
