package unnamed;

/**
 * The GroupEntry that FlagGrid, MenuEntryBuilder and RecordComparator name.
 */
public class GroupEntry {
}
