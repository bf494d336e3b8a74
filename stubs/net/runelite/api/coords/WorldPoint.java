/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.coords;

/**
 * A tile of the world: x, y and plane.
 */
public class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}
}
