package unnamed;

/**
 * The SortType that ActionMenuHandler and WidgetComparator name.
 */
public class SortType {
	/** The fifteen sort types, in the order WidgetComparator.getSortTypes lists them. */
	static final SortType FIRST = new SortType();
	static final SortType SECOND = new SortType();
	static final SortType THIRD = new SortType();
	static final SortType FOURTH = new SortType();
	static final SortType FIFTH = new SortType();
	static final SortType SIXTH = new SortType();
	static final SortType SEVENTH = new SortType();
	static final SortType EIGHTH = new SortType();
	static final SortType NINTH = new SortType();
	static final SortType TENTH = new SortType();
	static final SortType ELEVENTH = new SortType();
	static final SortType TWELFTH = new SortType();
	static final SortType THIRTEENTH = new SortType();
	static final SortType FOURTEENTH = new SortType();
	static final SortType FIFTEENTH = new SortType();
}
