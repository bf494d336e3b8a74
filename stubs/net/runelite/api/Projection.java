/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * Turns a point of the scene into canvas coordinates: x, y and the depth.
 */
public interface Projection {
	float[] project(float x, float y, float z);
}
