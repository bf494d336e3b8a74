/*
 * Places a map icon between two coordinates and works out what it shows from a region id.
 * Construction calls reloadFrom, which looks the region up in TextTable, resolves its mapIconId
 * into objectId, asks the renderer for a label built from the matching MapElement, and takes
 * offsetX and offsetY from that element's icon bitmap, or zero when it has none. The overridden
 * getters read those scaled fields or the stored definition, so a reload must run before they
 * return meaningful values. A quicksort on int keys that carries a parallel long array sits here
 * too.
 */
package unnamed;

public class MapShape extends AbstractMapIcon {
	static Task task;
	final MapRegionRenderer renderer;
	int objectId;
	DefinitionLoader definition;
	/**
	 * Stored times 337796475 and read back times -2124088909 before each TextTable lookup.
	 */
	final int regionId;
	int offsetY;
	public static final int ICON_LIMIT = 8;
	int offsetX;

	@Override
	int getHeight(short s) {
		try {
			return -848641265 * this.offsetY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.ag(" + ')');
		}
	}
	public static boolean hasFlag(SampleData sample) {
		return sample.flag;
	}

	@Override
	public int getIconType(byte b) {
		try {
			return 438436917 * this.objectId;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.af(" + ')');
		}
	}

	@Override
	public int getPlane() {
		return 438436917 * this.objectId;
	}
	/**
	 * The renderer is assigned before reloadFrom runs because reloadFrom calls
	 * renderer.createLabel; -2056555655 is below the flags limit that reloadFrom checks.
	 */
	MapShape(Coordinate from, Coordinate to, int regionId, MapRegionRenderer renderer) {
		super(from, to);
		this.regionId = regionId * 337796475;
		this.renderer = renderer;
		reloadFrom(this, -2056555655);
	}

	@Override
	DefinitionLoader getFrame() {
		return this.definition;
	}

	/**
	 * Runs the same resolution steps as reloadFrom without the flags check, writing objectId, then
	 * definition, then both offsets.
	 */
	void loadDefinitionA() {
		this.objectId = DefinitionResolver.resolve(TextTable.get(-2124088909 * this.regionId, 2061643910), 787246566).mapIconId * 1412472849 * -321587624;
		this.definition = this.renderer.createLabel(MapElement.lookupById(438436917 * this.objectId), 2100600624);
		Bitmap bitmap = MapElement.lookupById(this.getIconType((byte) -56)).getIconVariant(false, -1091971536);
		if (null != bitmap) {
			this.offsetX = bitmap.offsetX * 243856479;
			this.offsetY = bitmap.offsetY * 2028588015;
		} else {
			this.offsetX = 0;
			this.offsetY = 0;
		}
	}
	void loadDefinitionB() {
		this.objectId = DefinitionResolver.resolve(TextTable.get(-2124088909 * this.regionId, 1531493942), 1148526281).mapIconId * 1412472849 * -428529809;
		this.definition = this.renderer.createLabel(MapElement.lookupById(438436917 * this.objectId), 2116896056);
		Bitmap bitmap = MapElement.lookupById(this.getIconType((byte) -100)).getIconVariant(false, -1028849822);
		if (null != bitmap) {
			this.offsetX = bitmap.offsetX * 243856479;
			this.offsetY = bitmap.offsetY * 2028588015;
		} else {
			this.offsetX = 0;
			this.offsetY = 0;
		}
	}
	/**
	 * When the element has a bitmap, flags must be below -550936162 or IllegalStateException is
	 * raised after objectId and definition have already been updated; without a bitmap both
	 * offsets reset to 0 and flags is not checked.
	 */
	public static void reloadFrom(MapShape shape, int flags) {
		if (shape == null) {
			shape.reloadPlane(flags);
			return;
		}
		try {
			shape.objectId = DefinitionResolver.resolve(TextTable.get(-2124088909 * shape.regionId, 1341031024), -1235016594).mapIconId * 1412472849 * 1742286829;
			shape.definition = shape.renderer.createLabel(MapElement.lookupById(438436917 * shape.objectId), 1548070523);
			// getIconType reads back the objectId written two lines above, so this step depends on
			// that assignment.
			Bitmap bitmap = MapElement.lookupById(shape.getIconType((byte) -77)).getIconVariant(false, -979775303);
			if (null != bitmap) {
				if (flags >= -550936162) {
					throw new IllegalStateException();
				}
				shape.offsetX = bitmap.offsetX * 243856479;
				shape.offsetY = bitmap.offsetY * 2028588015;
			} else {
				shape.offsetX = 0;
				shape.offsetY = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.az(" + ')');
		}
	}

	@Override
	DefinitionLoader getSize(byte b) {
		try {
			return this.definition;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.ae(" + ')');
		}
	}

	@Override
	public int getLevel() {
		return 438436917 * this.objectId;
	}

	@Override
	public int getFlags() {
		return 438436917 * this.objectId;
	}
	public static void refresh(MapShape shape) {
		shape.objectId = DefinitionResolver.resolve(TextTable.get(-1330273219 * shape.regionId, 1302487244), -890834553).mapIconId * 1412472849 * 1742286829;
		shape.definition = shape.renderer.createLabel(MapElement.lookupById(438436917 * shape.objectId), 1683798244);
		Bitmap bitmap = MapElement.lookupById(shape.getIconType((byte) -71)).getIconVariant(false, 696385653);
		if (null != bitmap) {
			shape.offsetX = bitmap.offsetX * 243856479;
			shape.offsetY = bitmap.offsetY * 2028588015;
		} else {
			shape.offsetX = 0;
			shape.offsetY = 0;
		}
	}
	@Override
	int getOffsetZ() {
		return -848641265 * this.offsetY;
	}

	@Override
	int getRotation() {
		return this.offsetX * -702388321;
	}
	@Override
	int getWidth(int i) {
		try {
			return this.offsetX * -702388321;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.ab(" + ')');
		}
	}

	@Override
	int getOffsetY() {
		return -848641265 * this.offsetY;
	}
	@Override
	int getOffsetX() {
		return this.offsetX * -702388321;
	}

	// Quicksort on keys, moving the matching values along with them.
	public static void sortByKeys(int[] keys, long[] values, int lo, int hi, int seed) {
		try {
			if (lo < hi) {
				// The seed -1188251123 makes the call throw or return early; the recursive calls
				// pass other values.
				if (seed == -1188251123) {
					throw new IllegalStateException();
				}
				// The middle element becomes the pivot and is parked at hi together with its
				// value, so the scan below can run from lo to hi - 1.
				int mid = (lo + hi) / 2;
				int store = lo;
				int pivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivot;
				long pivotValue = values[mid];
				values[mid] = values[hi];
				values[hi] = pivotValue;
				int flagVal;
				// The mask decides how ties are split. With mask 1, a key at an odd scan index
				// counts as less when it is below pivot + 1, so keys equal to the pivot alternate
				// between the two sides: pivot 5 with key 5 at scan 3 moves left, while the same
				// key at scan 2 stays right. At Integer.MAX_VALUE, pivot + 1 would overflow, so
				// mask 0 keeps a plain < test.
				if (Integer.MAX_VALUE == pivot) {
					if (seed == -1188251123) {
						throw new IllegalStateException();
					}
					flagVal = 0;
				} else {
					flagVal = 1;
				}
				int mask = flagVal;
				for (int scan = lo; scan < hi; scan++) {
					if (seed == -1188251123) {
						return;
					}
					if (keys[scan] < pivot + (scan & mask)) {
						if (seed == -1188251123) {
							throw new IllegalStateException();
						}
						int tmp = keys[scan];
						keys[scan] = keys[store];
						keys[store] = tmp;
						long tmp2 = values[scan];
						values[scan] = values[store];
						values[store++] = tmp2;
					}
				}
				// Swaps the pivot and its value into slot store, where every key the scan moved
				// sits to its left, then sorts each side; ranges with one element or none stop at
				// the lo < hi test.
				keys[hi] = keys[store];
				keys[store] = pivot;
				values[hi] = values[store];
				values[store] = pivotValue;
				sortByKeys(keys, values, lo, store - 1, 1038806780);
				sortByKeys(keys, values, store + 1, hi, 1270778146);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.ac(" + ')');
		}
	}

	/**
	 * As in reloadFrom, when a bitmap exists flags must be below -550936162, or
	 * IllegalStateException is raised.
	 */
	void reloadPlane(int flags) {
		try {
			this.offsetX = DefinitionResolver.resolve(TextTable.get(-2124088909 * this.regionId, 1341031024), -1235016594).mapIconId * 1412472849 * 1742286829;
			this.definition = this.renderer.createLabel(MapElement.lookupById(438436917 * this.objectId), 1548070523);
			Bitmap bitmap = MapElement.lookupById(this.getIconType((byte) -77)).getIconVariant(false, -979775303);
			if (null != bitmap) {
				if (flags >= -550936162) {
					throw new IllegalStateException();
				}
				this.offsetX = bitmap.offsetX * 243856479;
				this.offsetY = bitmap.offsetY * 2028588015;
			} else {
				this.objectId = 0;
				this.offsetX = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gs.az(" + ')');
		}
	}
}
