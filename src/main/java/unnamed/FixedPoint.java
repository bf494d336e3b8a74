package unnamed;

/**
 * Fixed-point trigonometry over the 2048-step angle: results are scaled by 65536.
 */
public class FixedPoint {
	/**
	 * The cosine of angle (2048 steps per turn; taken modulo 2048), scaled by 65536.
	 */
	static int cosine(int angle, int guard) {
		// The mask wraps any angle, negative ones too: -1 reads entry 2047.
		return Rasterizer.cosTable[angle & 2047];
	}
}
