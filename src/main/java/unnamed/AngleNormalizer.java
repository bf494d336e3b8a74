package unnamed;

/**
 * The cosine of a 14-bit angle (taken modulo 16384), scaled by 65536; MathUtil.toSineIndex gives
 * the sine the same way.
 */
public class AngleNormalizer {
	static int normalize(int angle, int guard) {
		// The mask wraps any int into the table: -1 reads entry 16383.
		return TrigTable.cosineFixed[angle & 0x3fff];
	}
}
