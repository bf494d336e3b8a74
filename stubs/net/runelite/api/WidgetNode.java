/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's WidgetNode, as the loading program sees it.
 */
public interface WidgetNode {
	/** The id of the interface mounted at the node. */
	int getId();

	/** How the interface is mounted (its modal mode). */
	int getModalMode();
}
