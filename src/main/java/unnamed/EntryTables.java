package unnamed;

/**
 * The EntryTables that LazyHolder names.
 */
public class EntryTables {
}
