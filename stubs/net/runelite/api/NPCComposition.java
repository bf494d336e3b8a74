/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's NPCComposition, as the loading program sees it.
 */
public interface NPCComposition {
	String getName();

	int getId();

	int getSize();

	int getCombatLevel();

	boolean isMinimapVisible();

	boolean isInteractible();

	boolean isFollower();

	int getWidthScale();

	int getHeightScale();

	int getFootprintSize();

	int[] getModels();

	int[] getChatheadModels();

	int[] getStats();

	int[] getConfigs();

	String[] getActions();

	short[] getColorToReplace();

	short[] getColorToReplaceWith();

	IterableHashTable getParams();

	void setParams(IterableHashTable params);

	NPCComposition transform();

	Object getOps();
}
