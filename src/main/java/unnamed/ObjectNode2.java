package unnamed;

/**
 * A node with a sort order, read as order * -847650061; ModelBuffer.compareRecords orders nodes by
 * it.
 */
public class ObjectNode2 {
	int order;
}
