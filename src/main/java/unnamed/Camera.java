/*
 * Keeps one angle in 14-bit units, where 16384 units make a turn, and stores it multiplied by a
 * write constant, so every reader first multiplies by the read constant to get the plain value
 * back. Setters mask the input with AngleConstants.mask before encoding it, and the add methods
 * decode, add, mask and re-encode. Getters turn the decoded angle into radians, sine and cosine
 * table values, normalized values or coarse eighth-resolution values. Many methods come in pairs,
 * one plain and one that rethrows any RuntimeException through ErrorWrapper.wrap with a short tag.
 * formatText is a separate helper that hands non-empty text to TextFormatter and then empties the
 * shared builder and context.
 */
package unnamed;

public class Camera {

	static final int SHIFT = 7;

	static int sharedCounter;

	// Stored encoded: read as angle * 1379695375, written as value * -1993796625.
	int angle = 0;

	// 14-bit angle units to radians
	public float getRadians() {
		// The factor is about 2π/16384, so a full turn maps to 2π; for example, 4096 units gives
		// about 1.5708 (π/2). The 0x3fff mask keeps the low 14 bits of the decoded value, so the
		// result stays within one turn.
		return (float) (0.0003834951969714103 * (float) (angle * 1379695375 & 0x3fff));
	}

	public static int doubleToAngle(double value) {
		// Does the reverse of the radians conversion: π gives about 8192 units. The cast truncates
		// toward zero before masking, so -1.0 gives -2607, which the mask wraps to 13777.
		return (int) (2607.5945876176133 * value) & 0x3fff;
	}

	public int getSineIndex(int check) {
		try {
			// Decodes the angle and passes it to MathUtil.toSineIndex; the check argument is not
			// used.
			return MathUtil.toSineIndex(angle * 1379695375, (byte) -79);
		} catch (RuntimeException e) {
			// A runtime failure is rethrown through ErrorWrapper.wrap with a tag for this method,
			// and the other wrapped methods follow the same pattern.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.aj(").append(')').toString());
		}
	}

	public static int getMaxAngle() {
		// This is the largest value the 0x3fff mask lets through, the same value getCountBits and
		// getAngleLimit return.
		return 16383;
	}

