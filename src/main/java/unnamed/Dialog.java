package unnamed;

/**
 * The Dialog that CurveTrack, EntryComparator, MovingEntity and RecordSortComparator name.
 */
public class Dialog {
}
