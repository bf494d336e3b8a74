/*
 * Timed value that maps the progress returned by getValue onto an integer between two stored
 * endpoints. Both endpoints are stored scaled and read back through fixed multipliers inside each
 * compute method.
 */
package unnamed;

public class InterpolatedRange extends TimedValue {
	int start;
	static final int MAX_STEPS = 20;
	int offset = 0;
	public static final int DEFAULT_STEPS = 5;

	public InterpolatedRange(int offset, int start, int startTime, int endTime) {
		super(startTime, endTime);
		this.start = 0;
		this.offset = 727214093 * offset;
		this.start = start * 1639991611;
	}

	/**
	 * Passes the scaled flagsC of set, together with the three flags, to testMaskB and returns its
	 * answer.
	 */
	public static boolean checkModifiers(InputModifierSet set, boolean first, boolean second, boolean third) {
		return set.testMaskB(set.flagsC * 2113017971, first, second, third, (byte) 22);
	}

	public static boolean isEnabled(WorldView view) {
		return view.enabled;
	}

	/**
	 * Each compute method rounds getValue(k) * (start - offset) + offset, a linear blend from
	 * offset toward start. With read-back offset 10, start 30 and a value of 0.5, the result is
	 * 20. The four methods differ only in the argument passed to getValue.
	 */
	public int computeStartChecked(byte unused) {
		try {
			return (int) Math.round(this.getValue(-1233746673)
					* (-1328568333 * this.start - this.offset * -1541527867) + -1541527867 * this.offset);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vf.az(" + ')');
		}
	}

	public int computeStart() {
		return (int) Math.round(this.getValue(-1709188435)
				* (-1328568333 * this.start - this.offset * -1541527867) + -1541527867 * this.offset);
	}

	public int computeEnd() {
		return (int) Math.round(this.getValue(858067524)
				* (-1328568333 * this.start - this.offset * -1541527867) + -1541527867 * this.offset);
	}

	public int computeMid() {
		return (int) Math.round(this.getValue(-1373319283)
				* (-1328568333 * this.start - this.offset * -1541527867) + -1541527867 * this.offset);
	}
}
