package unnamed;

/**
 * A script array: elements of one kind (ArrayKind.INT, LONG or OBJECT), kept in the backing array
 * for that kind, of which the first size are in use. dirty is set whenever elements move, so that
 * whoever keeps something derived from their order knows to rebuild it.
 */
public class IntArrayList {
	ArrayKind kind;
	int size;
	int[] ints;
	long[] longs;
	Object[] objects;
	boolean dirty;

	IntArrayList(ArrayKind kind, int size) {
		this.kind = kind;
		this.size = size;
		// Only the array for kind is made; the other two stay null.
		if (kind == ArrayKind.INT) {
			this.ints = new int[size];
		} else if (kind == ArrayKind.LONG) {
			this.longs = new long[size];
		} else {
			// Any kind other than INT or LONG gets an object array.
			this.objects = new Object[size];
		}
	}

	int size(int guard) {
		return this.size;
	}

	int[] intArray(int guard) {
		return this.ints;
	}

	long[] longArray(int guard) {
		return this.longs;
	}

	static Object[] objectArray(IntArrayList list, int guard) {
		return list.objects;
	}

	/**
	 * Writes the array as Decoder.decode reads it: its kind (a byte: 0 int, 1 long, 2 object), its
	 * size (an int), then the elements in use, as ints, as 8-byte longs or as strings. The elements
	 * of an object array must be strings.
	 */
	void writeValue(ByteBuffer buffer, byte guard) {
		ByteBuffer.writeByteStatic(buffer, this.kind == ArrayKind.INT ? 0 : this.kind == ArrayKind.LONG ? 1 : 2, (byte) 0);
		buffer.writeInt(this.size, 0);
		// Writes exactly size elements; the count before them tells the reader how many follow.
		for (int i = 0; i < this.size; i++) {
			if (this.kind == ArrayKind.INT) {
				buffer.writeInt(this.ints[i], 0);
			} else if (this.kind == ArrayKind.LONG) {
				buffer.writeLong64(this.longs[i]);
			} else {
				// An element that is not a string throws ClassCastException here.
				ByteBuffer.writeStringStatic(buffer, (String) this.objects[i], (short) 1000);
			}
		}
	}

	/** The level this list was last computed at, read as level * -1240208595 (LevelEntry.levelOf). */
	int level;

	/** Computes the level: the number of elements in use. */
	int computeLevel() {
		// Stored multiplied as level is read; the plain size is returned.
		level = this.size * -1987928923;
		return this.size;
	}
}
