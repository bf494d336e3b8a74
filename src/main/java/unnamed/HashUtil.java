package unnamed;

/**
 * The HashUtil that InterfaceActions, NodeHashTable, PlayerUpdater, ResourceStore and others name.
 */
public class HashUtil {

	/**
	 * Stored encoded: read it as layer * 364261001.
	 */
	int layer;
}
