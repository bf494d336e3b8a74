/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's TextureProvider, as the loading program sees it.
 */
public interface TextureProvider {
	/** Every texture slot, by id; a slot may be null. */
	Object[] getTextures();

	double getBrightness();

	void setBrightness(double brightness);

	/** The pixels of texture id, or null while they cannot be made. */
	int[] fetchPixels(int id);

	/** Same as fetchPixels. */
	int[] load(int id);

	/** The colour drawn where texture id is not. */
	int getDefaultColor(int id);
}
