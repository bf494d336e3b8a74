/*
 * Linked entry carrying one mutable int, exposed through the getter and setter of the RuneLite
 * IntegerNode interface.
 */
package unnamed;

import net.runelite.api.IntegerNode;

public class IntegerValueNode extends LinkedEntry implements IntegerNode {
	public int value;

	@Override
	public int getValue() {
		return this.value;
	}

	@Override
	public void setValue(int value) {
		this.value = value;
	}

	public IntegerValueNode(int value) {
		this.value = value;
	}
}
