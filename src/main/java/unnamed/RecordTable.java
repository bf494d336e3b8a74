/*
 * Keeps a growable, slot-indexed array of struct entries and updates it from a BitBuffer through
 * two kinds of message. Entry messages (readEntries and its variants) each give a slot, an
 * optional struct id with a key, and then every value of that struct. Value messages (readValues
 * and its variants) each patch one typed value in an entry that already exists. Every read loop
 * runs until the buffer position reaches the given end offset. Entry additions and removals are
 * reported through notifyChange. Lookups by slot or by key read the same shared array, and clear,
 * clearEntries and resetTable drop every entry without any notification.
 */
package unnamed;

import java.util.Arrays;

/**
 * The struct table the server pushes (GameSession's STRUCT_TABLE and STRUCT_TABLE_VALUES): entries
 * by slot, each a struct id, a key and the struct's three typed value arrays. An entry added or
 * removed runs script 85 with the struct id, the slot and the key (-1 on removal).
 */
public class RecordTable {

	/**
	 * Starts empty and grows only to the highest slot index read plus one, so a null element means
	 * an empty slot; only the clearing methods shrink it.
	 */
	CacheEntry[] entries = new CacheEntry[0];



	static final int DEFAULT_SIZE = 7;

	/**
	 * Read struct instances until the buffer reaches endOffset.
	 */
	public void readEntries(BitBuffer buffer, int endOffset, int cycle_)
	{
		try
		{
			// The end offset is checked only between entries, so each entry is always read in full
			// even if it runs past endOffset.
			while (buffer.position * 702114061 < endOffset)
			{
				if (cycle_ == 1156537225) throw new IllegalStateException();
				
				int entryIdx = ByteBuffer.readIndex(buffer, -346779531);
				// Grows the array so the slot fits, e.g. slot 5 on a length-2 array gives length
				// 6, with slots 2 to 4 left null.
				if (entryIdx >= entries.length)
				{
					if (cycle_ == 1156537225) throw new IllegalStateException();
					
					entries = Arrays.copyOf(entries, entryIdx + 1);
				}

				// readEntry does both the decoding and the change notifications for this slot.
				readEntry(entryIdx, buffer, 1762245209);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "xh.af(" + ')');
		}
	}

	/**
	 * Application of values to the given RecordTable object.
	 */
	public static void applyValues(RecordTable table, BitBuffer buffer, int endOffset) {
		if(table==null) {
			table.safeEntryAt(endOffset);
		}
		while (buffer.position * 702114061 < endOffset) {
			int entryIdx = ByteBuffer.readIndex(buffer, -346779531);
			// This single int is passed to four helpers that give the value's base type, the
			// struct id it belongs to, the slot within the value array and which of the three
			// arrays to write.
			int fieldType = buffer.readInt((byte) 1);
			Object value = null;
			// Base type 2 reads an int, 3 a long and 4 a string; any other type reads nothing and
			// leaves value null, which is still stored if the entry matches.
			switch (FriendManager.getBaseType(fieldType, (byte) -109).typeId * -900901303) {
			case 2:
				value = buffer.readInt((byte) 1);
				break;
			case 3:
				value = buffer.readLong(1604974912);
				break;
			case 4:
				value = buffer.readString(5651073);
				break;
			}

			// The value is read before this check so the buffer stays aligned even when the patch
			// is dropped for an out-of-range slot, an empty slot or a struct id mismatch.
			if (entryIdx < table.entries.length && table.entries[entryIdx] != null
					&& table.entries[entryIdx].structId * -38539607 == TypedKeys.structIdOf(fieldType, (byte) 75)) {
				int slotIdx = ClientStateAccessor.toUnsignedShort(fieldType, (byte) 23);
				// Kind 0 writes extraValues, 1 writes primaryValues and 2 writes secondaryValues;
				// any other kind discards the value.
				switch (KindDecoder.decode(fieldType, (byte) 101).kind * 33726487) {
				case 0:
					table.entries[entryIdx].extraValues[slotIdx] = value;
					break;
				case 1:
					table.entries[entryIdx].primaryValues[slotIdx] = value;
					break;
				case 2:
					table.entries[entryIdx].secondaryValues[slotIdx] = value;
					break;
				}
			}
		}
	}

