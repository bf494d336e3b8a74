/*
 * Holds the working state for a search over a rows-by-cols grid: a parents grid, a distances grid,
 * and two parallel coordinate queues whose length comes from SlotState.nextPowerOfTwo of a quarter
 * of the cell count. The counters fill, cursor and maxIndex are stored multiplied by one constant,
 * and each reader multiplies by its own constant, so writes go through the setSizes-style setters
 * and reads through the getters. The reset methods set every parent to 0 and every distance to
 * 99999999 before a new search. Static helpers alongside clear some shared caches, compute an id
 * through Clipper and load script definitions through a cache.
 */
package unnamed;

public class Archive {
	/**
	 * Stored as the given value times -1574930361 by the setSizes variants and read back as fill *
	 * 1086959991.
	 */
	int fill;
	/** Read as key * 1050179627 (WorldMapArea.getRegionKey). */
	int key;
	/**
	 * Same rows-by-cols shape as parents; the reset loops index both with the same row and column,
	 * so the two grids must keep matching shapes.
	 */
	final int[][] distances;
	public static Archive2 sharedArchive;
	/** The archive of keyframe animations, one group each (see ByteStream). */
	public static Archive2 modelIndex;
	/**
	 * Parallel to queueX with the same length, so index i of both arrays forms one coordinate
	 * pair.
	 */
	final int[] queueY;
	final int[][] parents;
	/**
	 * Stored as the given value times 2101118595 and read back as cursor * 1050179627.
	 */
	int cursor;
	final int[] queueX;
	public static final int BLOCK_SIZE = 0b001000;
	/**
	 * Set once in the constructor as (slots - 1) * -955404867 and read back as maxIndex *
	 * -1760234091.
	 */
	final int maxIndex;
	static final String LABEL = "wm";
	public static final int MAX_ENTRIES = 256;

	/**
	 * The setSizes variants store both counters the same way; keep these multipliers in step with
	 * getFill and getCursor, or the getters return values unrelated to what was set.
	 */
	void setSizes(int i, int i1) {
		this.fill = i * -1574930361;
		this.cursor = i1 * 2101118595;
	}
	int[][] getDistances() {
		return this.distances;
	}
	/**
	 * Reads row 0, so a grid built with zero rows makes this and the other column-count helpers
	 * throw ArrayIndexOutOfBoundsException.
	 */
	int getColumnCount() {
		return this.parents[0].length;
	}

