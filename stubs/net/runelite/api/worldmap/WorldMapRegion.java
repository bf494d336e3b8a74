/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.worldmap;

/**
 * The world map's WorldMapRegion, as the loading program sees it.
 */
public interface WorldMapRegion {
	java.util.Collection getMapIcons();
}
