/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The packet buffer of the client's connection, as the loading program sees it.
 */
public interface PacketBuffer {
	void clearKeys();

	void close();

	void dispose();
}