	public float getSinValue(byte check) {
		try {
			int index = angle * 1379695375;
			// The decoded angle indexes the table without masking, so it must already lie within
			// TrigTable.sine's bounds; otherwise the index exception is wrapped and rethrown.
			return TrigTable.sine[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.ad(").append(')').toString());
		}
	}

	public float getCosValue(int check) {
		try {
			return Trig.cosine(angle * 1379695375, 1196830319);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.aq(").append(')').toString());
		}
	}

	public int getCoarseAngleChecked(int check) {
		try {
			// The arithmetic shift drops the three low bits, so 16383 becomes 2047 and 8 becomes
			// 1, while a negative decoded value stays negative.
			return angle * 1379695375 >> 3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.ap(").append(')').toString());
		}
	}

	public Camera(int value) {
		// Uses the same mask and write constant as every setter, so the read constant gives back
		// the masked value.
		angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public static int getFullCircle() {
		return 16384;
	}

	static float getSinFastStatic(int index) {
		// Reads TrigTable.fastSine with no bounds adjustment, the same lookup getSinStatic
		// performs.
		return TrigTable.fastSine[index];
	}

	public int getNormalized(byte check) {
		try {
			// Passes the decoded angle to AngleNormalizer.normalize; getMaskBits, toNormalized and
			// normalizedOf make the same call.
			return AngleNormalizer.normalize(angle * 1379695375, 1222866659);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.ay(").append(')').toString());
		}
	}

	static float getSinStatic(int index) {
		return TrigTable.fastSine[index];
	}

	public int getSineIndexChecked() {
		return MathUtil.toSineIndex(angle * 1379695375, (byte) -28);
	}

	public static int toCoarse(int value) {
		// Multiplies by 8 to undo getCoarseAngle's scale, but the dropped bits stay lost: 13 >> 3
		// is 1, and 1 << 3 is 8.
		return value << 3;
	}

	public void setAngle(int value) {
		angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public int getMaskBits() {
		return AngleNormalizer.normalize(angle * 1379695375, 1222866659);
	}

	public void addAngleWeighted(int delta) {
		// Adds delta to the decoded angle, masks the sum with the setters' mask and re-encodes it;
		// addAngleScaled, addAngleUnit, addAngle and addAngleTo repeat this.
		angle = (angle * 1379695375 + delta & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public static int getCountBits() {
		return 16383;
	}

	public float getRadiansOf(int check) {
		try {
			return (float) (0.0003834951969714103 * (float) (angle * 1379695375 & 0x3fff));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.al(").append(')').toString());
		}
	}

	public void setAngleBounded(int value, int check) {
		try {
			angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.aa(").append(')').toString());
		}
	}

	public int getRawValue(short check) {
		try {
			// Returns the decoded angle, the same value getScaledValue and get return.
			return 1379695375 * angle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.ao(").append(')').toString());
		}
	}

	public static float radiansOf(Camera camera) {
		if (camera == null) {
			camera.getNegScaled();
		}
		return (float) (0.0003834951969714103 * (float) (camera.angle * 1379695375 & 0x3fff));
	}

	public void addAngleScaled(int delta) {
		angle = (angle * 1379695375 + delta & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public float getCosineValue() {
		return Trig.cosine(angle * 1379695375, 1196830319);
	}

	public float getSinValueAt() {
		// Delegates to getSinValue, so the same rule holds: the decoded angle must be a valid
		// table index.
		return getSinValue((byte) 111);
	}

	public int getCoarseAngle() {
		return angle * 1379695375 >> 3;
	}

	public void clampAngleRange(int min, int max) {
		// Both bounds are masked, then the decoded angle is clamped between them. With min 100 and
		// max 200, an angle of 50 becomes 100 and 300 becomes 200; if min exceeds max, Math.max
		// makes min win.
		angle = Math.max(min & AngleConstants.mask(-1520924805),
				Math.min(max & AngleConstants.mask(-1520924805), 1379695375 * angle)) * -1993796625;
	}

	public void addAngleUnit(int delta) {
		angle = (angle * 1379695375 + delta & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public int getSineIndexOf() {
		return getSineIndex(1486466529);
	}

	public void setAngleChecked(int value) {
		angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public float getCosine() {
		return getCosValue(2092171063);
	}

	public int getNormalizedValue() {
		return normalizedOf(this, (byte) -45);
	}

	public int getScaledValue() {
		return 1379695375 * angle;
	}

	public void clampTo(int min, int max) {
		angle = Math.max(min & AngleConstants.mask(-1520924805),
				Math.min(max & AngleConstants.mask(-1520924805), 1379695375 * angle)) * -1993796625;
	}

	public void setAngleAt(int value, int check) {
		try {
			angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.aa(").append(')').toString());
		}
	}

	public void clampAngleMax(int min, int max) {
		angle = Math.max(min & AngleConstants.mask(-1520924805),
				Math.min(max & AngleConstants.mask(-1520924805), 1379695375 * angle)) * -1993796625;
	}

	public static int fromIndexChecked(int index) {
		return AngleConverter.convert(index, 1974396234);
	}

	public static int fromIndex(int index) {
		return AngleConverter.convert(index, 2028453267);
	}

	public int getNegScaled() {
		return -2074684870 * angle;
	}

	public static void addAngleTo(Camera camera, int delta, int check) {
		if (camera == null) {
			camera.setAngleBounded(delta, delta);
			return;
		}
		try {
			// Same read-add-mask-write sequence as addAngle, applied to the given camera.
			camera.angle = (camera.angle * 1379695375 + delta & AngleConstants.mask(-1520924805)) * -1993796625;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.au(").append(')').toString());
		}
	}

	public void clampAngle(int min, int max, byte check) {
		try {
			angle = Math.max(min & AngleConstants.mask(-1520924805),
					Math.min(max & AngleConstants.mask(-1520924805), 1379695375 * angle)) * -1993796625;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.ac(").append(')').toString());
		}
	}

	public static int normalizedOf(Camera camera, byte check) {
		if (camera == null) {
			camera.getNormalized(check);
		}
		try {
			return AngleNormalizer.normalize(camera.angle * 1379695375, 1222866659);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.ay(").append(')').toString());
		}
	}

	public void addAngle(int delta) {
		angle = (angle * 1379695375 + delta & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public static int toNormalized(Camera camera) {
		return AngleNormalizer.normalize(camera.angle * 1379695375, 1222866659);
	}

	public void setAngleScaled(int value) {
		angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public int getCoarseAlt() {
		return angle * 1379695375 >> 3;
	}

	public float getSinValueRaw() {
		int index = angle * 1379695375;
		return TrigTable.sine[index];
	}

	public float getRadiansAlt() {
		return (float) (0.0003834951969714103 * (float) (angle * 1379695375 & 0x3fff));
	}

	public void setAngleMasked(int value) {
		angle = (value & AngleConstants.mask(-1520924805)) * -1993796625;
	}

	public static int getAngleLimit() {
		return 16383;
	}

	public static String formatText(String text, int mode, StringBuilder builder, FormatContext context, byte check) {
		try {
			if (null == text) {
				// A null or empty text is passed through only when check is 0; any other check
				// throws IllegalStateException, which is then wrapped.
				if (check != 0) {
					throw new IllegalStateException();
				}
				return null;
			}
			if (text.isEmpty()) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				return text;
			}
			try {
				// The finally block empties builder and resets context even when formatting
				// throws, so callers that reuse them start clean on the next call.
				return TextFormatter.format(text, mode, builder, context, -1453270208);
			} finally {
				builder.setLength(0);
				context.reset(1452371636);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("up.az(").append(')').toString());
		}
	}


	/** Sets the angle (masked to a turn, 16384 units). */
	void set(int value, int guard) {
		setAngleChecked(value);
	}

	/** The angle, 0 to 16383. */
	int get(short guard) {
		return angle * 1379695375;
	}
	/** The one text mode this client's scripts use: a text stands as it is. */
	static final int TEXT_PLAIN = 0;

	/**
	 * A script's text as a component shows it (script ops 1300, 1305, 1306 and 1311), in mode with
	 * the text context and settings of FontRegistry; in TEXT_PLAIN, the text itself.
	 */
	static String resolveText(String text, int mode, Object context, Object settings, byte guard) {
		return text;
	}
}
