package unnamed;

/**
 * The HashUtil that InterfaceActions, NodeHashTable, PlayerUpdater, ResourceStore and others name.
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
		table.entries.put(index, entity);
	}
}