	/**
	 * Lookup entry by object id in the given table array.
	 */
	public static CacheEntry findByKey(RecordTable table, long objectId) {
		CacheEntry[] entries = table.entries;
		// Linear scan in slot order, so with duplicate keys the lowest slot wins; returns null for
		// an empty table or no match.
		for (int i = 0; i < entries.length; i++) {
			CacheEntry entry = entries[i];
			if (null != entry && -5931402327633732889L * entry.key == objectId) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Retrieve entry by object id.
	 */
	public static CacheEntry lookupByKey(RecordTable table, long objectId) {
		if (table == null) {
			table.findEntry(objectId);
		}
		try {
			CacheEntry[] entries = table.entries;
			for (int i = 0; i < entries.length; i++) {
				CacheEntry entry = entries[i];
				if (null != entry && -5931402327633732889L * entry.key == objectId) {
					return entry;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.as(" + ')');
		}
	}

	/**
	 * Read entry data at the specified index.
	 */
	void readEntry(int index, BitBuffer buffer, int cycle) {
		try {
			int structId = ByteBuffer.readOptionalId(buffer, 434878691);
			// A struct id of -1 removes the slot: listeners get the old struct id with key -1
			// before the slot is nulled, and removing an already empty slot does nothing.
			if (-1 == structId) {
				if (entries[index] != null) {
					if (cycle == 684991541) throw new IllegalStateException();
					
					notifyChange(-38539607 * entries[index].structId, index, -1L);
					entries[index] = null;
				}

			} else {
				long entryKey = buffer.readLong(2053626902);
				boolean isNewEntry = false;
				if (entries[index] != null && cycle == 684991541) throw new IllegalStateException();
				// The existing entry is kept only when both struct id and key match. Otherwise the
				// old one is announced as removed first, so listeners see the removal before the
				// addition.
				if (entries[index] == null || structId != -38539607 * entries[index].structId || -5931402327633732889L * entries[index].key != entryKey) {
					if (entries[index] != null) {
						if (cycle == 684991541) throw new IllegalStateException();
						
						notifyChange(entries[index].structId * -38539607, index, -1L);
						entries[index] = null;
					}

					entries[index] = new CacheEntry(index, structId, entryKey);
					isNewEntry = true;
				}

				// Values are always re-read, even for a kept entry, in the order key ids, value
				// ids, type ids. This order must match the stream, or every later field in the
				// buffer is misread.
				StructDefinition structDef = StructDefinition.loadStruct(structId);
				readTypedObjects(structDef.keyIds, entries[index].primaryValues, buffer);
				readTypedObjects(structDef.valueIds, entries[index].secondaryValues, buffer);
				readTypedObjects(structDef.typeIds, entries[index].extraValues, buffer);
				// The addition is announced only after all values are filled, so the script sees a
				// complete entry; a kept entry is updated silently.
				if (isNewEntry) {
					if (cycle == 684991541) throw new IllegalStateException();
					notifyChange(structId, index, entryKey);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.ab(" + ')');
		}
	}

	/**
	 * Get entry at index, returns null if index is out of bounds.
	 */
	public CacheEntry entryAt(int index, int cycle) {
		try {
			// Negative indexes and indexes at or past the array length both give null rather than
			// an exception.
			if (index >= 0) {
				if (cycle == -2059690683) throw new IllegalStateException();
				if (index < entries.length) {
					if (cycle == -2059690683) throw new IllegalStateException();
					return entries[index];
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.ag(" + ')');
		}
	}

	/**
	 * Get entry at index without cycle check, returns null if out of bounds.
	 */
	public CacheEntry safeEntryAt(int index) {
		return index >= 0 && index < entries.length ? entries[index] : null;
	}

	/**
	 * Read values for existing entries.
	 */
	public void readValues(BitBuffer buffer, int endPos, int cycle) {
		try {
			// Same decoding as applyValues, but on this table and with exceptions wrapped.
			while (buffer.position * 702114061 < endPos) {
				if (cycle >= 111634418) throw new IllegalStateException();
				
				int index = ByteBuffer.readIndex(buffer, -346779531);
				int typedIndex = buffer.readInt((byte) 1);
				Object value = null;
				switch (FriendManager.getBaseType(typedIndex, (byte) 18).typeId * -900901303) {
				case 2:
					value = buffer.readInt((byte) 1);
					break;
				case 3:
					value = buffer.readLong(-381606880);
					break;
				case 4:
					value = buffer.readString(-996599750);
					break;
				}

				// A slot beyond the array is skipped, but its value has already been consumed, so
				// the next record starts at the correct position.
				if (index < entries.length) {
					if (cycle >= 111634418) throw new IllegalStateException();
					
					if (entries[index] == null) {
						if (cycle >= 111634418) throw new IllegalStateException();
						continue;
					}
					
					if (entries[index].structId * -38539607 != TypedKeys.structIdOf(typedIndex, (byte) 85)) {
						continue;
					}
					
					int shortKey = ClientStateAccessor.toUnsignedShort(typedIndex, (byte) 67);
					switch (KindDecoder.decode(typedIndex, (byte) -33).kind * 33726487) {
					case 0:
						entries[index].extraValues[shortKey] = value;
						break;
					case 1:
						entries[index].primaryValues[shortKey] = value;
						break;
					case 2:
						entries[index].secondaryValues[shortKey] = value;
						break;
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.ae(" + ')');
		}
	}

	public static void resetTable(RecordTable table, byte guard) {
		if (table == null) {
			table.clearEntries(guard);
		}

		try {
			// Dropped entries get no removal notification.
			table.entries = new CacheEntry[0];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.az(" + ')');
		}
	}

	/**
	 * Dispatch a change event carrying the struct id, slot index and entry key.
	 */
	void notifyChange(int structId, int indexId, long entryKey) {
		try {
			// Arguments are boxed in the fixed order struct id, slot, key, and readEntry passes
			// key -1 to signal a removal.
			Object[] callArgs = new Object[]{structId, indexId, entryKey};
			BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(85, -1495127640).setArgumentsChecked(callArgs, (byte) 2), (byte) 102), -605675329);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.ax(" + ')');
		}
	}

	/**
	 * Same loop as readEntries, without the exception wrapping.
	 */
	public void readEntriesBounded(BitBuffer buffer, int endOffset) {
		while (buffer.position * 702114061 < endOffset) {
			int entryIndex = ByteBuffer.readIndex(buffer, -346779531);
			if (entryIndex >= entries.length) {
				entries = Arrays.copyOf(entries, entryIndex + 1);
			}

			readEntry(entryIndex, buffer, 243159536);
		}

	}

	/**
	 * Same loop as readEntries, without the exception wrapping.
	 */
	public void readEntriesUntil(BitBuffer buffer, int endPosition) {
		while (buffer.position * 702114061 < endPosition) {
			int entryIdx = ByteBuffer.readIndex(buffer, -346779531);
			if (entryIdx >= entries.length) {
				entries = Arrays.copyOf(entries, entryIdx + 1);
			}

			readEntry(entryIdx, buffer, -1300696495);
		}

	}

	/**
	 * Reset internal entry array to empty.
	 */
	public void clear() {
		entries = new CacheEntry[0];
	}

	/**
	 * Decode and insert an entry at a specified index.
	 */
	public static void readEntryInto(RecordTable table, int targetIndex, BitBuffer stream) {
		if(table==null) {
			table.readEntries(stream, targetIndex, targetIndex);
			return;
		}
		// Same decoding and notification order as readEntry, but the array is not grown here. The
		// caller must pass a targetIndex below entries.length, or the array access throws
		// ArrayIndexOutOfBoundsException.
		int structId = ByteBuffer.readOptionalId(stream, 355879082);
		if (-1 == structId) {
			if (table.entries[targetIndex] != null) {
				table.notifyChange(-38539607 * table.entries[targetIndex].structId, targetIndex, -1L);
				table.entries[targetIndex] = null;
			}

		} else {
			// The key is read only when a struct id is present; a removal record carries no key.
			long recordKey = stream.readLong(2009674222);
			boolean isNewEntry = false;
			if (table.entries[targetIndex] == null
					|| structId != -38539607 * table.entries[targetIndex].structId
					|| -5931402327633732889L * table.entries[targetIndex].key != recordKey) {
				if (table.entries[targetIndex] != null) {
					table.notifyChange(table.entries[targetIndex].structId * -38539607, targetIndex, -1L);
					table.entries[targetIndex] = null;
				}

				table.entries[targetIndex] = new CacheEntry(targetIndex, structId, recordKey);
				isNewEntry = true;
			}

			StructDefinition structDefinition = StructDefinition.loadStruct(structId);
			readTypedObjects(structDefinition.keyIds, table.entries[targetIndex].primaryValues, stream);
			readTypedObjects(structDefinition.valueIds, table.entries[targetIndex].secondaryValues, stream);
			readTypedObjects(structDefinition.typeIds, table.entries[targetIndex].extraValues, stream);
			if (isNewEntry) {
				table.notifyChange(structId, targetIndex, recordKey);
			}

		}
	}

	/**
	 * Read field values and update entries.
	 */
	public void readFieldValues(BitBuffer stream, int limit) {
		// Same decoding as applyValues, applied to this table without exception wrapping.
		while (stream.position * 702114061 < limit) {
			int entryIdx = ByteBuffer.readIndex(stream, -346779531);
			int typedKey = stream.readInt((byte) 1);
			Object value = null;
			switch (FriendManager.getBaseType(typedKey, (byte) -20).typeId * -900901303) {
			case 2:
				value = stream.readInt((byte) 1);
				break;
			case 3:
				value = stream.readLong(2025992345);
				break;
			case 4:
				value = stream.readString(141736018);
				break;
			}

			if (entryIdx < entries.length && entries[entryIdx] != null
					&& -38539607 * entries[entryIdx].structId == TypedKeys.structIdOf(typedKey, (byte) 71)) {
				int slotIdx = ClientStateAccessor.toUnsignedShort(typedKey, (byte) 24);
				switch (KindDecoder.decode(typedKey, (byte) -61).kind * 33726487) {
				case 0:
					entries[entryIdx].extraValues[slotIdx] = value;
					break;
				case 1:
					entries[entryIdx].primaryValues[slotIdx] = value;
					break;
				case 2:
					entries[entryIdx].secondaryValues[slotIdx] = value;
					break;
				}
			}
		}
	}

	public void readValuesFrom(BitBuffer buffer, int limit) {
		// Same decoding as applyValues, applied to this table without exception wrapping.
		while (buffer.position * 702114061 < limit) {
			int index = ByteBuffer.readIndex(buffer, -346779531);
			int typeCode = buffer.readInt((byte) 1);
			Object value = null;
			switch (FriendManager.getBaseType(typeCode, (byte) -76).typeId * -900901303) {
			case 2:
				value = buffer.readInt((byte) 1);
				break;
			case 3:
				value = buffer.readLong(-428215676);
				break;
			case 4:
				value = buffer.readString(1455239792);
				break;
			}

			if (index < entries.length && entries[index] != null
					&& -38539607 * entries[index].structId == TypedKeys.structIdOf(typeCode, (byte) 69)) {
				int fieldIdx = ClientStateAccessor.toUnsignedShort(typeCode, (byte) 36);
				switch (KindDecoder.decode(typeCode, (byte) -9).kind * 33726487) {
				case 0:
					entries[index].extraValues[fieldIdx] = value;
					break;
				case 1:
					entries[index].primaryValues[fieldIdx] = value;
					break;
				case 2:
					entries[index].secondaryValues[fieldIdx] = value;
					break;
				}
			}
		}
	}

	static void readObjects(int[] classIds, Object[] values, BitBuffer buffer) {
		// Fills values[k] from the type of classIds[k], so values must be at least as long as
		// classIds; an unknown type reads nothing and leaves values[k] unchanged.
		for (int k = 0; k < classIds.length; ++k) {
			switch (TypeLookup.lookup(classIds[k], 1275371533).typeId * -900901303) {
			case 2:
				values[k] = buffer.readInt((byte) 1);
				break;
			case 3:
				values[k] = buffer.readLong(-151717911);
				break;
			case 4:
				values[k] = buffer.readString(60947993);
				break;
			}
		}
	}

	/**
	 * Same as readEntry without the exception wrapping; the slot must already fit in the array.
	 */
	void readEntryAt(int entryIndex, BitBuffer buffer) {
		int structTypeId = ByteBuffer.readOptionalId(buffer, 305636474);
		if (-1 == structTypeId) {
			if (entries[entryIndex] != null) {
				notifyChange(-38539607 * entries[entryIndex].structId, entryIndex, -1L);
				entries[entryIndex] = null;
			}

		} else {
			long entryId = buffer.readLong(938244963);
			// Set only when a new CacheEntry is created, so a reused entry sends no notification
			// after its values are re-read.
			boolean updateRequired = false;
			if (entries[entryIndex] == null || structTypeId != -38539607 * entries[entryIndex].structId
					|| -5931402327633732889L * entries[entryIndex].key != entryId) {
				if (entries[entryIndex] != null) {
					notifyChange(entries[entryIndex].structId * -38539607, entryIndex, -1L);
					entries[entryIndex] = null;
				}

				entries[entryIndex] = new CacheEntry(entryIndex, structTypeId, entryId);
				updateRequired = true;
			}

			StructDefinition structDef = StructDefinition.loadStruct(structTypeId);
			readTypedObjects(structDef.keyIds, entries[entryIndex].primaryValues, buffer);
			readTypedObjects(structDef.valueIds, entries[entryIndex].secondaryValues, buffer);
			readTypedObjects(structDef.typeIds, entries[entryIndex].extraValues, buffer);
			if (updateRequired) {
				notifyChange(structTypeId, entryIndex, entryId);
			}

		}
	}

	/**
	 * Builds the same script 85 event as notifyChange, without exception wrapping.
	 */
	void sendChange(int structId, int indexId, long entryKey) {
		Object[] callArgs = new Object[]{structId, indexId, entryKey};
		BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(85, -1964057342).setArgumentsChecked(callArgs, (byte) 2), (byte) 24), -1505457920);
	}

	/**
	 * Identical to sendChange apart from the argument passed to createEvent; whether this is a
	 * removal depends only on the key the caller passes.
	 */
	void sendRemoval(int structId, int indexId, long entryKey) {
		Object[] callArgs = new Object[]{structId, indexId, entryKey};
		BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(85, -1905575321).setArgumentsChecked(callArgs, (byte) 2), (byte) 25), -908918484);
	}

	/**
	 * Same bounds rule as safeEntryAt: null for any index outside the array.
	 */
	public CacheEntry entryOrNull(int index) {
		return index >= 0 && index < entries.length ? entries[index] : null;

	}

	static void readTypedObjects(int[] fieldTypes, Object[] fieldValues, BitBuffer buffer) {
		// Same per-type reading as readObjects; a field of an unknown type consumes no bytes, so
		// the struct definition and the stream must agree on types.
		for (int idx = 0; idx < fieldTypes.length; ++idx) {
			switch (TypeLookup.lookup(fieldTypes[idx], 244796811).typeId * -900901303) {
			case 2:
				fieldValues[idx] = buffer.readInt((byte) 1);
				break;
			case 3:
				fieldValues[idx] = buffer.readLong(1333766301);
				break;
			case 4:
				fieldValues[idx] = buffer.readString(-1345780181);
				break;
			}
		}
	}

	public void clearEntries(byte unused) {
		try {
			// Same effect as clear; the byte argument is not read.
			this.entries = new CacheEntry[0];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.az(" + ')');
		}
	}

	public CacheEntry findEntry(long objectId) {
		try {
			CacheEntry[] entries = this.entries;
			// Same first-match-in-slot-order scan as findByKey, on this instance's array.
			for (int i = 0; i < entries.length; ++i) {
				CacheEntry entry = entries[i];
				if (null != entry && -5931402327633732889L * entry.key == objectId) {
					return entry;
				}
			}
			
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xh.as(" + ')');
		}
	}
}
