package unnamed;

import net.runelite.api.Ignore;

/**
 * An entry of the ignore list (ObjectCacheDecoder), with its place in the list: order, read as
 * order * -847650061; ModelBuffer.compareRecords orders nodes by it.
 */
public class ObjectNode2 extends Node4 implements Ignore {
	/**
	 * Set and compare this only in the encoded form the class comment gives. The raw field is not
	 * the position.
	 */
	int order;
}
