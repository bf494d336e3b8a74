/*
 * Builds a piecewise-linear curve from breakpoints and steps through it one sample at a time. The
 * read methods fill pointCount, levels and times from a ByteBuffer, where levels holds breakpoint
 * positions on a 0..65535 scale and times holds the values reached there. Some read methods first
 * read mode, flag and scale. nextSample stretches the curve over a caller-given sample count as a
 * 15-bit fixed-point ramp, and reset rewinds that stepping state. Two static helpers, nextLink and
 * computeNoteOffset, don't touch the curve.
 */
package unnamed;

public class EnvelopeCurve {

	/**
	 * An empty list shows as the sentinel's next2 pointing back at itself, which is mapped to null
	 * here.
	 */
	public static LinkedNode nextLink(LruList list) {
		LinkedNode first = list.sentinel.next2;
		if (first == list.sentinel) {
			return null;
		} else {
			return first;
		}
	}

	int pointCount;

	/**
	 * Breakpoint values as unsigned shorts; 65535 << 15 = 2147450880 still fits in an int, so the
	 * shift in nextSample cannot overflow.
	 */
	int[] times;

	/**
	 * Breakpoint positions on a 0..65535 scale, mapped onto the caller's sample count by
	 * nextSample.
	 */
	int[] levels;

	int current;

	int position;

	int nextX;

	int index;

	int step;

	int mode;

	int flag;

	int scale;

	/**
	 * The defaults give a straight ramp from 0 to 65535 across the whole span.
	 */
	EnvelopeCurve() {
		this.pointCount = 2;
		this.levels = new int[2];
		this.times = new int[2];
		this.levels[0] = 0;
		this.levels[1] = 65535;
		this.times[0] = 0;
		this.times[1] = 65535;
	}

	/**
	 * Same stepping as nextSample, applied to the curve passed in.
	 */
	public static int nextSampleStatic(EnvelopeCurve curve, int samples) {
		if (curve.position >= curve.nextX) {
			curve.current = curve.times[curve.index++] << 15;
			if (curve.index >= curve.pointCount) {
				curve.index = curve.pointCount - 1;
			}

			curve.nextX = (int) ((double) samples / 65536.0D * (double) curve.levels[curve.index]);
			if (curve.nextX > curve.position) {
				curve.step = ((curve.times[curve.index] << 15) - curve.current) / (curve.nextX - curve.position);
			}
		}

		curve.current += curve.step;
		++curve.position;
		return curve.current - curve.step >> 15;
	}

	/**
	 * Reads a one-byte count, then for each point an unsigned-short position followed by an
	 * unsigned-short value; both arrays are replaced.
	 */
	final void readPoints(ByteBuffer buffer) {
		pointCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		levels = new int[pointCount];
		times = new int[pointCount];

		for (int cur = 0; cur < pointCount; cur++) {
			levels[cur] = ByteBuffer.readUShortStaticC(buffer, -1838758401);
			times[cur] = ByteBuffer.readUShortStaticC(buffer, -1797386924);
		}

	}

	public static void readEnvelope(EnvelopeCurve curve, ByteBuffer buffer) {
		if (curve == null) {
			curve.readHeaderC(buffer);
		}

		// Field order is mode as a byte, then flag and scale, then the point list.
		curve.mode = ByteBuffer.readUByteStatic2(buffer, -346779531);
		curve.flag = buffer.readInt((byte) 1);
		curve.scale = buffer.readInt((byte) 1);
		curve.readPointsB(buffer);
	}

	final void readPointsB(ByteBuffer buffer) {
		pointCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		levels = new int[pointCount];
		times = new int[pointCount];

		for (int cur = 0; cur < pointCount; cur++) {
			levels[cur] = ByteBuffer.readUShortStaticC(buffer, -558593366);
			times[cur] = ByteBuffer.readUShortStaticC(buffer, -1806044823);
		}

	}

	final void readHeader(ByteBuffer buffer) {
		mode = ByteBuffer.readUByteStatic2(buffer, -346779531);
		flag = buffer.readInt((byte) 1);
		scale = buffer.readInt((byte) 1);
		readPointsB(buffer);
	}

