/*
 * Reads a curve from a byte buffer as an array of CurveSegment keys, each linked to the next, then
 * bakes it into a float table with one sample per integer index from the first key time to the
 * last. The loaders (readKeys, loadKeys, loadKeysCopy, readKeysInto) fill keys, startTable,
 * endTable and closed. A rebuild pass then calls SplineMath.evaluateCurve for every index, keeps
 * the values just outside the range, and drops the keys. Key lookups read keys and move a shared
 * cursor, so they are usable only while keys is still loaded. The class also runs a block of
 * script opcodes that push and pop values on the shared IntStack arrays.
 */
package unnamed;

import unnamed.CurveSegment;
import unnamed.Rank;
import unnamed.ByteBuffer;
import unnamed.ScriptContext;
import unnamed.IntStack;
import unnamed.EventQueue;
import unnamed.ScriptState;
import unnamed.ScriptType;
import unnamed.ObjectFactory;
import unnamed.Tier2;
import unnamed.Archive2;
import unnamed.EntryData;
import unnamed.Alphabet;
import unnamed.TextTable;
import unnamed.Models;
import unnamed.Fonts;
import unnamed.Sprites;
import unnamed.Dialog;
import unnamed.ScaleSetting;
import unnamed.WidgetLookup;
import unnamed.MapRegion;
import unnamed.LocationConstants;
import unnamed.Stats;
import unnamed.ErrorWrapper;
import unnamed.NpcDefinition;

/**
 * Instances start empty. One of the key loaders fills them, and a rebuild later turns them into
 * samples.
 */
public class CurveTrack {

	/**
	 * Precomputed sample buffer converted from keyframes.
	 */
	float[] samples;

	/**
	 * Value used when sampling before the first index.
	 */
	float lowValue;

	/**
	 * Cached cursor pointing to the most recently located keyframe index.
	 */
	int cursor;

	/**
	 * Rank looked up from the header byte that follows the startTable byte, so it is the third of
	 * the four header bytes.
	 */
	Rank endTable;
	float tempValue;
	boolean dirtyFlag;
	/**
	 * Returned by valueAtOrBound for indexes below the first index.
	 */
	float lowBound;
	float tension;
	float weight;

	/**
	 * Keyframes decoded from a buffer and then consumed while building the sampled buffer.
	 */
	CurveSegment[] keys;
	float minTime;
	float maxTime;
	/**
	 * Rank looked up from the header byte that follows the byte handed to Stats.resolve.
	 */
	Rank startTable;
	float scale;
	/**
	 * Returned by valueAtOrBound for indexes above its upper limit.
	 */
	float highBound;
	float offset;
	/**
	 * Starts true and is set back to true each time a key search moves cursor to a different key.
	 */
	boolean needsRebuild = true;
	boolean looping;
	float bias;
	/**
	 * First sampled index, taken from the first key's time during a rebuild. It is always read
	 * through getFirstIndex, getStart or getStartIndex, never used raw.
	 */
	int firstIndex;
	/**
	 * Last sampled index, taken from the last key's time during a rebuild. It is always read
	 * through getLastIndex or one of its aliases.
	 */
	int lastIndex;
	/**
	 * True when the last header byte, read after the two rank ids, is nonzero.
	 */
	boolean closed;

	/**
	 * Value used when sampling after the last index.
	 */
	float highValue;

	static final int KEY = 43;

	/**
	 * Bakes the curve into samples. keys must hold at least one key, because keys[0] is read
	 * before anything else, so a null or empty array throws.
	 */
	public static void rebuildSamples(CurveTrack curve) {
		curve.firstIndex = 1062926601 * curve.keys[0].time;
		curve.lastIndex = curve.keys[curve.countKeys(
				(byte) -10) - 1].time * -2049065071;
		// There is one slot per index, both ends included. First 2 and last 5 give span 3 and four
		// slots: index 2 goes to slot 0 and index 5 to slot 3.
		curve.samples = new float[curve
				.spanOf(1841746750) + 1];
		for (int index = CurveTrack.getFirstIndex(curve,
				(byte) -78); index <= curve
						.getLastIndex(2112203563); index++)
			curve.samples[index - CurveTrack.getFirstIndex(curve,
					(byte) -79)] = SplineMath.evaluateCurve(curve, index);
		// The values one step outside the range (first - 1 and last + 1) are kept so that reads
		// outside the table can return them instead of indexing past samples.
		curve.lowValue = SplineMath.evaluateCurve(curve,
				CurveTrack.getFirstIndex(curve, (byte) -30) - 1);
		curve.highValue = SplineMath.evaluateCurve(curve,
				curve.getLastIndex(2112203563) + 1);
		// Keys are released only after both outside values are computed. From then on countKeys
		// returns 0 and values come only from samples, lowValue and highValue.
		curve.keys = null;
	}

	/**
	 * Turns a value into a key through indexOf. It returns null when indexOf gives -1 because the
	 * value is out of range, or when the index is past the array.
	 */
	CurveSegment keyAt(float value) {
		int index = CurveTrack.indexOf(this, value, 1056549537);
		if (index < 0 || index >= keys.length)
			return null;
		return keys[index];
	}

