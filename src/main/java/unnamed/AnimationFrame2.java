package unnamed;

/**
 * An easing curve, mapping progress 0..1 to eased progress (0 at the start, 1 at the end). Id 0
 * is linear; ids 1 to 27 take nine families (sine, quad, cubic, quart, quint, expo, circ, back,
 * elastic) in three modes each: in, out and in-out, in that order.
 */
public class AnimationFrame2 {

	/**
	 * The 28 curves by id.
	 */
	static final AnimationFrame2[] byIndex = new AnimationFrame2[28];

	final int id;

	AnimationFrame2(int id) {
		this.id = id;
	}

	double apply(double t) {
		if (this.id == 0) {
			return t;
		}
		// Family (id - 1) / 3, mode (id - 1) % 3: id 8 is cubic out.
		int family = (this.id - 1) / 3;
		switch ((this.id - 1) % 3) {
		case 0:
			return easeIn(family, t);
		case 1:
			// Out is in run backwards and mirrored.
			return 1.0 - easeIn(family, 1.0 - t);
		default:
			// In-out runs in over the first half and out over the second, each scaled to half
			// height.
			return t < 0.5 ? easeIn(family, 2.0 * t) / 2.0 : 1.0 - easeIn(family, 2.0 - 2.0 * t) / 2.0;
		}
	}

	static double easeIn(int family, double t) {
		switch (family) {
		case 0:
			return 1.0 - Math.cos(t * Math.PI / 2.0);
		case 1:
			return t * t;
		case 2:
			return t * t * t;
		case 3:
			return t * t * t * t;
		case 4:
			return t * t * t * t * t;
		case 5:
			// Forced to 0 at t 0, where 2 to the -10 would not be 0.
			return t == 0.0 ? 0.0 : Math.pow(2.0, 10.0 * t - 10.0);
		case 6:
			return 1.0 - Math.sqrt(1.0 - t * t);
		case 7:
			// Dips below 0 early on and gives exactly 1 at t 1.
			return 2.70158 * t * t * t - 1.70158 * t * t;
		default:
			// The ends are pinned so the curve starts at 0 and ends at 1 exactly.
			if (t == 0.0 || t == 1.0) {
				return t;
			}
			return -Math.pow(2.0, 10.0 * t - 10.0) * Math.sin((10.0 * t - 10.75) * (2.0 * Math.PI / 3.0));
		}
	}

	static {
		for (int id = 0; id < byIndex.length; id++) {
			byIndex[id] = new AnimationFrame2(id);
		}
	}

	/**
	 * The curve used until a caller supplies one: linear (id 0).
	 */
	static final AnimationFrame2 defaultEasing = byIndex[0];
}
