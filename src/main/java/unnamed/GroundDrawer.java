package unnamed;

/**
 * The GroundDrawer that NodeHashTable2 names.
 */
public class GroundDrawer {
}
