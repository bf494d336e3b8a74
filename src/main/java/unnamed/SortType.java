package unnamed;

/**
 * The SortType that ActionMenuHandler and WidgetComparator name.
 */
public class SortType {
}
