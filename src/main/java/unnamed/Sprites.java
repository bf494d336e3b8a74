package unnamed;

/**
 * A definition's parameter table, as Encoder.formatName reads it: values by parameter id, each an
 * int, a long or a string node. A getter gives its fallback when there is no table or no value
 * under the id. The by-name getters (field, entry, value) are the ones the script ops call on the
 * definitions that are nothing but a parameter table.
 */
public class Sprites {
	NodeHashTable2 table;

	NodeHashTable2 getParams() {
		return table;
	}

	static String stringParam(NodeHashTable2 table, int key, String fallback) {
		ObjectNode3 node = table == null ? null : (ObjectNode3) table.findNode(key);
		return node == null ? fallback : (String) node.value;
	}

	static int intParam(NodeHashTable2 table, int key, int fallback) {
		IntegerValueNode node = table == null ? null : (IntegerValueNode) table.findNode(key);
		return node == null ? fallback : node.value;
	}

	static long longParam(NodeHashTable2 table, int key, long fallback) {
		LongKeyNode node = table == null ? null : (LongKeyNode) table.findNode(key);
		return node == null ? fallback : node.key;
	}

	String stringField(int key, String fallback, short guard) {
		return stringParam(this.table, key, fallback);
	}

	String stringEntry(int key, String fallback, byte guard) {
		return stringParam(this.table, key, fallback);
	}

	String stringValue(int key, String fallback, int guard) {
		return stringParam(this.table, key, fallback);
	}

	int intField(int key, int fallback, byte guard) {
		return intParam(this.table, key, fallback);
	}

	int intValue(int key, int fallback, int guard) {
		return intParam(this.table, key, fallback);
	}

	long longValue(int key, long fallback) {
		return longParam(this.table, key, fallback);
	}

	static long longField(Sprites params, int key, long fallback) {
		return longParam(params.table, key, fallback);
	}
}
