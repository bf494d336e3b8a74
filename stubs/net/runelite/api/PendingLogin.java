/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's PendingLogin, as the loading program sees it.
 */
public interface PendingLogin {
	/** The world the friend logged in to. */
	short getWorld();

	/** The friend's name. */
	String getName();
}
