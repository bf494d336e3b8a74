/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.coords;

/**
 * A tile of the world: x, y and plane.
 */
public class WorldPoint {
}
