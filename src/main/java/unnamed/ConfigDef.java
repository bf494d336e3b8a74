package unnamed;

/**
 * A loc definition; so far its parameter table, read by the script ops.
 */
public class ConfigDef {
	NodeHashTable2 params;

	String stringAttr(int key, String fallback, int guard) {
		return Sprites.stringParam(this.params, key, fallback);
	}

	long longAttr(int key, long fallback) {
		return Sprites.longParam(this.params, key, fallback);
	}

	int intAttr(int key, int fallback, int guard) {
		return Sprites.intParam(this.params, key, fallback);
	}
}
