package unnamed;

/**
 * The x of a point (x, z) turned about the y axis, with the angle's cosine and sine scaled by
 * 65536 (the fixed-point tables); RotationZ gives the z.
 */
public class RotationX {
	static int compute(int x, int z, int cos, int sin, int guard) {
		// The shift applies to the sum, removing the 65536 scale once; cos 65536 with sin 0
		// returns x.
		return x * cos + z * sin >> 16;
	}
}
