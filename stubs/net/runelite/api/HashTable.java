/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A hash table of nodes keyed by long, as the loading program reads it.
 */
public interface HashTable<T extends Node> extends Iterable<T> {
	T get(long hash);
}
