/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A model's bounding box, as the loading program sees it.
 */
public interface AABB {
}