	final void readPointsC(ByteBuffer buffer) {
		pointCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		levels = new int[pointCount];
		times = new int[pointCount];

		for (int cur = 0; cur < pointCount; cur++) {
			levels[cur] = ByteBuffer.readUShortStaticC(buffer, -401698618);
			times[cur] = ByteBuffer.readUShortStaticC(buffer, -951704202);
		}

	}

	final void readPointsD(ByteBuffer buffer) {
		pointCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		levels = new int[pointCount];
		times = new int[pointCount];

		for (int cur = 0; cur < pointCount; cur++) {
			levels[cur] = ByteBuffer.readUShortStaticC(buffer, -924138602);
			times[cur] = ByteBuffer.readUShortStaticC(buffer, 1514957370);
		}

	}

	final void readHeaderB(ByteBuffer buffer) {
		mode = ByteBuffer.readUByteStatic2(buffer, -346779531);
		flag = buffer.readInt((byte) 1);
		scale = buffer.readInt((byte) 1);
		readPointsB(buffer);
	}

	// Picks the movement animation from the angle between the target and current orientation
	public static int computeNoteOffset(NpcEntity entity) {
		if (entity == null) {
			entity.clearPending((byte) 0);
		}

		int fallback = -1;
		int angle = entity.interactOrientation;
		int anim;
		if (-1 == angle) {
			anim = entity.turnRightAnimation * -1657575887;
		} else {
			// The difference is masked to 0..2047, and values above 1024 drop by 2048, giving
			// -1023..1024; for example, 1500 becomes -548 and selects walkBackAnimation.
			angle = angle - 1457033841 * entity.lastSelected & 2047;
			if (angle > 1024) {
				angle -= 2048;
			}

			anim = entity.walkAnimation * -412780869;
			// The ranges overlap at 256 and -256, and the earlier test wins, so both values select
			// turnRightAnimation.
			if (angle >= -256 && angle <= 256) {
				anim = entity.turnRightAnimation * -1657575887;
			} else if (angle >= 256 && angle < 768) {
				anim = entity.walkLeftAnimation * -144383729;
			} else if (angle >= -768 && angle <= -256) {
				anim = entity.walkBackAnimation * 1347929125;
			}
		}

		if (anim == -1) {
			anim = entity.turnRightAnimation * -1657575887;
		}

		return anim;
	}

	final void readHeaderC(ByteBuffer buffer) {
		// Reading here overwrites position and nextX, the stepping state nextSample relies on;
		// nextX keeps the int read last.
		position = ByteBuffer.readUByteStatic2(buffer, -346779531);
		nextX = ByteBuffer.readShort(buffer, 1);
		nextX = buffer.readInt((byte) 1);
		readPointsC(buffer);
	}

	// Linearly interpolates between envelope points in 15-bit fixed point
	final int nextSample(int samples) {
		// With the default points and samples = 100, the first call loads current 0, moves index
		// to 1, sets nextX = (int)(100 / 65536 * 65535) = 99 and step = (65535 << 15) / 99 =
		// 21691423, so the calls return 0, then 661, and so on.
		if (position >= nextX) {
			current = times[index++] << 15;
			if (index >= pointCount) {
				index = pointCount - 1;
			}

			nextX = (int) ((double) samples / 65536.0D * (double) levels[index]);
			// If the next breakpoint is not ahead of position, the old step is kept; on the last
			// point current is reloaded on every call, so the output holds at that point's value.
			if (nextX > position) {
				step = ((times[index] << 15) - current) / (nextX - position);
			}
		}

		current += step;
		++position;
		// Returns the value from before this call's step, so each segment starts exactly at its
		// breakpoint.
		return current - step >> 15;
	}

	/**
	 * Breakpoints stay; only stepping restarts from the first point.
	 */
	final void reset() {
		current = 0;
		index = 0;
		position = 0;
		nextX = 0;
		step = 0;
	}

}
