package unnamed;

/**
 * The Table that ClientShutdown, RecordComparator2 and StaticModel name.
 */
public class Table {
}
