package unnamed;

/**
 * The IntHashTable that AbstractMapIcon names.
 */
public class IntHashTable {
}
