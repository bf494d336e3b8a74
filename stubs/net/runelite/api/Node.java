/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A node of the client's linked lists and hash tables, as the loading program sees it.
 */
public interface Node {
	Node getNext();

	Node getPrevious();

	long getHash();
}
