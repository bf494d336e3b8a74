/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.worldmap;

/**
 * The world map's WorldMapIcon, as the loading program sees it.
 */
public interface WorldMapIcon {
	/** The icon's type (its map element id). */
	int getType();

	/** Where the icon stands in the world. */
	net.runelite.api.coords.WorldPoint getCoordinate();
}
