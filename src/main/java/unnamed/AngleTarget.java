package unnamed;

/**
 * A scripted camera angle (14-bit units) that turns from one value to another over a number of
 * cycles; advance takes one step.
 */
public class AngleTarget {
	int from;
	int to;
	int cycles;
	int step;

	int getValue(byte guard) {
		return cycles <= 0 || step >= cycles ? to : from + (to - from) * step / cycles;
	}

	void advance(byte guard) {
		if (step < cycles) {
			step++;
		}
	}

	boolean isFinished(byte guard) {
		return step >= cycles;
	}
}
