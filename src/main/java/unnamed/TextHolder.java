package unnamed;

/**
 * The TextHolder that NodeHashTable2 names.
 */
public class TextHolder {
}
