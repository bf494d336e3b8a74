package unnamed;

/**
 * The z of a point (x, z) turned about the y axis, with the angle's cosine and sine scaled by
 * 65536 (the fixed-point tables); RotationX gives the x.
 */
public class RotationZ {
	static int compute(int x, int z, int cos, int sin, int guard) {
		// With cos 65536 and sin 0 this returns z unchanged.
		return z * cos - x * sin >> 16;
	}
}
