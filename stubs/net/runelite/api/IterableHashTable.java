/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A hash table of nodes that the loading program can read, fill and iterate.
 */
public interface IterableHashTable<T extends Node> extends Iterable<T> {
	T get(long hash);

	void put(Node node, long hash);
}
