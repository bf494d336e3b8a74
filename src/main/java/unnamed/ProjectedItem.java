package unnamed;

/**
 * The ProjectedItem that ZOrderComparator names.
 */
public class ProjectedItem {
}
