package unnamed;

/**
 * One packet's floor: the values its AudioFloor decoded (none when the packet's channel is
 * silent), turned into the spectral envelope that applyCurve multiplies the residue by.
 */
public class FloorCurve {

	/** The gain of each floor step, 1.0649863E-7 at 0 rising by a factor of 1.0649863 a step to 1 at 255. */
	static final float[] INVERSE_DB = new float[256];

	static {
		// Step 255 gives pow(1.0649863, 0) = 1. Each step below divides by 1.0649863, so the gain
		// never exceeds 1.
		for (int i = 0; i < 256; ++i) {
			INVERSE_DB[i] = (float) Math.pow(1.0649863D, i - 255);
		}
	}

	AudioFloor floor;
	/** The decoded values, one per point of floor.xList; null when the channel is silent. */
	int[] values;

	FloorCurve(AudioFloor floor, int[] values) {
		this.floor = floor;
		this.values = values;
	}

	boolean isPresent(int guard) {
		return this.values != null;
	}

	/**
	 * Multiplies the first length values of spectrum by the curve: each point is predicted from its
	 * neighbours on either side and the decoded value moves it; the points in x order are joined by
	 * lines, and the last one is held to the end.
	 */
	static void applyCurve(FloorCurve curve, float[] spectrum, int length, int guard) {
		AudioFloor floor = curve.floor;
		int[] xs = floor.xList;
		int count = xs.length;
		int range = floor.range;
		int[] ys = new int[count];
		boolean[] used = new boolean[count];
		// values needs at least two entries. Points 0 and 1 are taken as decoded, with no
		// prediction.
		ys[0] = curve.values[0];
		ys[1] = curve.values[1];
		used[0] = used[1] = true;
		for (int i = 2; i < count; ++i) {
			int low = floor.lowNeighbours[i];
			int high = floor.highNeighbours[i];
			int predicted = pointOnLine(xs[low], ys[low], xs[high], ys[high], xs[i]);
			int value = curve.values[i];
			int highRoom = range - predicted;
			// room is twice the distance from predicted to the nearer edge. For example, range 256
			// and predicted 200 give highRoom 56 and room 112.
			int room = (highRoom < predicted ? highRoom : predicted) * 2;
			if (value == 0) {
				ys[i] = predicted;
				continue;
			}
			// A point with value 0 is marked used only when a later point names it as a neighbour.
			// Unused points draw no segment.
			used[low] = used[high] = used[i] = true;
			if (value >= room) {
				ys[i] = highRoom > predicted ? value : predicted - value + highRoom - 1;
			} else {
				// Inside room, odd values step down and even values step up. 1 gives predicted -
				// 1, 2 gives predicted + 1, and 3 gives predicted - 2.
				ys[i] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
			}
		}
		int lastX = 0;
		int lastY = ys[0] * floor.multiplier;
		int x = 0;
		int y = lastY;
		// k starts at 1 because the first segment starts from point 0 at (0, ys[0]).
		for (int k = 1; k < count; ++k) {
			int i = floor.order[k];
			if (used[i]) {
				x = xs[i];
				y = ys[i] * floor.multiplier;
				line(lastX, lastY, x, y, spectrum, length);
				lastX = x;
				lastY = y;
			}
		}
		// Past the last used point the curve holds that point's y. If no point after point 0 is
		// used, x stays 0 and the whole spectrum takes ys[0]'s gain.
		float gain = INVERSE_DB[Math.max(0, Math.min(255, y))];
		for (int i = x; i < length; ++i) {
			spectrum[i] *= gain;
		}
	}

	static int pointOnLine(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// The offset is truncated toward y0. From (0, 10) to (4, 0), x = 1 gives 10 - 10 / 4 = 8.
		// x1 must differ from x0.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/** Multiplies spectrum[x0..x1) (those below length) along the line from (x0, y0) to (x1, y1). */
	static void line(int x0, int y0, int x1, int y1, float[] spectrum, int length) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// base is dy / dx truncated toward zero, and rest spreads the remainder. For dy 7 and dx
		// 3: base 2, rest 1, and y takes a step of 3 on every third x. dx must not be 0.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int rest = Math.abs(dy) - Math.abs(base) * dx;
		int error = 0;
		int y = y0;
		int end = Math.min(x1, length);
		if (x0 < end) {
			spectrum[x0] *= INVERSE_DB[Math.max(0, Math.min(255, y))];
		}
		for (int x = x0 + 1; x < end; ++x) {
			error += rest;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}
			spectrum[x] *= INVERSE_DB[Math.max(0, Math.min(255, y))];
		}
	}
}