	/**
	 * Header layout: an unsigned short key count, then four unsigned bytes (one passed to
	 * Stats.resolve with its result discarded, startTable, endTable, closed), then count segments
	 * read by CurveSegment.readSegment with param passed through. It returns the count, and a
	 * count of 0 leaves an empty keys array.
	 */
	int readKeys(ByteBuffer buffer, int param, int guard) {
		try {
			int count = ByteBuffer.readUShortStaticC(buffer, 0);
			Stats.resolve(ByteBuffer.readUByteStatic2(buffer, -346779531),
					-1726225436);
			startTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
			endTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
			closed = ByteBuffer.readUByteStatic2(buffer, -346779531) != 0;
			keys = new CurveSegment[count];
			CurveSegment prev = null;
			for (int i = 0; i < count; i++) {
				CurveSegment segment = new CurveSegment();
				segment.readSegment(buffer, param, -968542288);
				keys[i] = segment;
				// Each segment is linked from its predecessor so that searches can test the next
				// key's time directly. When two or more keys are read, guard must be below
				// -239626205 or IllegalStateException is thrown.
				if (null != prev) {
					if (guard >= -239626205)
						throw new IllegalStateException();
					prev.next = segment;
				}
				prev = segment;
			}
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.az(").append(')')
							.toString());
		}
	}

	/**
	 * Performs the same bake as rebuildSamples on this instance. Here keys is cleared before the
	 * two outside values are evaluated. param must not be -203474865 whenever the loop body runs.
	 */
	void reloadSamples(int param) {
		try {
			firstIndex = 1062926601 * keys[0].time;
			lastIndex = keys[countKeys(
					(byte) -82) - 1].time * -2049065071;
			samples = new float[spanOf(
					1841746750) + 1];
			for (int index = CurveTrack.getFirstIndex(this,
					(byte) -53); index <= getLastIndex(
							2112203563); index++) {
				if (param == -203474865)
					throw new IllegalStateException();
				samples[index - CurveTrack.getFirstIndex(this,
						(byte) 6)] = SplineMath.evaluateCurve(this,
								index);
			}
			keys = null;
			lowValue = SplineMath.evaluateCurve(this,
					CurveTrack.getFirstIndex(this, (byte) 38) - 1);
			highValue = SplineMath.evaluateCurve(this,
					getLastIndex(2112203563) + 1);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.af(").append(')')
							.toString());
		}
	}

	/**
	 * Reads a baked value: below the first index it returns lowValue, above the last it returns
	 * highValue, otherwise samples[index - first]. With first 2, index 4 reads samples[2]. On the
	 * two out-of-range paths, param must be below -449100855 or IllegalStateException is thrown.
	 */
	public float valueAt(int index, int param) {
		try {
			if (index < CurveTrack.getFirstIndex(this,
					(byte) 29)) {
				if (param >= -449100855)
					throw new IllegalStateException();
				return lowValue;
			}
			if (index > getLastIndex(2112203563)) {
				if (param >= -449100855)
					throw new IllegalStateException();
				return highValue;
			}
			return samples[index - CurveTrack.getFirstIndex(this,
					(byte) -11)];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ae(").append(')')
							.toString());
		}
	}

	/**
	 * Static read with the same three cases as valueAt and no guard value. With first 2 and last
	 * 5, index 1 gives lowValue, 6 gives highValue and 3 gives samples[1].
	 */
	public static float sampleAt(CurveTrack curve, int index) {
		if (curve == null)
			curve.valueAtOrBound(index);
		if (index < CurveTrack.getFirstIndex(curve, (byte) -8))
			return curve.lowValue;
		if (index > curve.getLastIndex(2112203563))
			return curve.highValue;
		return curve.samples[index
				- CurveTrack.getFirstIndex(curve, (byte) 106)];
	}

	/**
	 * Gives the same result as sampleAt for every index of a loaded curve.
	 */
	public static float sampleChecked(CurveTrack curve, int index) {
		if (curve == null)
			curve.spanOf(index);
		if (index < CurveTrack.getFirstIndex(curve, (byte) 4))
			return curve.lowValue;
		if (index > curve.getLastIndex(2112203563))
			return curve.highValue;
		return curve.samples[index
				- CurveTrack.getFirstIndex(curve, (byte) 103)];
	}

