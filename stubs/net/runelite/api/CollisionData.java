/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's CollisionData, as the loading program sees it.
 */
public interface CollisionData {

	/**
	 * The flag grid, indexed [x][y].
	 */
	int[][] getFlags();
}
