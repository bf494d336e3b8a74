/*
 * Decodes definitions of archive type 5 from opcode byte streams and caches them by id. The three
 * loader methods share one path: on a cache hit they return the cached object, and otherwise they
 * read bytes from the archive given to setSource, decode them and store the result. Decoding keeps
 * only a value from opcode 2 and a parameter table from opcode 249. The getters read int or string
 * parameters from that table, falling back to the value the caller supplies.
 */
package unnamed;

public class ObjectDefinition extends LinkedNode {

	public static LruCache cache;

	static final int FLAG_A = 4;

	static final int FLAG_B = 2;

	final NodeHashTable2 store;

	public static final int TYPE = 5;

	public final int index;

	static {
		cache = new LruCache(64);
	}

	public static void setSource(Archive2 archive) {
		// The archive must be set before any cache miss, since all three loaders read it from this
		// static field.
		SoftByteRef.archive = archive;
	}

	public static ObjectDefinition lookupCached(int id) {
		ObjectDefinition cached = (ObjectDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		} else {
			// On a miss, the archive's file for TYPE and this id is decoded and cached under id,
			// so later calls return the same instance.
			byte[] data = SoftByteRef.archive.getFile(TYPE, id, -1506492378);
			ObjectDefinition definition = new ObjectDefinition(new ByteBuffer(data));
			cache.put(definition, id);
			return definition;
		}
	}

	public int getIntValue(int key, int fallback, byte flag) {
		try {
			// The flag argument is unused; a missing key returns the fallback.
			return ClientShutdown.getIntParamOr(this.store, key, fallback);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oc.ae(" + ')');
		}
	}

	public String getStringValue(int key, String fallback, byte flag) {
		try {
			return ClientShutdown.getStringParamOr(this.store, key, fallback);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oc.ab(" + ')');
		}
	}

	public int getIntAt(int key, int fallback) {
		return ClientShutdown.getIntParamOr(this.store, key, fallback);
	}

	public static ObjectDefinition loadDefinition(int id) {
		ObjectDefinition cached = (ObjectDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = SoftByteRef.archive.getFile(TYPE, id, -751956593);
			ObjectDefinition definition = new ObjectDefinition(new ByteBuffer(data));
			cache.put(definition, id);
			return definition;
		}
	}

	public static ObjectDefinition fetchDefinition(int id) {
		ObjectDefinition cached = (ObjectDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = SoftByteRef.archive.getFile(TYPE, id, -1228399928);
			ObjectDefinition definition = new ObjectDefinition(new ByteBuffer(data));
			cache.put(definition, id);
			return definition;
		}
	}

	ObjectDefinition(ByteBuffer buffer) {
		int value = 0;
		NodeHashTable2 table = null;
		// A null buffer or null data skips decoding, which leaves value at 0 and the table empty.
		if(buffer != null && buffer.data != null) {
			// Reads opcodes until the terminating zero.
			while (true) {
				int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
				if (0 == opcode) {
					break;
				}

				// Any opcode other than 2 or 249 carries no payload here, so the loop reads the
				// next opcode straight away.
				switch (opcode) {
					case 2:
						value = ByteBuffer.readUShortStaticC(buffer, -1413961900);
						break;
					case 249:
						// The current table is passed in, and the result replaces it, so a
						// repeated opcode 249 builds on the earlier table.
						table = IndexRange.isStatic(buffer, table, 1978086108);
				}
			}
		}

		// Stores the opcode 2 value times a fixed constant, or 0 when opcode 2 never appears.
		this.index = 1739391975 * value;
		// Without opcode 249, a one-bucket table is created so that the getters always have a
		// store to query.
		if (table == null) {
			this.store = new NodeHashTable2(1);
		} else {
			this.store = table;
		}

	}

	public String getStringAt(int key, String fallback) {
		return ClientShutdown.getStringParamOr(this.store, key, fallback);
	}

	public String getStringAlt(int key, String fallback) {
		return ClientShutdown.getStringParamOr(this.store, key, fallback);
	}

}
