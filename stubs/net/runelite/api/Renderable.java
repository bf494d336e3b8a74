/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's Renderable, as the loading program sees it.
 */
public interface Renderable {
	Model getModel();

	int getAnimationHeightOffset();

	int getModelHeight();

	int getRenderMode();

	void setModelHeight(int height);
}
