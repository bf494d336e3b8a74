package unnamed;

/**
 * An entry kept in a cache or record table. value is what it holds, null while it holds nothing.
 */
public class CacheEntry {
	/** A RecordTable entry's slot; its struct id, read as structId * -38539607; its key, read as key * -5931402327633732889L. */
	int index;
	int structId;
	long key;
	/** The entry's values of the struct's three typed arrays (StructDefinition keyIds, valueIds, typeIds). */
	Object[] primaryValues;
	Object[] secondaryValues;
	Object[] extraValues;

	CacheEntry() {
	}

	/** A RecordTable entry of struct structId at slot index, its value arrays sized by the struct. */
	CacheEntry(int index, int structId, long key) {
		this.index = index;
		// The constructor takes structId and key plain and stores them encoded; readers must apply
		// the read multipliers, not use the fields as they stand.
		this.structId = structId * -1747020391;
		this.key = key * -3755125832428087081L;
		// Each array gets one slot per id its struct list holds; a struct whose list is empty
		// gives an empty array, never null.
		StructDefinition struct = StructDefinition.loadStruct(structId);
		this.primaryValues = new Object[struct.keyIds.length];
		this.secondaryValues = new Object[struct.valueIds.length];
		this.extraValues = new Object[struct.typeIds.length];
	}

	/** What the entry holds; null while empty. */
	Object value;

	/**
	 * True while the entry holds no value.
	 */
	boolean isEmpty() {
		return this.value == null;
	}
}
