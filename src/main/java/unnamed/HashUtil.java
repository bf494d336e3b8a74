package unnamed;

/**
 * put files an entity in a view's EntityTable under its index (PlayerUpdater, SizedKey); an
 * instance carries one encoded int, layer, which ResourceStore.readPacketId reads as a packet id.
 * InterfaceActions uses the name for a table of components by id, which this class is not.
 */
public class HashUtil {

	/**
	 * Stored encoded: read it as layer * 364261001.
	 */
	int layer;

	/**
	 * Puts entity into table under index, in place of any entity there.
	 */
	static void put(EntityTable table, Object entity, int index) {
		// A second put under the same index drops the first; nothing merges them.
		table.entries.put(index, entity);
	}
}
