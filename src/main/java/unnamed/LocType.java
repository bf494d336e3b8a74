/*
 * Decodes one definition record from archive group 15 into model ids, at most eight colour groups,
 * and settings held in a StateHolder2. The record is a stream of opcodes: a zero byte ends it, and
 * each other opcode reads its own fields. The static lookups all share one LruCache. On a hit they
 * return the cached object. On a miss they fetch the bytes from ArchiveStore.archive, build the
 * object, cache it and return it. The instance getters only read state the constructor filled in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LocType extends LinkedNode {

	/**
	 * TYPE_D and TYPE_B are the opcodes 3 and 4 that the constructor matches; opcode 2 is matched
	 * by a literal instead.
	 */
	static final int TYPE_A = 2;
	static final int TYPE_B = 4;
	static final int TYPE_D = 3;
	final int[] modelIds;
	static final int TYPE_E = 1;
	/**
	 * Same value as the literal per-group colour limit the constructor checks.
	 */
	static final int MAX_GROUPS = 48;

	public static final int FLAG_Q = 8;

	final int id;
	/**
	 * Filled only by opcodes 3 and 4 during decoding.
	 */
	final StateHolder2 modelData;

	/**
	 * Holds up to 16 decoded records and is shared by every lookup and clear method here.
	 */
	static LruCache cache = new LruCache(16);

	public static final int TYPE_F = 8;

	public int getModelCount(byte tag) {
		try {
			int len;
			// With no model ids the count is 0 whatever the tag; with ids, a tag of 60 or less
			// throws.
			if (null != modelIds) {
				if (tag <= 60) {
					throw new IllegalStateException();
				}

				len = modelIds.length;
			} else {
				len = 0;
			}

			return len;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorWrapper.wrap, labelled with a short
			// tag; the other wrapped getters do the same.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pg.ag(").append(')').toString());
		}
	}

	public int getGroupCount(int tag) {
		try {
			return groups.size();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pg.ax(").append(')').toString());
		}
	}

	public StateHolder2 getModelData(int tag) {
		try {
			return modelData;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pg.aa(").append(')').toString());
		}
	}

	/**
	 * Field initializers run before the constructor body even though this one is declared lower
	 * down, so the list exists when decoding adds to it.
	 */
	final List groups = new ArrayList<>(8);

	/**
	 * An index outside 0 to size-1 throws IndexOutOfBoundsException; there is no wrapping here.
	 */
	public static ModelColors getGroupAt(LocType loc, int index) {
		return (ModelColors) loc.groups.get(index);
	}

	/**
	 * Returns the stored id scaled by the same constant used in getIdOf and getIdAlt.
	 */
	public int getIdValue(byte tag) {
		try {
			return id * 874995967;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pg.ab(").append(')').toString());
		}
	}

	public ModelColors getGroupItem(int index, byte tag) {
		try {
			return (ModelColors) groups.get(index);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pg.ac(").append(')').toString());
		}
	}

	public static LocType lookup(int key) {
		LocType built = (LocType) cache.get(key);
		if (null != built) {
			return built;
		}
		// Only a cache miss reads the shared archive, so it must be set through setStore before
		// the first miss.
		byte[] data = ArchiveStore.archive.fetchFile(15, key, -923256858);
		built = new LocType(new ByteBuffer(data), key);
		// The value comes first and the key second, the reverse of get.
		cache.put(built, key);
		return built;
	}

	public static LocType lookupB(int key) {
		LocType built = (LocType) cache.get(key);
		if (null != built) {
			return built;
		}
		byte[] data = ArchiveStore.archive.fetchFile(15, key, -777243510);
		built = new LocType(new ByteBuffer(data), key);
		cache.put(built, key);
		return built;
	}

	public ModelColors getGroup(int index) {
		return (ModelColors) groups.get(index);
	}

	/**
	 * Replaces the archive that every lookup reads on a cache miss; records already cached are not
	 * reloaded.
	 */
	public static void setStore(Archive2 store) {
		ArchiveStore.archive = store;
	}

	/**
	 * All three clear methods empty the same cache, so later lookups decode again.
	 */
	public static void clearCacheA() {
		LruCache.clearAll(cache);
	}

	public static void clearCacheB() {
		LruCache.clearAll(cache);
	}

	public static void clearCacheC() {
		LruCache.clearAll(cache);
	}

	public static int getIdOf(LocType loc) {
		return loc.id * 874995967;
	}

	public static LocType lookupC(int key) {
		LocType built = (LocType) cache.get(key);
		if (null != built) {
			return built;
		}
		byte[] data = ArchiveStore.archive.fetchFile(15, key, -1382632228);
		built = new LocType(new ByteBuffer(data), key);
		cache.put(built, key);
		return built;
	}

	public int getModelLength() {
		return null != modelIds ? modelIds.length : 0;
	}

	LocType(ByteBuffer val, int locId) {
		modelData = new StateHolder2();
		id = -132669697 * locId;
		int[] ids = null;
		// Null input or an empty buffer leaves modelIds null and no groups, so the counts read 0
		// and the id getters return -1.
		if (null != val && val.data != null) {

			while (true) {
				// Loops until a zero opcode. An opcode with no branch reads nothing further, and
				// the loop moves on to the next byte.
				int code = ByteBuffer.readUByteStatic2(val, -346779531);
				if (0 == code) {
					break;
				}
				int idx;
				if (1 == code) {
					idx = ByteBuffer.readUByteStatic2(val, -346779531);
					// A repeated opcode 1 replaces the earlier array rather than appending to it.
					ids = new int[idx];

					for (int i = 0; i < idx; ++i) {
						ids[i] = ByteBuffer.readUShortStaticC(val, 0);
					}
				} else if (2 == code) {
					// Both shorts are scaled by 20, so a stored 150 becomes 3000.
					int primary = ByteBuffer.readUShortStaticC(val, 0) * 20;
					int secondary = ByteBuffer.readUShortStaticC(val, 0) * 20;
					idx = ByteBuffer.readUByteStatic2(val, -346779531);
					int[] colors = new int[idx];

					for (int j = 0; j < idx; ++j) {
						colors[j] = ByteBuffer.readUShortStaticC(val, 0);
					}

					// Oversized or surplus groups are still read in full so the stream stays
					// aligned, but they are then dropped. For example, a count of 50 consumes 50
					// shorts and adds nothing.
					if (idx <= 48 && groups.size() < 8) {
						groups.add(new ModelColors(colors, primary, secondary));
					}
				} else if (TYPE_D == code) {
					idx = ByteBuffer.readUByteStatic2(val, -346779531);
					// The byte indexes AnimationFrame2.byIndex directly, so an index past its end
					// throws.
					AnimationFrame2 frame = AnimationFrame2.byIndex[idx];
					int target = ByteBuffer.readUShortStaticC(val, 0) * 20;
					modelData.setTargetTag(frame, target, (byte) 23);
				} else if (TYPE_B == code) {
					// Same layout as opcode 3, but the scaled value goes to setSource.
					idx = ByteBuffer.readUByteStatic2(val, -346779531);
					AnimationFrame2 frame = AnimationFrame2.byIndex[idx];
					int source = ByteBuffer.readUShortStaticC(val, 0) * 20;
					modelData.setSource(frame, source, -388881497);
				}
			}
		}
		// Assigned once, after the whole loop, because the field is final.
		modelIds = ids;
	}

	public static LocType lookupD(int key) {
		LocType built = (LocType) cache.get(key);
		if (null != built) {
			return built;
		}
		byte[] data = ArchiveStore.archive.fetchFile(15, key, -997029302);
		built = new LocType(new ByteBuffer(data), key);
		cache.put(built, key);
		return built;
	}

	public int getIdAlt() {
		return id * 874995967;
	}

	public int modelCount() {
		return null != modelIds ? modelIds.length : 0;
	}

	public int getModelId(int index, int tag) {
		try {
			int modelId;
			if (null != modelIds) {
				// Apart from this one tag value, the call returns the id at the index, or -1 when
				// there are no ids; an out-of-range index fails and is wrapped.
				if (tag == -46986528) {
					throw new IllegalStateException();
				}

				modelId = modelIds[index];
			} else {
				modelId = -1;
			}

			return modelId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pg.as(").append(')').toString());
		}
	}

	public int modelIdAt(int index) {
		// Returns -1 when no model ids were decoded; otherwise an invalid index throws
		// ArrayIndexOutOfBoundsException.
		return null != modelIds ? modelIds[index] : -1;
	}

	public ModelColors groupAt(int index) {
		return (ModelColors) groups.get(index);
	}

	public static void setStoreAlt(Archive2 store) {
		ArchiveStore.archive = store;
	}

	public int modelIdCount() {
		return null != modelIds ? modelIds.length : 0;
	}

}
