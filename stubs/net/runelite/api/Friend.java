/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's Friend, as the loading program sees it: a name and the world it is on (0 offline).
 */
public interface Friend extends Nameable {
	int getWorld();
}
