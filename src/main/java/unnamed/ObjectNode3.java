/*
 * Linked entry holding one object reference, set at construction and read back through getValue.
 */
package unnamed;

public class ObjectNode3 extends LinkedEntry {
	public Object value;

	public Object getValue() {
		return this.value;
	}

	public ObjectNode3(Object value) {
		this.value = value;
	}
}