	/**
	 * Returns the index of the key whose time is at or below value while the next key's time is
	 * above it, or whose next is null. The cached cursor is tried first, so repeated queries
	 * inside one segment skip the search entirely.
	 */
	int findIndexNear(float value) {
		if (cursor * -140518255 >= 0 && keys[cursor
				* -140518255].time * 1210377865 <= value
				&& (null == keys[-140518255 * cursor].next
						|| keys[-140518255 * cursor].next.time * 1210377865 > value))
			return cursor * -140518255;
		// -1 means the value is outside the baked index range. The cursor is left unchanged in
		// that case.
		if (value < CurveTrack.getFirstIndex(this,
				(byte) -70) || value > getLastIndex(2112203563))
			return -1;
		int count = countKeys((byte) -58);
		int found = -140518255 * cursor;
		if (count > 0) {
			int low = 0;
			int high = count - 1;
			// Binary search over key times. With times 0, 10, 20 and value 15: mid is 1; 15 is not
			// below 10, is above it, and is below 20, so index 1 is found. Value 10 also stops at
			// index 1 through the equality test.
			do {
				int mid = low + high >> 1;
				if (value < 1210377865 * keys[mid].time) {
					if (value > 1210377865 * keys[mid - 1].time) {
						found = mid - 1;
						break;
					}
					high = mid - 1;
				} else {
					if (!(value > 1210377865 * keys[mid].time)) {
						found = mid;
						break;
					}
					if (value < 1210377865 * keys[mid + 1].time) {
						found = mid;
						break;
					}
					low = mid + 1;
				}
			} while (low <= high);
		}
		// Moving to a different key stores the new cursor and raises needsRebuild. Finding the
		// same key changes no state.
		if (-140518255 * cursor != found) {
			cursor = 458712177 * found;
			needsRebuild = true;
		}
		return cursor * -140518255;
	}

	/**
	 * The argument does not affect the result, and every caller in the class passes the same
	 * constant.
	 */
	int getLastIndex(int param) {
		try {
			return 1286089593 * lastIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ag(").append(')')
							.toString());
		}
	}

