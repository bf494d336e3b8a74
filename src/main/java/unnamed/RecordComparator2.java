/*
 * Orders Node4 records by the sort key each one returns for key type 16, ascending or descending
 * as fixed at construction, and loads a packed sprite table from a byte array into static arrays
 * on ModelLoader2, ColorTable, RegionHelper and Codes. The comparison entry points all funnel into
 * compareRecords, which hands the two keys to Definition.compareValues in an order chosen by the
 * direction. loadTables reads its header from the end of the data and then decodes pixel data from
 * the start, so readers of those static arrays must run after it.
 */
package unnamed;

import java.util.Comparator;

public class RecordComparator2 implements Comparator {

	/**
	 * When false, every comparison passes the second record's key first, so the resulting order is
	 * reversed.
	 */
	final boolean ascending;

	public static final int INDEX_WIDTH = 2;

	static final int KEY_TYPE = 16;

	public static final int ENTRY_WIDTH = 76;

	public RecordComparator2(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean isSameReference(Object obj) {
		// Object.equals compares references, so this and isSameInstance are true only for this
		// exact comparator instance.
		return super.equals(obj);
	}

	public boolean isSameInstance(Object obj) {
		return super.equals(obj);
	}

	public int compareUnchecked(Object first, Object second) {
		return this.compareRecords((Node4) first, (Node4) second, -2097789335);
	}

	int compareOrdered(Node4 first, Node4 second) {
		// Gives the same result as compareRecords, but without its guard check or exception
		// wrapping.
		return this.ascending ? Definition.compareValues(first.getSortKey((byte) 16), second.getSortKey((byte) 16), 1600959519) : Definition.compareValues(second.getSortKey((byte) 16), first.getSortKey((byte) 16), 1600959519);
	}

	int compareRecords(Node4 first, Node4 second, int guard) {
		try {
			if (this.ascending) {
				// Every caller in this class passes a value below -1886357123, such as -1974561099
				// from compare, so this check does not fire on those paths.
				if (guard >= -1886357123) {
					throw new IllegalStateException();
				}
				return Definition.compareValues(first.getSortKey((byte) 16), second.getSortKey((byte) 16), 1600959519);
			}
			return Definition.compareValues(second.getSortKey((byte) 16), first.getSortKey((byte) 16), 1600959519);
		} catch (RuntimeException e) {
			// Any RuntimeException from casting or key comparison is rethrown through ErrorWrapper
			// with a fixed tag.
			throw ErrorWrapper.wrap(e, "ys.az(" + ')');
		}
	}

	public int compare(Object o1, Object o2) {
		try {
			return this.compareRecords((Node4) o1, (Node4) o2, -1974561099);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ys.compare(" + ')');
		}
	}

	public int compareObjects(Object first, Object second) {
		return this.compareRecords((Node4) first, (Node4) second, -2147024240);
	}

	public boolean equals(Object obj) {
		try {
			return super.equals(obj);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ys.equals(" + ')');
		}
	}

	static void loadTables(byte[] data, int guard) {
		try {
			ByteBuffer buffer = new ByteBuffer(data);
			// the table header is stored at the end of the data
			buffer.position = (data.length - 2) * -1095856699;
			// The count is read from the last two bytes, after the position is set from
			// data.length - 2, and it sizes all five per-entry arrays below.
			ModelLoader2.count = ByteBuffer.readUShortStaticC(buffer, 1707980289) * 1826761615;
			ModelLoader2.spriteIds = new int[1616155503 * ModelLoader2.count];
			ModelLoader2.indexKeys = new int[ModelLoader2.count * 1616155503];
			ColorTable.widths = new int[1616155503 * ModelLoader2.count];
			RegionHelper.sharedBuffer = new int[1616155503 * ModelLoader2.count];
			ModelLoader2.pixelData = new byte[ModelLoader2.count * 1616155503][];
			// Seeks back from the end to a spot computed from the data length and the count, where
			// the two offsets and the palette-size byte are stored.
			buffer.position = -1095856699 * (data.length - 7 - ModelLoader2.count * 44342136);
			ModelLoader2.offsetX = ByteBuffer.readUShortStaticC(buffer, 1410422866) * 1527476973;
			ModelLoader2.offsetY = ByteBuffer.readUShortStaticC(buffer, -767132224) * 1330952715;
			// The stored byte is one less than the real size, so 0 gives a one-entry palette.
			int paletteSize = (ByteBuffer.readUByteStatic2(buffer, -346779531) & 255) + 1;

			int index;
			for (index = 0; index < ModelLoader2.count * 1616155503; ++index) {
				// The shared arrays are already allocated, so a wrong guard returns or throws with
				// the tables only partly filled.
				if (guard != -1108124092) {
					return;
				}

				ModelLoader2.spriteIds[index] = ByteBuffer.readUShortStaticC(buffer, -436762751);
			}

			for (index = 0; index < ModelLoader2.count * 1616155503; ++index) {
				if (guard != -1108124092) {
					return;
				}

				ModelLoader2.indexKeys[index] = ByteBuffer.readUShortStaticC(buffer, -433462387);
			}

			for (index = 0; index < ModelLoader2.count * 1616155503; ++index) {
				if (guard != -1108124092) {
					throw new IllegalStateException();
				}

				ColorTable.widths[index] = ByteBuffer.readUShortStaticC(buffer, -715078765);
			}

			for (index = 0; index < ModelLoader2.count * 1616155503; ++index) {
				if (guard != -1108124092) {
					throw new IllegalStateException();
				}

				RegionHelper.sharedBuffer[index] = ByteBuffer.readUShortStaticC(buffer, -996484208);
			}

			// The palette's three-byte colours sit just before that header block.
			buffer.position = (data.length - 7 - ModelLoader2.count * 44342136 - (paletteSize - 1) * 3) * -1095856699;
			Codes.palette = new int[paletteSize];

			// Entry 0 is never read and stays 0.
			for (index = 1; index < paletteSize; ++index) {
				if (guard != -1108124092) {
					return;
				}

				Codes.palette[index] = buffer.readUMedium(-758448158);
				if (0 == Codes.palette[index]) {
					if (guard != -1108124092) {
						throw new IllegalStateException();
					}

					// A stored zero becomes 1, so after loading only entry 0 can be zero.
					Codes.palette[index] = 1;
				}
			}

			// Per-entry pixel data starts at the beginning of the buffer, in entry order.
			buffer.position = 0;

			for (index = 0; index < ModelLoader2.count * 1616155503; ++index) {
				if (guard != -1108124092) {
					return;
				}

				int width = ColorTable.widths[index];
				int height = RegionHelper.sharedBuffer[index];
				int area = width * height;
				byte[] pixels = new byte[area];
				ModelLoader2.pixelData[index] = pixels;
				int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
				int columnMajorValue;
				// Bit 0 of the flags byte means pixels are stored column by column.
				if ((flags & 1) == 1) {
					if (guard != -1108124092) {
						return;
					}

					columnMajorValue = 1;
				} else {
					columnMajorValue = 0;
				}

				int columnMajor = columnMajorValue;
				int skipValue;
				if (2 == (flags & 2)) {
					if (guard != -1108124092) {
						throw new IllegalStateException();
					}

					skipValue = 1;
				} else {
					skipValue = 0;
				}

				int skipExtra = skipValue;
				int x;
				int y;
				if (columnMajor == 0) {
					if (guard != -1108124092) {
						throw new IllegalStateException();
					}

					for (x = 0; x < area; ++x) {
						if (guard != -1108124092) {
							throw new IllegalStateException();
						}

						pixels[x] = ByteBuffer.readByteStatic(buffer, (byte) 17);
					}
				} else {
					for (x = 0; x < width; ++x) {
						if (guard != -1108124092) {
							return;
						}

						for (y = 0; y < height; ++y) {
							if (guard != -1108124092) {
								throw new IllegalStateException();
							}

							// Placement is always row-major: for width 3, height 2, successive
							// bytes land at indices 0, 3, 1, 4, 2, 5.
							pixels[x + width * y] = ByteBuffer.readByteStatic(buffer, (byte) 17);
						}
					}
				}

				// Bit 1 moves the position forward by an amount derived from area, so the next
				// entry's flags byte is read after that extra block.
				if (skipExtra != 0) {
					if (guard != -1108124092) {
						throw new IllegalStateException();
					}

					buffer.position += -1095856699 * area;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ys.aj(" + ')');
		}
	}

	public static int getRecordSize(Node2 node) {
		return node == null ? node.getSize() : -12931133 * node.size;
	}

	public static Object[] getRow(Table table, int row) {
		// Returns null when the table has no rows; a row outside the array throws
		// ArrayIndexOutOfBoundsException.
		return table.rows == null ? null : table.rows[row];
	}

}
