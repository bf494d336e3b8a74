package unnamed;

/**
 * The Node2 that RecordComparator2 and WidgetComparator name.
 */
public class Node2 {
}
