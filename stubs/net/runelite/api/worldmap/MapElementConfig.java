/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.worldmap;

/**
 * The world map's MapElementConfig, as the loading program sees it.
 */
public interface MapElementConfig {
	/** The element's category. */
	int getCategory();

	/** The element's icon, or its alternate icon; null for none. */
	Object getMapIcon(boolean alternate);
}
