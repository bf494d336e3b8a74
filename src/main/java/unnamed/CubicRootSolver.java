package unnamed;

/**
 * Finds the real roots of a polynomial inside an interval (coefficients run from the constant
 * term up: c[0] + c[1] x + ... + c[degree] x^degree); also orders Records by sort key, ascending,
 * and looks up the component in a slot of a widget (resolve).
 */
public class CubicRootSolver {

	public int compare(Object first, Object second) {
		return compareRecords(this, (Record) first, (Record) second, (byte) -1);
	}

	static int compareRecords(CubicRootSolver solver, Record first, Record second, byte guard) {
		// Both keys are scaled alike; Integer.compare avoids the overflow a subtraction could hit.
		return Integer.compare(first.sortKey * 1145202131, second.sortKey * 1145202131);
	}

	/**
	 * The id of the component in slot index of widget, or -1 when that slot holds none.
	 */
	static int resolve(Widget2 widget, int index, int guard) {
		// Each test guards the next: a null array, then an index out of range, then an empty slot.
		if (widget.children == null || index < 0 || index >= widget.children.length || widget.children[index] == null) {
			return -1;
		}
		return widget.children[index].id * -1163656551;
	}

	/**
	 * Writes the distinct roots between min and max (each end counting only when its flag says
	 * so) into roots in ascending order and returns how many there are. roots must have room for
	 * degree of them. A polynomial that is zero everywhere has none.
	 */
	static int solve(float[] coefficients, int degree, float min, boolean minInclusive, float max, boolean maxInclusive, float[] roots, int guard) {
		// Drops zero top coefficients so degree is the true one: 0x^2 + 2x - 4 is solved as
		// linear, root 2.
		while (degree > 0 && coefficients[degree] == 0.0F) {
			degree--;
		}
		// A nonzero constant has no root, and a zero one is zero everywhere; both give none.
		if (degree == 0) {
			return 0;
		}
		double[] found = rootsBetween(coefficients, degree, min, max);
		int count = 0;
		for (double root : found) {
			// rootsBetween keeps both ends; the flags decide here whether a root on an end counts.
			if ((root > min || minInclusive && root == min) && (root < max || maxInclusive && root == max)) {
				roots[count++] = (float) root;
			}
		}
		return count;
	}

	static double value(float[] c, int degree, double x) {
		double sum = 0.0;
		for (int i = degree; i >= 0; i--) {
			// Horner's rule: 1 + 2x + 3x^2 at x = 2 is (3 * 2 + 2) * 2 + 1 = 17.
			sum = sum * x + c[i];
		}
		return sum;
	}

	/**
	 * The roots in [min, max]: the roots of the derivative cut the interval into pieces where the
	 * polynomial only rises or only falls, and each piece whose ends differ in sign holds one.
	 */
	static double[] rootsBetween(float[] c, int degree, double min, double max) {
		if (degree == 1) {
			// The linear case ends the recursion: 3 + x gives -3.
			double root = -c[0] / (double) c[1];
			return root >= min && root <= max ? new double[] {root} : new double[0];
		}
		float[] derivative = new float[degree];
		for (int i = 1; i <= degree; i++) {
			derivative[i - 1] = c[i] * i;
		}
		int derivativeDegree = degree - 1;
		while (derivativeDegree > 0 && derivative[derivativeDegree] == 0.0F) {
			derivativeDegree--;
		}
		// The derivative's roots are where the curve turns; a constant derivative has none, so the
		// whole interval is one piece.
		double[] turns = derivativeDegree == 0 ? new double[0] : rootsBetween(derivative, derivativeDegree, min, max);
		double[] ends = new double[turns.length + 2];
		ends[0] = min;
		System.arraycopy(turns, 0, ends, 1, turns.length);
		ends[ends.length - 1] = max;
		double[] found = new double[degree];
		int count = 0;
		for (int i = 0; i + 1 < ends.length; i++) {
			double low = ends[i];
			double high = ends[i + 1];
			double lowValue = value(c, degree, low);
			double highValue = value(c, degree, high);
			double root;
			// A zero at an end is taken as the piece's root; the next piece may find the same
			// point, which the check below drops.
			if (lowValue == 0.0) {
				root = low;
			} else if (highValue == 0.0) {
				root = high;
			} else if (lowValue < 0.0 == highValue < 0.0) {
				continue;
			} else {
				// Bisection: 100 halvings shrink any piece below what a double can tell apart.
				for (int step = 0; step < 100; step++) {
					double middle = (low + high) / 2.0;
					double middleValue = value(c, degree, middle);
					if (middleValue == 0.0) {
						low = high = middle;
						break;
					}
					if (middleValue < 0.0 == lowValue < 0.0) {
						low = middle;
						lowValue = middleValue;
					} else {
						high = middle;
					}
				}
				root = (low + high) / 2.0;
			}
			// Pieces share ends, so a root on a shared end is found twice; ends ascend, so
			// duplicates are always neighbours.
			if (count == 0 || root != found[count - 1]) {
				found[count++] = root;
			}
		}
		return java.util.Arrays.copyOf(found, count);
	}
}
