package unnamed;

/**
 * The kinds of payload a slot state carries (SlotState.KINDS), by id (read as id * -1494362127):
 * PRIMARY an amount, DEFAULT nothing, SECONDARY four offsets, TERTIARY a target. Also the linear
 * interpolation InterpolatedByte uses (lerp).
 */
public class Interpolation implements ValueReader {
	static final Interpolation PRIMARY = new Interpolation(0);
	static final Interpolation DEFAULT = new Interpolation(1);
	static final Interpolation SECONDARY = new Interpolation(2);
	static final Interpolation TERTIARY = new Interpolation(3);

	final int id;

	Interpolation(int id) {
		// Kept multiplied; every getter multiplies back, so read id only through them.
		this.id = id * 1730165009;
	}

	@Override
	public int getMinValue() {
		return this.id * -1494362127;
	}

	@Override
	public int getMaxValue() {
		return this.id * -1494362127;
	}

	@Override
	public int getCount() {
		return this.id * -1494362127;
	}

	@Override
	public int readValue(byte check) {
		return this.id * -1494362127;
	}

	/**
	 * The value the fraction t of the way from a to b, cut to an int.
	 */
	static int lerp(int a, int b, float t, int guard) {
		// t beyond 0 to 1 extrapolates; lerp(10, 20, 0.25F) gives 12, the fraction cut off.
		return (int) (a + (b - a) * t);
	}
}
