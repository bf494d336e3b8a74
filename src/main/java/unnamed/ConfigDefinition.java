/*
 * Decodes definitions made of per-slot int arrays plus optional decoded object arrays, read by id
 * from a static archive and kept in a shared LRU cache. loadDefinition and loadDefinitionCached
 * check the cache first; on a miss they read the bytes from the archive, parse them with the
 * constructor and store the result under the id. One of the archive setters must have run before
 * the first cache miss. A separate static helper builds a model for a widget definition and stores
 * it on that definition.
 */
package unnamed;

public class ConfigDefinition extends LinkedNode {
	/**
	 * Built with 64 and keyed by definition id; both flushCache and resetCache clear it, so later
	 * loads read from the archive again.
	 */
	static LruCache cache = new LruCache(64);

	static Archive2 archive;

	public final int[][] intData;

	public final Object[][] objectData;

	static final int MAX_SIZE = 4;

	static final int TYPE_NONE = 1;

	static final int END_MARKER = 255;

	/**
	 * Returns def.modelCache when set; otherwise loads the model by def's decoded id, returns null
	 * if none exists, transforms and builds it, and stores the result on def so later calls skip
	 * the load.
	 */
	public static ModelData loadWidgetModel(Options options, WidgetDefinition def) {
		if (options == null) {
			options.prepare();
		}

		ModelData cached = def.modelCache;
		if (cached != null) {
			return cached;
		} else {
			Model2 model = Model2.load(DateRangeEntry.modelArchive, 1320690989 * def.modelId, 0);
			if (null == model) {
				return null;
			} else {
				// Translation is skipped only when all three decoded values equal 128; if any one
				// differs, all three are applied.
				if (128 != -1567835707 * options.scaleX || -1367777757 * options.scaleZ != 128 || 128 != 58165945 * options.scaleY) {
					model.translate(options.scaleX * -1567835707, options.scaleZ * -1367777757, 58165945 * options.scaleY);
				}
				options.applyModel(model, def, -2062266506);
				// The first two arguments add a fixed 64 and 768 to the decoded offsets; the last
				// three are constants.
				ModelData result = model.buildModelData(64 + 1845819663 * options.offsetX, 768 + -1636300529 * options.offsetY, -50, -10, -50);
				result.hasLegacyBounds = true;
				def.modelCache = result;
				return result;
			}
		}
	}

	public Object[][] getObjectData() {
		return objectData;
	}

	public int[][] getIntData() {
		return intData;
	}

	public static void flushCache() {
		LruCache.clear(cache);
	}

	public static void setArchive(Archive2 archive) {
		ConfigDefinition.archive = archive;
	}

	public static void setArchiveOverride(Archive2 archive) {
		ConfigDefinition.archive = archive;
	}

	public static void resetCache() {
		LruCache.clear(cache);
	}

	public static void setArchiveFallback(Archive2 archive) {
		ConfigDefinition.archive = archive;
	}

	public static ConfigDefinition loadDefinition(int id) {
		ConfigDefinition definition = (ConfigDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		}
		byte[] data = archive.readFile(-1466087862, id, -644551988);
		// A maxIndex of -1 sets no minimum size, so data without opcode 1 leaves both arrays null.
		ConfigDefinition created = new ConfigDefinition(new ByteBuffer(data), id, -1);
		cache.put(created, id);
		return created;
	}

	public static ConfigDefinition loadDefinitionCached(int id) {
		ConfigDefinition definition = (ConfigDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		}
		byte[] data = archive.readFile(39, id, -1938956184);
		ConfigDefinition created = new ConfigDefinition(new ByteBuffer(data), id, -1);
		cache.put(created, id);
		return created;
	}

	ConfigDefinition(ByteBuffer buffer, int id, int maxIndex) {
		int[][] ints = (int[][]) null;
		Object[][] objs = (Object[][]) null;
		if (null != buffer && null != buffer.data) {
			// Each pass reads one opcode byte: 0 assigns the fields and returns, 1 reads a table,
			// and any other value matches no case, so the next byte is read.
			while (true) {
				switch (ByteBuffer.readUByteStatic2(buffer, -346779531)) {
					case 0:
						if (null == ints && maxIndex >= 0) {
							ints = new int[maxIndex][];
						}

						if (null == objs && maxIndex >= 0) {
							objs = new Object[maxIndex][];
						}
						this.intData = ints;
						this.objectData = objs;
						return;
					case 1:
						Object[][] objs1 = objs;
						// The table size is the encoded byte or maxIndex, whichever is larger.
						ints = new int[Math.max(ByteBuffer.readUByteStatic2(buffer, -346779531), maxIndex)][];
						int code = ByteBuffer.readUByteStatic2(buffer, -346779531);
						while (255 != code) {
							// The low seven bits pick the slot and the high bit says objects
							// follow; e.g. code 0x83 fills slot 3 and reads objects, while 0x05
							// fills slot 5 with ints only.
							int index = code & 0x7f;
							int hasObjects = 0 != (code & 0x80) ? 1 : 0;
							int[] block = new int[ByteBuffer.readUByteStatic2(buffer, -346779531)];
							for (int j = 0; j < block.length; j++) {
								block[j] = ByteBuffer.readUShortStaticC(buffer, 26360);
							}
							ints[index] = block;
							if (hasObjects != 0) {
								if (null == objs1) {
									// Created on the first entry that has objects, with the same
									// length as the int table.
									objs1 = new Object[ints.length][];
								}

								Object[][] objs3 = objs1;
								int idx = index;
								int count = ByteBuffer.readUShortStaticC(buffer, 32343);
								// Objects are stored row by row: with 2 ints and count 3, six
								// objects are read, and the object for column col of row rep lands
								// at col + rep * 2.
								Object[] objBlock = new Object[count * block.length];
								for (int rep = 0; rep < count; rep++) {
									for (int col = 0; col < block.length; col++) {
										objBlock[col + rep * block.length] = TypeLookup.lookup(block[col], 447096713).decode(buffer, 827988912);
									}
								}
								objs3[idx] = objBlock;
							}

							code = ByteBuffer.readUByteStatic2(buffer, -346779531);
						}
						objs = objs1;
						continue;
				}

			}
		} else {
			// Without buffer data nothing is parsed, and with maxIndex -1 both fields stay null.
			if (null == ints && maxIndex >= 0) {
				ints = new int[maxIndex][];
			}

			if (null == objs && maxIndex >= 0) {
				objs = new Object[maxIndex][];
			}
			this.intData = ints;
			this.objectData = objs;
		}
	}

	public static void applyVisibility(WidgetState state, boolean visible) {
		if (state == null) {
			state.setVisible(visible);
		} else {
			return;
		}
	}

	public static void replaceArchive(Archive2 archive) {
		setArchiveOverride(archive);
	}
}
