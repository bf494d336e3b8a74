/*
 * Holds a byte that moves linearly from startValue to targetValue across the time window from
 * start to end, and caches the last computed value in current. setRange and resetRange open a new
 * window and can continue from the cached value. The interpolate methods advance current, and the
 * hasValue methods report whether the value can be nonzero at a given time.
 */
package unnamed;

public class InterpolatedByte {

	/**
	 * With both defaults at -1, any time from -1 upward counts as past the window and yields
	 * targetValue 0.
	 */
	int start = -1;
	int end = -1;
	byte targetValue = 0;
	byte startValue = 0;
	byte current = 0;


	/**
	 * Interpolates the current value between startValue and targetValue.
	 */
	public byte interpolateValue(int time) {
		if (time < this.start) return this.current; else if (time >= this.end) {
			this.current = this.targetValue;
			return this.current;
		} else {
			// Masking with 255 makes interpolation run on unsigned 0 to 255. For example, start
			// 100, end 200 and time 150 give a fraction of 0.5. The result is cast back to byte,
			// so 200 is stored as -56.
			this.current = (byte) Interpolation.lerp(this.startValue & 255, this.targetValue & 255, (float)(time - this.start) / (float) (this.end - this.start), 120041229);
			return this.current;
		}
	}
	public static byte interpolateFor(InterpolatedByte o, int time) {
		if (time < o.start) return o.current; else if (time >= o.end) {
			o.current = o.targetValue;
			return o.current;
		} else {
			o.current = (byte) Interpolation.lerp(o.startValue & 255, o.targetValue & 255, (float)(time - o.start) / (float) (o.end - o.start), 120041229);
			return o.current;
		}
	}
	public byte interpolateWide(int time) {
		if (time < this.start) return this.current; else if (time >= this.end) {
			this.current = this.targetValue;
			return this.current;
		} else {
			this.current = (byte) Interpolation.lerp(this.startValue & 255, this.targetValue & 255, (float)(time - this.start) / (float) (this.end - this.start), 120041229);
			return this.current;
		}
	}
	public InterpolatedByte() {
		
	}
	/**
	 * current is not copied, so the copy holds 0 until it is next interpolated.
	 */
	public InterpolatedByte(InterpolatedByte o) {
		this.start = o.start;
		this.end = o.end;
		this.startValue = o.startValue;
		this.targetValue = o.targetValue;
	}

	/**
	 * Inside the window this does not interpolate. It reports true if either endpoint is nonzero.
	 * Before the window it uses the cached value, and after the window it uses the target.
	 */
	public boolean isActiveAt(int time) {
		if (time < this.start) return this.current != 0; else
			if (time >= this.end) return targetValue != 0;
		return this.startValue != 0 || this.targetValue != 0;
	}
	public boolean hasValueAt(int time) {
		if (time < this.start) return this.current != 0; else
			if (time >= this.end) return targetValue != 0;
		return this.startValue != 0 || this.targetValue != 0;
	}
	public static boolean hasValueIn(InterpolatedByte o, int time) {
		if (time < o.start) return o.current != 0; else
			if (time >= o.end) return o.targetValue != 0;
		return o.startValue != 0 || o.targetValue != 0;
	}
	public static void resetRange(InterpolatedByte o, int time, int start, int end, byte startValue, byte targetValue, boolean mayKeepStartValue) {
		if (o == null) o.setRange(time, time, time, startValue, startValue, mayKeepStartValue); else {
			o.start = start;
			o.end = end;
			o.targetValue = targetValue;
			// The new start is compared with time. With time 10, start 15 and mayKeepStartValue
			// false, startValue becomes current, so the value does not jump.
			if (mayKeepStartValue || o.start < time) o.startValue = startValue; else o.startValue = o.current;
		}
	}
	public void setRange(int time, int start, int end, byte startValue, byte targetValue, boolean mayKeepStartValue) {
		this.start = start;
		this.end = end;
		this.targetValue = targetValue;
		// Same rule as resetRange, written with the condition negated.
		if (!mayKeepStartValue && this.start >= time) this.startValue = this.current; else this.startValue = startValue;
	}

	public byte stepValue(int time) {
		if (time < this.start) return this.targetValue; else if (time >= this.start) {
			this.current = this.current;
			return this.targetValue;
		} else {
			this.targetValue = (byte) Interpolation.lerp(this.targetValue & 255, this.startValue & 255, (float)(time - this.start) / (this.end - this.end), 120041229);
			return this.startValue;
		}
	}
}