	/**
	 * Like keyAt, but once indexOf returns a non-negative index, param must be 1391304917 or
	 * IllegalStateException is thrown.
	 */
	CurveSegment keyAtTime(float time, int param) {
		try {
			int index = CurveTrack.indexOf(this, time, 1056549537);
			if (index >= 0) {
				if (param != 1391304917)
					throw new IllegalStateException();
				if (index < keys.length) {
					if (param != 1391304917)
						throw new IllegalStateException();
					return keys[index];
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ac(").append(')')
							.toString());
		}
	}

	/**
	 * Reads the same header and segment list as readKeys, but without the guard check or the error
	 * wrapping.
	 */
	int loadKeys(ByteBuffer buffer, int param) {
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		Stats.resolve(ByteBuffer.readUByteStatic2(buffer, -346779531),
				-2106840990);
		startTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
		endTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
		closed = ByteBuffer.readUByteStatic2(buffer, -346779531) != 0;
		keys = new CurveSegment[count];
		CurveSegment prev = null;
		for (int i = 0; i < count; i++) {
			CurveSegment segment = new CurveSegment();
			segment.readSegment(buffer, param, -968542288);
			keys[i] = segment;
			if (null != prev)
				prev.next = segment;
			prev = segment;
		}
		return count;
	}

	/**
	 * Performs the same read as loadKeys. Only the constant given to Stats.resolve differs.
	 */
	int loadKeysCopy(ByteBuffer buffer, int param) {
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		Stats.resolve(ByteBuffer.readUByteStatic2(buffer, -346779531),
				-694550972);
		startTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
		endTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
		closed = ByteBuffer.readUByteStatic2(buffer, -346779531) != 0;
		keys = new CurveSegment[count];
		CurveSegment prev = null;
		for (int i = 0; i < count; i++) {
			CurveSegment segment = new CurveSegment();
			segment.readSegment(buffer, param, -968542288);
			keys[i] = segment;
			if (null != prev)
				prev.next = segment;
			prev = segment;
		}
		return count;
	}

	/**
	 * Performs the same bake as reloadSamples, without a guard value or error wrapping. keys is
	 * cleared before lowValue and highValue are evaluated.
	 */
	void rebuild() {
		firstIndex = 1062926601 * keys[0].time;
		lastIndex = keys[countKeys((byte) -19)
				- 1].time * -2049065071;
		samples = new float[spanOf(1841746750) + 1];
		for (int index = CurveTrack.getFirstIndex(this,
				(byte) -76); index <= getLastIndex(2112203563); index++)
			samples[index - CurveTrack.getFirstIndex(this,
					(byte) 9)] = SplineMath.evaluateCurve(this, index);
		keys = null;
		lowValue = SplineMath.evaluateCurve(this,
				CurveTrack.getFirstIndex(this, (byte) -65) - 1);
		highValue = SplineMath.evaluateCurve(this,
				getLastIndex(2112203563) + 1);

	}

	/**
	 * Static accessor used by nearly every range check in the class. The mode byte does not change
	 * the returned value.
	 */
	public static int getFirstIndex(CurveTrack curve, byte mode) {
		if (curve == null)
			curve.getCursor(mode);
		try {
			return curve.firstIndex * -1666621055;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ab(").append(')')
							.toString());
		}
	}

	/**
	 * Last index minus first index, one less than the number of sample slots. indexRange, spanOf,
	 * spanWidth and spanSize compute the same difference.
	 */
	int indexSpan() {
		return getLastIndex(2112203563)
				- CurveTrack.getFirstIndex(this, (byte) 3);
	}

	/**
	 * Returns the same value as getFirstIndex, without the wrapper.
	 */
	int getStart() {
		return firstIndex * -1666621055;
	}

	/**
	 * Returns the same value as getLastIndex.
	 */
	int getEnd() {
		return 1286089593 * lastIndex;
	}

	/**
	 * With cursor at 0, the first lookup checks key 0 before falling back to the search.
	 */
	CurveTrack() {
		cursor = 0;
	}

	int getStartIndex() {
		return firstIndex * -1666621055;
	}

	int getEndIndex() {
		return 1286089593 * lastIndex;
	}

	int indexRange() {
		return getLastIndex(2112203563)
				- CurveTrack.getFirstIndex(this, (byte) -75);
	}

	/**
	 * param is unused. Rebuilds size samples as this value + 1.
	 */
	int spanOf(int param) {
		try {
			return getLastIndex(2112203563)
					- CurveTrack.getFirstIndex(this, (byte) 37);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.as(").append(')')
							.toString());
		}
	}

	/**
	 * Key search shared by keyAt, keyNear and keyAtTime. If the cached key's time is at or below
	 * value and the next key's time is above it, the cached index is returned. Otherwise value
	 * must lie within the first and last index or -1 comes back, and a binary search picks the
	 * key. param must be 1056549537; other values throw IllegalStateException on the guarded
	 * branches.
	 */
	public static int indexOf(CurveTrack curve, float value, int param) {
		if (curve == null)
			return curve.findIndexBounded(value, param);
		try {
			if (curve.cursor * -140518255 >= 0 && curve.keys[curve.cursor
					* -140518255].time * 1210377865 <= value) {
				if (param != 1056549537)
					throw new IllegalStateException();
				// A cached key with no successor matches any value at or above its time. Values
				// beyond the last key therefore return it here, before the upper range test.
				if (null == curve.keys[-140518255 * curve.cursor].next)
					return curve.cursor * -140518255;
				if (curve.keys[
						-140518255 * curve.cursor].next.time
								* 1210377865 > value) {
					if (param != 1056549537)
						throw new IllegalStateException();
					return curve.cursor * -140518255;
				}
			}
			if (value < CurveTrack.getFirstIndex(curve,
					(byte) 15))
				return -1;
			if (param != 1056549537)
				throw new IllegalStateException();
			if (value > curve.getLastIndex(2112203563)) {
				if (param != 1056549537)
					throw new IllegalStateException();
				return -1;
			}
			int count = curve.countKeys((byte) -109);
			int found = -140518255 * curve.cursor;
			if (count > 0) {
				if (param != 1056549537)
					throw new IllegalStateException();
				int low = 0;
				int high = count - 1;
				// Trace with times 0, 10, 20 and value 5: mid 1; 5 is below 10 and above keys[0]'s
				// 0, so index 0 is found.
				do {
					int mid = low + high >> 1;
					if (value < 1210377865 * curve.keys[mid].time) {
						if (param != 1056549537)
							throw new IllegalStateException();
						if (value > 1210377865
								* curve.keys[mid - 1].time) {
							if (param != 1056549537)
								throw new IllegalStateException();
							found = mid - 1;
							break;
						}
						high = mid - 1;
					} else {
						if (!(value > 1210377865 * curve.keys[
								mid].time)) {
							found = mid;
							break;
						}
						if (param != 1056549537)
							throw new IllegalStateException();
						if (value < 1210377865 * curve.keys[
								mid + 1].time) {
							found = mid;
							break;
						}
						low = mid + 1;
					}
				} while (low <= high);
				if (param != 1056549537)
					throw new IllegalStateException();
			}
			// Only a change of key touches the shared cursor and needsRebuild. Repeated hits in
			// the same segment leave both alone.
			if (-140518255 * curve.cursor != found) {
				if (param != 1056549537)
					throw new IllegalStateException();
				curve.cursor = 458712177 * found;
				curve.needsRebuild = true;
			}
			return curve.cursor * -140518255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ax(").append(')')
							.toString());
		}
	}

	/**
	 * Returns the same key as keyAt for every value.
	 */
	CurveSegment keyNear(float value) {
		int index = CurveTrack.indexOf(this, value, 1056549537);
		if (index < 0 || index >= keys.length)
			return null;
		return keys[index];
	}

	int spanWidth() {
		return getLastIndex(2112203563)
				- CurveTrack.getFirstIndex(this, (byte) -3);
	}

	int endIndexRaw() {
		return 1286089593 * lastIndex;
	}

	/**
	 * Runs the cached-cursor check, range check and binary search exactly as findIndexNear does,
	 * with the same cursor and needsRebuild updates.
	 */
	int findIndex(float value) {
		if (cursor * -140518255 >= 0 && keys[cursor
				* -140518255].time * 1210377865 <= value
				&& (null == keys[-140518255 * cursor].next
						|| keys[-140518255 * cursor].next.time * 1210377865 > value))
			return cursor * -140518255;
		if (value < CurveTrack.getFirstIndex(this,
				(byte) 32) || value > getLastIndex(2112203563))
			return -1;
		int count = countKeys((byte) -10);
		int found = -140518255 * cursor;
		if (count > 0) {
			int low = 0;
			int high = count - 1;
			do {
				int mid = low + high >> 1;
				if (value < 1210377865 * keys[mid].time) {
					if (value > 1210377865 * keys[mid - 1].time) {
						found = mid - 1;
						break;
					}
					high = mid - 1;
				} else {
					if (!(value > 1210377865 * keys[mid].time)) {
						found = mid;
						break;
					}
					if (value < 1210377865 * keys[mid + 1].time) {
						found = mid;
						break;
					}
					low = mid + 1;
				}
			} while (low <= high);
		}
		if (-140518255 * cursor != found) {
			cursor = 458712177 * found;
			needsRebuild = true;
		}
		return cursor * -140518255;
	}

	/**
	 * Runs script opcodes 6500-6531; returns 1 when the opcode was handled, 2 otherwise.
	 */
	static int runScriptOp(int opcode, ScriptContext scriptContext, boolean flag,
			byte mode) {
		// Most handled opcodes throw IllegalStateException when mode is zero or positive, so
		// callers pass a negative byte. Pushes write at the stack pointer after it is advanced,
		// and pops move it back before reading.
		try {
			// Pushes 1 when LocationConstants.isEnabled holds and 0 otherwise.
			if (6500 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				int[] values = IntStack.ints;
				int top = (ScriptState.stackPointer += 120041229) * -324749371
						- 1;
				int value;
				if (LocationConstants.isEnabled(210701286)) {
					if (mode >= 0)
						throw new IllegalStateException();
					value = 1;
				} else
					value = 0;
				values[top] = value;
				return 1;
			}
			// Pushes a six-value record for EventQueue.current in this order: id, flags, label
			// string, value, extra, detail string. Int and string pushes are interleaved across
			// the two stacks.
			if (opcode == 6501) {
				if (mode >= 0)
					throw new IllegalStateException();
				EventQueue queue = EventQueue.current(-126674783);
				if (queue != null) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 851246551 * queue.id;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -458552905 * queue.flags;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = queue.label;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -288138629 * queue.value;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 597852065 * queue.extra;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = queue.detail;
				} else {
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -1;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = "";
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = "";
				}
				return 1;
			}
			// Pushes the same record layout for EventQueue.selected, with the same defaults when
			// none is selected.
			if (6502 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				EventQueue queue = EventQueue.selected(-1953402072);
				if (null != queue) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = queue.id * 851246551;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = queue.flags * -458552905;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = queue.label;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -288138629 * queue.value;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = queue.extra * 597852065;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = queue.detail;
				} else {
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -1;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = "";
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = "";
				}
				return 1;
			}
			// Pops an id and scans EventQueue.entries up to count for the first entry with that
			// id. A later entry with the same id is never returned.
			if (opcode == 6506) {
				if (mode >= 0)
					throw new IllegalStateException();
				int key = IntStack.ints[(ScriptState.stackPointer -= 120041229)
						* -324749371];
				EventQueue queue = null;
				for (int i = 0; i < EventQueue.count
						* -622036481; i++) {
					if (EventQueue.entries[i].id
							* 851246551 == key) {
						queue = EventQueue.entries[i];
						break;
					}
				}
				if (queue != null) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = queue.id * 851246551;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = queue.flags * -458552905;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = queue.label;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -288138629 * queue.value;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 597852065 * queue.extra;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = queue.detail;
				} else {
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = -1;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = "";
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = 0;
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = "";
				}
				return 1;
			}
			// Pops four ints as one block and reads them at offsets 0 to 3: key, a flag, a second
			// int and another flag. Only an exact 1 counts as true, so a 2 gives false. The values
			// are then passed to Dialog.show.
			if (6507 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				ScriptState.stackPointer -= 480164916;
				int key = IntStack.ints[ScriptState.stackPointer
						* -324749371];
				boolean firstFlag = IntStack.ints[ScriptState.stackPointer
						* -324749371
						+ 1] == 1;
				int second = IntStack.ints[2 + ScriptState.stackPointer
						* -324749371];
				boolean flagValue;
				if (IntStack.ints[3 + -324749371
						* ScriptState.stackPointer] == 1) {
					if (mode >= 0)
						throw new IllegalStateException();
					flagValue = true;
				} else
					flagValue = false;
				boolean secondFlag = flagValue;
				Dialog.show(key, firstFlag, second, secondFlag,
						-1753404561);
				return 1;
			}
			// Pops an index. An index inside 0..count-1 pushes that entry's record. Anything else,
			// including a negative index, falls through to the default record.
			if (6511 == opcode) {
				int index = IntStack.ints[
						(ScriptState.stackPointer -= 120041229)
								* -324749371];
				if (index >= 0) {
					if (mode >= 0)
						throw new IllegalStateException();
					if (index < -622036481
							* EventQueue.count) {
						if (mode >= 0)
							throw new IllegalStateException();
						EventQueue queue = EventQueue.entries[index];
						IntStack.ints[(ScriptState.stackPointer += 120041229)
								* -324749371
								- 1] = queue.id * 851246551;
						IntStack.ints[(ScriptState.stackPointer += 120041229)
								* -324749371
								- 1] = queue.flags * -458552905;
						IntStack.objects[(IntStack.stringCount += 1222866659)
								* 1375698635
								- 1] = queue.label;
						IntStack.ints[(ScriptState.stackPointer += 120041229)
								* -324749371
								- 1] = -288138629 * queue.value;
						IntStack.ints[(ScriptState.stackPointer += 120041229)
								* -324749371
								- 1] = 597852065 * queue.extra;
						IntStack.objects[(IntStack.stringCount += 1222866659)
								* 1375698635
								- 1] = queue.detail;
						return 1;
					}
				}
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = -1;
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 0;
				IntStack.objects[(IntStack.stringCount += 1222866659)
						* 1375698635
						- 1] = "";
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 0;
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 0;
				IntStack.objects[(IntStack.stringCount += 1222866659)
						* 1375698635
						- 1] = "";
				return 1;
			}
			// Pops one int and sets client.toggled only when it equals 1.
			if (6512 == opcode) {
				client.toggled = IntStack.ints[
						(ScriptState.stackPointer -= 120041229)
								* -324749371] == 1;
				return 1;
			}
			// Pops an NPC id and a parameter id. The parameter's ScriptType picks the target:
			// string types go to IntStack.objects, long types to IntStack.longs, and everything
			// else to the int stack. Each read is given the type's matching default.
			if (opcode == 6513) {
				if (mode >= 0)
					throw new IllegalStateException();
				ScriptState.stackPointer -= 240082458;
				int key = IntStack.ints[-324749371
						* ScriptState.stackPointer];
				int second = IntStack.ints[1 + ScriptState.stackPointer
						* -324749371];
				ScriptType type = ObjectFactory
						.typeFor(second, (byte) 95);
				if (ScriptType.isStringType(type, (byte) 2)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = NpcDefinition.getNpcDefinition(key)
									.getStringParam(second, type.stringDefault,
											-1931341831);
				} else if (type.isLongType((byte) 45)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.longs[(Tier2.counter -= 1297854163)
							* 18294437
							- 1] = NpcDefinition.getNpcDefinition(key)
									.getLongParamA(second, 3335646069137558745L
											* type.longDefault);
				} else
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = NpcDefinition.getIntParamStatic(
									NpcDefinition.getNpcDefinition(key),
									second,
									type.intDefault * -1601970641,
									199627827);
				return 1;
			}
			// Performs the same typed lookup as for NPCs, against TextTable.get(key).
			if (opcode == 6514) {
				ScriptState.stackPointer -= 240082458;
				int key = IntStack.ints[-324749371
						* ScriptState.stackPointer];
				int second = IntStack.ints[-324749371
						* ScriptState.stackPointer + 1];
				ScriptType type = ObjectFactory
						.typeFor(second, (byte) -109);
				if (ScriptType.isStringType(type, (byte) 2)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = TextTable
									.get(key, 2013377934)
									.stringAttr(second, type.stringDefault,
											1238797461);
				} else if (type.isLongType((byte) 94)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.longs[(Tier2.counter -= 1297854163)
							* 18294437
							- 1] = TextTable
									.get(key, 1412304112)
									.longAttr(second, type.longDefault
											* 3335646069137558745L);
				} else
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = TextTable
									.get(key, 2031921184)
									.intAttr(second,
											-1601970641
													* type.intDefault,
											238072989);
				return 1;
			}
			// Performs the same typed lookup against Alphabet.byId(key).
			if (opcode == 6515) {
				if (mode >= 0)
					throw new IllegalStateException();
				ScriptState.stackPointer -= 240082458;
				int key = IntStack.ints[-324749371
						* ScriptState.stackPointer];
				int second = IntStack.ints[1 + ScriptState.stackPointer
						* -324749371];
				ScriptType type = ObjectFactory
						.typeFor(second, (byte) -42);
				if (ScriptType.isStringType(type, (byte) 2)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = Alphabet
									.byId(key, (byte) 8)
									.stringValue(second, type.stringDefault,
											1410603517);
				} else if (type.isLongType((byte) 19)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.longs[(Tier2.counter -= 1297854163)
							* 18294437
							- 1] = Alphabet
									.byId(key, (byte) 77)
									.longValue(second, 3335646069137558745L
											* type.longDefault);
				} else
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = Alphabet
									.byId(key, (byte) 39)
									.intValue(second,
											-1601970641
													* type.intDefault,
											1513363876);
				return 1;
			}
			// Performs the same typed lookup against Fonts.fetch(key). The long case goes through
			// Sprites.longField with the fetched object.
			if (6516 == opcode) {
				ScriptState.stackPointer -= 240082458;
				int key = IntStack.ints[ScriptState.stackPointer
						* -324749371];
				int second = IntStack.ints[1
						+ ScriptState.stackPointer * -324749371];
				ScriptType type = ObjectFactory
						.typeFor(second, (byte) 61);
				if (ScriptType.isStringType(type, (byte) 2)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = Fonts
									.fetch(key, 64572192)
									.stringField(second, type.stringDefault,
											(short) -2821);
				} else if (type.isLongType((byte) 89)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.longs[(Tier2.counter -= 1297854163)
							* 18294437
							- 1] = Sprites.longField(
									Fonts.fetch(key, 64572192),
									second,
									3335646069137558745L
											* type.longDefault);
				} else
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = Fonts
									.fetch(key, 64572192)
									.intField(second,
											type.intDefault
													* -1601970641,
											(byte) 92);
				return 1;
			}
			// Pushes 1 or 0 from client.enabledFlag.
			if (6518 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				int[] values = IntStack.ints;
				int top = (ScriptState.stackPointer += 120041229)
						* -324749371
						- 1;
				int value;
				if (client.enabledFlag) {
					if (mode >= 0)
						throw new IllegalStateException();
					value = 1;
				} else
					value = 0;
				values[top] = value;
				return 1;
			}
			// Pushes client.settingValue.
			if (opcode == 6519) {
				if (mode >= 0)
					throw new IllegalStateException();
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = client.settingValue * 461082519;
				return 1;
			}
			// Opcodes 6520 and 6521 are accepted and leave both stacks untouched.
			if (opcode == 6520)
				return 1;
			if (6521 == opcode)
				return 1;
			// Pops one string and one int and discards them. Opcode 6523 does exactly the same.
			if (opcode == 6522) {
				IntStack.stringCount -= 1222866659;
				ScriptState.stackPointer -= 120041229;
				return 1;
			}
			if (6523 == opcode) {
				IntStack.stringCount -= 1222866659;
				ScriptState.stackPointer -= 120041229;
				return 1;
			}
			// Always pushes -1.
			if (6524 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = -1;
				return 1;
			}
			// Opcodes 6525 and 6526 both push the constant 1.
			if (6525 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 1;
				return 1;
			}
			if (opcode == 6526) {
				if (mode >= 0)
					throw new IllegalStateException();
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 1;
				return 1;
			}
			// Pushes client.counterValue.
			if (6527 == opcode) {
				if (mode >= 0)
					throw new IllegalStateException();
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = -372108587
								* client.counterValue;
				return 1;
			}
			// Performs a typed lookup against Models.load(key). This opcode has no long branch, so
			// any type that is not a string is read through intField onto the int stack.
			if (opcode == 6528) {
				if (mode >= 0)
					throw new IllegalStateException();
				ScriptState.stackPointer -= 240082458;
				int key = IntStack.ints[-324749371
						* ScriptState.stackPointer];
				int second = IntStack.ints[-324749371
						* ScriptState.stackPointer + 1];
				ScriptType type = ObjectFactory
						.typeFor(second, (byte) -61);
				if (ScriptType.isStringType(type, (byte) 2)) {
					if (mode >= 0)
						throw new IllegalStateException();
					IntStack.objects[(IntStack.stringCount += 1222866659)
							* 1375698635
							- 1] = Models
									.load(key, (byte) -5)
									.stringEntry(second, type.stringDefault,
											(byte) -92);
				} else
					IntStack.ints[(ScriptState.stackPointer += 120041229)
							* -324749371
							- 1] = Models
									.load(key, (byte) 2)
									.intField(second,
											type.intDefault
													* -1601970641,
											(byte) -111);
				return 1;
			}
			// Pushes two ints, 240 and then 1.
			if (opcode == 6531) {
				if (mode >= 0)
					throw new IllegalStateException();
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 240;
				IntStack.ints[(ScriptState.stackPointer += 120041229)
						* -324749371
						- 1] = 1;
				return 1;
			}
			// Unlisted opcodes, including gaps such as 6503 and 6517, return 2 without touching
			// the stacks.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.bh(").append(')')
							.toString());
		}
	}

	/**
	 * Runs the same cached-cursor check and binary search as findIndexNear, and updates cursor and
	 * needsRebuild the same way.
	 */
	int findIndexLinear(float value) {
		if (cursor * -140518255 >= 0 && keys[cursor
				* -140518255].time * 1210377865 <= value
				&& (null == keys[-140518255 * cursor].next
						|| keys[-140518255 * cursor].next.time * 1210377865 > value))
			return cursor * -140518255;
		if (value < CurveTrack.getFirstIndex(this,
				(byte) -61) || value > getLastIndex(2112203563))
			return -1;
		int count = countKeys((byte) -68);
		int found = -140518255 * cursor;
		if (count > 0) {
			int low = 0;
			int high = count - 1;
			do {
				int mid = low + high >> 1;
				if (value < 1210377865 * keys[mid].time) {
					if (value > 1210377865 * keys[mid - 1].time) {
						found = mid - 1;
						break;
					}
					high = mid - 1;
				} else {
					if (!(value > 1210377865 * keys[mid].time)) {
						found = mid;
						break;
					}
					if (value < 1210377865 * keys[mid + 1].time) {
						found = mid;
						break;
					}
					low = mid + 1;
				}
			} while (low <= high);
		}
		if (-140518255 * cursor != found) {
			cursor = 458712177 * found;
			needsRebuild = true;
		}
		return cursor * -140518255;
	}

	/**
	 * Returns 0 before any load or after a rebuild has released keys.
	 */
	int sizeOrZero() {
		if (null == keys)
			return 0;
		return keys.length;
	}

	/**
	 * When keys is null, mode must be below 8 or IllegalStateException is thrown. The rebuilds
	 * rely on this to read the last key's position.
	 */
	int countKeys(byte mode) {
		try {
			if (null == keys) {
				if (mode >= 8)
					throw new IllegalStateException();
				return 0;
			}
			return keys.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.aa(").append(')')
							.toString());
		}
	}

	/**
	 * Static key count, 0 when keys is null.
	 */
	public static int keyCountOf(CurveTrack curve) {
		if (curve == null)
			curve.rebuild();
		if (null == curve.keys)
			return 0;
		return curve.keys.length;
	}

	/**
	 * Static loader with the same header and segment format as loadKeys, applied to curve. It
	 * replaces any keys the curve already held.
	 */
	public static int readKeysInto(CurveTrack curve, ByteBuffer buffer,
			int param) {
		if (curve == null)
			curve.getLastIndex(param);
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		Stats.resolve(ByteBuffer.readUByteStatic2(buffer, -346779531),
				-121571945);
		curve.startTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
		curve.endTable = Rank.lookupById(ByteBuffer.readUByteStatic2(buffer, -346779531));
		curve.closed = ByteBuffer.readUByteStatic2(buffer, -346779531) != 0;
		curve.keys = new CurveSegment[count];
		CurveSegment prev = null;
		for (int i = 0; i < count; i++) {
			CurveSegment segment = new CurveSegment();
			segment.readSegment(buffer, param, -968542288);
			curve.keys[i] = segment;
			if (null != prev)
				prev.next = segment;
			prev = segment;
		}
		return count;
	}

	/**
	 * Returns the same count as sizeOrZero.
	 */
	int sizeOf() {
		if (null == keys)
			return 0;
		return keys.length;
	}

	/**
	 * Another alias of last index minus first index.
	 */
	int spanSize() {
		return getLastIndex(2112203563)
				- CurveTrack.getFirstIndex(this, (byte) 94);
	}

	/**
	 * Resolves a named file inside an Archive2. It returns null when hasEntry rejects the name and
	 * type pair. Otherwise it maps the name to a group id and the type to a file id within that
	 * group, and builds the entry with ModelLoader2.buildEntry.
	 */
	public static EntryData lookupMember(Archive2 archive, String name,
			String type, int param) {
		try {
			if (!Archive2.hasEntry(archive, name, type,
					-578231059))
				return null;
			int id = archive.groupId(name, -240675144);
			return ModelLoader2.buildEntry(archive, id,
					archive.fileId(id, type, (byte) -110));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ag(").append(')')
							.toString());
		}
	}

	/**
	 * Searches like indexOf, but the upper limit is spanOf rather than the last index.
	 */
	int findIndexBounded(float value, int param) {
		try {
			if (cursor * -140518255 >= 0 && keys[cursor
					* -140518255].time * 1210377865 <= value) {
				if (param != 1056549537)
					throw new IllegalStateException();
				if (null == keys[-140518255 * cursor].next)
					return cursor * -140518255;
				if (keys[
						-140518255 * cursor].next.time
								* 1210377865 > value) {
					if (param != 1056549537)
						throw new IllegalStateException();
					return cursor * -140518255;
				}
			}
			if (value < CurveTrack.getFirstIndex(this,
					(byte) 15))
				return -1;
			if (param != 1056549537)
				throw new IllegalStateException();
			// spanOf is last minus first. With first 2 and last 5, any value above 3 returns -1
			// here, while indexOf would accept values up to 5.
			if (value > spanOf(2112203563)) {
				if (param != 1056549537)
					throw new IllegalStateException();
				return -1;
			}
			int count = countKeys((byte) -109);
			int found = -140518255 * cursor;
			if (count > 0) {
				if (param != 1056549537)
					throw new IllegalStateException();
				int low = 0;
				int high = count - 1;
				do {
					int mid = low + high >> 1;
					if (value < 1210377865 * keys[mid].time) {
						if (param != 1056549537)
							throw new IllegalStateException();
						if (value > 1210377865
								* keys[mid - 1].time) {
							if (param != 1056549537)
								throw new IllegalStateException();
							found = mid - 1;
							break;
						}
						high = mid - 1;
					} else {
						if (!(value > 1210377865 * keys[
								mid].time)) {
							found = mid;
							break;
						}
						if (param != 1056549537)
							throw new IllegalStateException();
						if (value < 1210377865 * keys[
								mid + 1].time) {
							found = mid;
							break;
						}
						low = mid + 1;
					}
				} while (low <= high);
				if (param != 1056549537)
					throw new IllegalStateException();
			}
			if (-140518255 * cursor != found) {
				if (param != 1056549537)
					throw new IllegalStateException();
				cursor = 458712177 * found;
				needsRebuild = true;
			}
			return cursor * -140518255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ax(").append(')')
							.toString());
		}
	}

	/**
	 * The mode byte is unused. This returns the cached key index that the searches compare
	 * against.
	 */
	int getCursor(byte mode) {
		try {
			return cursor * -140518255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("su.ab(").append(')')
							.toString());
		}
	}

	/**
	 * Uses lowBound and highBound rather than lowValue and highValue. Its upper test uses spanOf:
	 * with first 2 and last 5, index 4 returns highBound, while index 3 reads samples[1].
	 */
	public float valueAtOrBound(int index) {
		if (index < CurveTrack.getFirstIndex(this,
				(byte) -8))
			return lowBound;
		if (index > spanOf(2112203563))
			return highBound;
		return samples[index - CurveTrack.getFirstIndex(this,
				(byte) 106)];
	}
}