	public static int fillOf(Archive archive, short s) {
		if (archive == null) {
			return archive.getFillChecked(s);
		}
		// Runtime failures are rethrown through ErrorWrapper.wrap with a short tag naming the
		// method; the other try blocks in this class follow the same pattern.
		try {
			return 1086959991 * archive.fill;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ae(" + ')');
		}
	}
	int getRowCount(int i) {
		try {
			return this.parents.length;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ag(" + ')');
		}
	}

	int getColumnCountAt(int i) {
		try {
			return this.parents[0].length;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.as(" + ')');
		}
	}

	int getFill() {
		return 1086959991 * this.fill;
	}
	public static int columnsOf(Archive archive) {
		return archive.parents[0].length;
	}
	int[] getQueueX(int i) {
		try {
			return this.queueX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.aa(" + ')');
		}
	}
	int[] getQueueY(int i) {
		try {
			return this.queueY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ao(" + ')');
		}
	}

	/**
	 * Run before a search: 99999999 sits above any distance the grid is likely to record, so the
	 * first real distance written to a cell replaces it.
	 */
	void resetCells() {
		for (int row = 0; row < this.parents.length; row++) {
			for (int col = 0; col < this.parents[row].length; col++) {
				this.parents[row][col] = 0;
				this.distances[row][col] = 99999999;
			}
		}
	}
	public static int maxIndexOf(Archive archive, byte b) {
		if (archive == null) {
			archive.getMaxIndexChecked(b);
		}
		try {
			return archive.maxIndex * -1760234091;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.al(" + ')');
		}
	}

	public static int rowLength(Archive archive) {
		return archive.parents[0].length;
	}

	int columnCount() {
		return this.parents[0].length;
	}
	void setSizesAlt(int i, int i1) {
		this.fill = i * -1574930361;
		this.cursor = i1 * 2101118595;
	}

	void resetCellsAlt() {
		for (int row = 0; row < this.parents.length; row++) {
			for (int col = 0; col < this.parents[row].length; col++) {
				this.parents[row][col] = 0;
				this.distances[row][col] = 99999999;
			}
		}
	}

	public static int cursorOf(Archive archive, int i) {
		if (archive == null) {
			archive.getCursorAt(i);
		}
		try {
			return 1050179627 * archive.cursor;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ab(" + ')');
		}
	}
	/**
	 * Throws IllegalStateException as soon as a row exists and b is not negative, so callers must
	 * pass a negative byte; on a grid with zero rows the loop never runs and any b passes.
	 */
	void resetCellsChecked(byte b) {
		try {
			for (int row = 0; row < this.parents.length; row++) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				for (int col = 0; col < this.parents[row].length; col++) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					this.parents[row][col] = 0;
					this.distances[row][col] = 99999999;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.az(" + ')');
		}
	}

	int getFillAlt() {
		return 1086959991 * this.fill;
	}
	int[][] getParents(int i) {
		try {
			return this.parents;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ax(" + ')');
		}
	}
	int getFillB() {
		return 1086959991 * this.fill;
	}
	int getCursor() {
		return 1050179627 * this.cursor;
	}

	int getRowCountAlt() {
		return this.parents.length;
	}

	int[][] getParentsAlt() {
		return this.parents;
	}
	int[][] getDistancesAlt(short s) {
		try {
			return this.distances;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ac(" + ')');
		}
	}
	public static void clearAll(Archive archive) {
		if (archive == null) {
			archive.clearDistances();
		}
		for (int row = 0; row < archive.parents.length; row++) {
			for (int col = 0; col < archive.parents[row].length; col++) {
				archive.parents[row][col] = 0;
				archive.distances[row][col] = 99999999;
			}
		}
	}

	/**
	 * Integer division sets the queue size: a 10 by 10 grid passes 100 / 4 = 25 to
	 * SlotState.nextPowerOfTwo, and both queues get the returned number of slots, with maxIndex
	 * recording that count minus one.
	 */
	Archive(int rows, int cols) {
		this.parents = new int[rows][cols];
		this.distances = new int[rows][cols];
		int slots = SlotState.nextPowerOfTwo(rows * cols / 4, -1689796505);
		this.queueX = new int[slots];
		this.queueY = new int[slots];
		this.maxIndex = -955404867 * (slots - 1);
	}
	void setSizesChecked(int i, int i1, int i2) {
		try {
			this.fill = i * -1574930361;
			this.cursor = i1 * 2101118595;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.af(" + ')');
		}
	}

	int[][] getDistancesCopy() {
		return this.distances;
	}

	int[] getQueueXCopy() {
		return this.queueX;
	}
	int[] getQueueXAlt() {
		return this.queueX;
	}

	int[] getQueueYAlt() {
		return this.queueY;
	}

	int getMaxIndex() {
		return this.maxIndex * -1760234091;
	}
	int getMaxIndexAlt() {
		return this.maxIndex * -1760234091;
	}
	int[][] getDistancesView() {
		return this.distances;
	}

	/**
	 * Drops the references held in ArchiveStore.current and Base64Codec.dataStore and zeroes
	 * CacheCounters.count; mode is not read.
	 */
	static final void clearCaches(int mode) {
		try {
			ArchiveStore.current = null;
			Base64Codec.dataStore = null;
			CacheCounters.count = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.am(" + ')');
		}
	}
	/**
	 * Ignores b and returns whatever Clipper.compute yields for the fixed arguments 98, 198 and
	 * 53.
	 */
	static int readArchiveId(byte b) {
		try {
			return Clipper.compute(98, 198, (byte) 53);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.az(" + ')');
		}
	}
	/**
	 * A cache hit returns the cached definition only when mode is 1 and otherwise throws
	 * IllegalStateException. A miss reads file id from group 16 of ScriptDefinition.archiveSource,
	 * parses it through a ByteBuffer and stores it under id, so a later call with the same id
	 * skips the read.
	 */
	public static ScriptDefinition loadScript(int id, byte mode) {
		try {
			ScriptDefinition cached = (ScriptDefinition) ScriptDefinition.cache.get(id);
			if (null != cached) {
				if (mode != 1) {
					throw new IllegalStateException();
				} else {
					return cached;
				}
			} else {
				byte[] bytes = ScriptDefinition.archiveSource.getFile(16, id, -2032314649);
				ScriptDefinition loaded = new ScriptDefinition(new ByteBuffer(bytes));
				ScriptDefinition.cache.put(loaded, id);
				return loaded;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.az(" + ')');
		}
	}
	int getCursorAt(int i) {
		try {
			return 1050179627 * this.cursor;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ab(" + ')');
		}
	}
	public static int[] getQueueYOf(Archive archive) {
		return archive.queueY;
	}
	int getMaxIndexChecked(byte b) {
		try {
			return this.maxIndex * -1760234091;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.al(" + ')');
		}
	}
	/**
	 * Only distances change: each cell is written 0 and then 99999999, so it ends at 99999999
	 * while parents keep their values.
	 */
	void clearDistances() {
		for (int row = 0; row < this.parents.length; row++) {
			for (int col = 0; col < this.distances[row].length; col++) {
				this.distances[row][col] = 0;
				this.distances[row][col] = 99999999;
			}
		}
	}
	int getFillChecked(short s) {
		try {
			return 1086959991 * this.fill;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ae(" + ')');
		}
	}

	/** This archive's index (ConfigBlock.getIndex), read as index * 158094804. */
	int index;
}
