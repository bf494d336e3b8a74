package unnamed;

/**
 * The HashUtil that InterfaceActions, NodeHashTable, PlayerUpdater, ResourceStore and others name.
 */
public class HashUtil {
}
