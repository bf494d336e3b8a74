package unnamed;

/**
 * A Vorbis floor of type 1, read from the setup: partitions of classes, each class coding a few
 * points of the curve with its books, and the points' x positions (xList, the two ends first).
 * decode reads one packet's values from its books into a FloorCurve.
 */
public class AudioFloor {
	static final int[] RANGES = {256, 128, 86, 64};

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterBooks;
	int[][] subclassBooks;
	int multiplier;
	int range;
	int[] xList;
	/** The point indices in x order. */
	int[] order;
	/** For each point, the point before it in the list nearest below (low) and above (high) it in x. */
	int[] lowNeighbours;
	int[] highNeighbours;

	AudioFloor(BitReader reader) {
		// The first 16 bits are read and dropped before the partition count.
		reader.readBitsChecked(16, -2000000000);
		int partitions = reader.readBitsChecked(5, -2000000000);
		this.partitionClasses = new int[partitions];
		int classes = 0;
		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = reader.readBitsChecked(4, -2000000000);
			// The class count is one past the highest class any partition names, so classes 0, 2,
			// 2 give 3.
			classes = Math.max(classes, this.partitionClasses[i] + 1);
		}
		this.classDimensions = new int[classes];
		this.classSubclasses = new int[classes];
		this.classMasterBooks = new int[classes];
		this.subclassBooks = new int[classes][];
		for (int c = 0; c < classes; ++c) {
			this.classDimensions[c] = reader.readBitsChecked(3, -2000000000) + 1;
			this.classSubclasses[c] = reader.readBitsChecked(2, -2000000000);
			if (this.classSubclasses[c] != 0) {
				this.classMasterBooks[c] = reader.readBitsChecked(8, -2000000000);
			}
			// A class with s subclass bits has 2^s books, and s bits of the master book's symbol
			// choose among them for each point.
			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int j = 0; j < this.subclassBooks[c].length; ++j) {
				// The stored value is one more than the book index, so a stored 0 becomes -1: that
				// point is 0 and no bits are read for it.
				this.subclassBooks[c][j] = reader.readBitsChecked(8, -2000000000) - 1;
			}
		}
		this.multiplier = reader.readBitsChecked(2, -2000000000) + 1;
		// A multiplier of 1 to 4 picks a range of 256, 128, 86 or 64.
		this.range = RANGES[this.multiplier - 1];
		int rangeBits = reader.readBitsChecked(4, -2000000000);
		// Two slots go to the end points, and each partition then adds its class's dimension.
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}
		this.xList = new int[count];
		// xList[0] stays 0, and the right end is 2^rangeBits, for example 128 for rangeBits 7.
		this.xList[1] = 1 << rangeBits;
		int next = 2;
		for (int i = 0; i < partitions; ++i) {
			for (int j = 0; j < this.classDimensions[this.partitionClasses[i]]; ++j) {
				this.xList[next++] = reader.readBitsChecked(rangeBits, -2000000000);
			}
		}
		this.order = new int[count];
		// This is an insertion sort by x. Only strictly greater entries are shifted, so points
		// with equal x keep their list order.
		for (int i = 0; i < count; ++i) {
			int at = i;
			while (at > 0 && this.xList[this.order[at - 1]] > this.xList[i]) {
				this.order[at] = this.order[at - 1];
				--at;
			}
			this.order[at] = i;
		}
		this.lowNeighbours = new int[count];
		this.highNeighbours = new int[count];
		// Points 0 and 1 have no neighbours. For each later point, only the points before it in
		// the list are searched, starting from the two ends.
		for (int i = 2; i < count; ++i) {
			int low = 0;
			int high = 1;
			for (int j = 0; j < i; ++j) {
				if (this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
					low = j;
				}
				if (this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
					high = j;
				}
			}
			this.lowNeighbours[i] = low;
			this.highNeighbours[i] = high;
		}
	}

	/** One packet's floor values; a curve that is not present when the packet's flag bit is clear. */
	FloorCurve decode(BitReader reader, VectorCodebook[] books) {
		// When the flag bit is clear, no further bits of the floor are read.
		if (BitReader.readBitFromReader(reader, 0) == 0) {
			return new FloorCurve(this, null);
		}
		int[] values = new int[this.xList.length];
		// This is the bit count needed to hold range - 1: range 256 gives 8 and range 86 gives 7.
		int bits = BitMath.bitLength(this.range - 1, (byte) 0);
		values[0] = reader.readBitsChecked(bits, -2000000000);
		values[1] = reader.readBitsChecked(bits, -2000000000);
		int next = 2;
		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int c = this.partitionClasses[i];
			int subclassBits = this.classSubclasses[c];
			int subclassMask = (1 << subclassBits) - 1;
			// The master book's symbol packs one subclass choice per point, lowest bits first.
			int choice = subclassBits > 0 ? books[this.classMasterBooks[c]].readSymbol(reader) : 0;
			for (int j = 0; j < this.classDimensions[c]; ++j) {
				int book = this.subclassBooks[c][choice & subclassMask];
				choice >>>= subclassBits;
				values[next++] = book >= 0 ? books[book].readSymbol(reader) : 0;
			}
		}
		return new FloorCurve(this, values);
	}

	/** Same as decode. */
	FloorCurve read(BitReader reader, VectorCodebook[] books) {
		return this.decode(reader, books);
	}
}
