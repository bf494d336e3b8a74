/*
 * Wraps one fixed byte and reports it through every ValueReader method, with four shared instances
 * holding 2, 1, 0 and -1. Static helpers also choose a cached file's variant slot from a flag or a
 * variable, and fill four triangular shade masks on a TileShadeMasks.
 */
package unnamed;

public class HitType implements ValueReader {
	static final int SCALE_LIMIT = 512;
	public static final HitType ZERO;
	public static final HitType ONE;
	/**
	 * Created before the static block runs because its initializer comes first in the source;
	 * all() and allAlt() list it last.
	 */
	public static final HitType UNSET = new HitType((byte) -1);
	static int counter;
	final byte value;
	public static final HitType TWO;
	static final int TYPE_COUNT = 6;
	public static int tagOf(StateHolder2 holder) {
		return holder.tag * -1834437093;
	}
	/**
	 * A flag id other than -1 takes priority over the value index. An index from 0 to
	 * variants.length - 2 selects that entry, and anything else, including -1, falls back to the
	 * last entry: with variants {7, 9, 12}, index 1 gives 9 while index 2 or -1 gives 12. A chosen
	 * slot of -1 returns null instead of loading.
	 */
	public static CachedFile resolveCached(CachedFile file) {
		if (file == null) {
			file.resolve();
		}
		int index = -1;

		if (-1 != file.flagId * 1137484171) {
			index = AnimationSet.lookupFlag(file.flagId * 1465502619, -1743594932);
		} else if (1654141009 * file.valueIndex != -1) {
			index = VarTable.values[file.valueIndex * -1836150061];
		}

		int slot;
		if (index >= 0 && index < file.variants.length - 1) {
			slot = file.variants[index];
		} else {
			slot = file.variants[file.variants.length - 1];
		}

		if (-1 != slot) {
			return BufferedOutput.loadFromArchive(slot, (byte) 110);
		}
		return null;
	}
	static {
		ZERO = new HitType((byte) 0);
		ONE = new HitType((byte) 1);
		TWO = new HitType((byte) 2);

	}
	@Override
	public int getMaxValue() {
		return this.value;
	}

	@Override
	public int readValue(byte b) {
		try {
			return this.value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gt.az(" + ')');
		}
	}
	public static HitType[] all() {
		return new HitType[]{TWO, ONE, ZERO, UNSET};
	}
	@Override
	public int getMinValue() {
		return this.value;
	}
	/**
	 * Each mask is row-major with -1 on covered cells and 0 elsewhere, and the four results go to
	 * shadeMasks[1][0] through [1][3]. In mask0 the rows run from the last down to 0, and a cell
	 * is set when column <= row >> 1, so row 4 sets columns 0 to 2.
	 */
	public static void buildShadeTables(TileShadeMasks target) {
		byte[] mask0 = new byte[target.size * -1179191606 * (-2111278427 * target.size)];
		int index0 = 0;
		for (int row = 1892782012 * target.size - 1; row >= 0; row--) {
			for (int column = 0; column < target.size * 1385383905; column++) {
				if (column <= row >> 1) {
					mask0[index0] = -1;
				}
				index0++;
			}
		}
		target.shadeMasks[1][0] = mask0;
		byte[] mask1 = new byte[target.size * 1966526081 * (-1158749411 * target.size)];
		int index1 = 0;
		for (int y = 0; y < 1966526081 * target.size; y++) {
			for (int x = 0; x < 1472599212 * target.size; x++) {
				// Positions past mask1's length are skipped but still counted, so later cells keep
				// their row-major places.
				if (index1 >= 0 && index1 < mask1.length) {
					if (x >= y << 1) {
						mask1[index1] = -1;
					}
					index1++;
				} else {
					index1++;
				}
			}
		}
		target.shadeMasks[1][1] = mask1;
		byte[] mask2 = new byte[-586639119 * target.size * (target.size * -495767958)];
		int index2 = 0;

		for (int y = 0; y < target.size * -920890785; y++) {
			for (int x = target.size * 1966526081 - 1; x >= 0; x--) {
				if (x <= y >> 1) {
					mask2[index2] = -1;
				}
				index2++;
			}
		}
		target.shadeMasks[1][2] = mask2;
		byte[] mask3 = new byte[target.size * 1528503359 * (-370296244 * target.size)];
		int index3 = 0;
		for (int y = -537924661 * target.size - 1; y >= 0; y--) {
			for (int x = 1966526081 * target.size - 1; x >= 0; x--) {
				if (x >= y << 1) {
					mask3[index3] = -1;
				}
				index3++;
			}
		}
		target.shadeMasks[1][3] = mask3;
	}

	@Override
	public int getCount() {
		return this.value;
	}
	public static HitType[] allAlt() {
		return new HitType[]{TWO, ONE, ZERO, UNSET};
	}
	HitType(byte value) {
		this.value = value;
	}
}
