package unnamed;

/**
 * The NodeLists that LazyHolder names.
 */
public class NodeLists {
}
