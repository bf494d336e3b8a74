package unnamed;

/**
 * Eases progress along a curve; also the script op that asks whether a component is hidden.
 */
public class BooleanEntry {

	/**
	 * Script op 2709: pushes 1 when widget is hidden, else 0, and returns 1, the op being handled.
	 */
	static int toIntValue(Widget2 widget, byte guard) {
		// The scaled stack pointer is advanced by one slot, and the value is written into the slot
		// just taken.
		IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = widget.hidden ? 1 : 0;
		return 1;
	}

	/**
	 * The eased progress of elapsed out of duration along the curve; 1 once elapsed reaches
	 * duration.
	 */
	static double ease(long elapsed, int duration, AnimationFrame2 curve, byte guard) {
		if (elapsed >= duration) {
			return 1.0;
		}
		// Because of the check above, a zero duration returns 1 for any non-negative elapsed, so
		// there is no division by zero. Example: 250 of 1000 passes 0.25.
		return curve.apply((double) elapsed / duration);
	}
}
