/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A set of objects that the loading program looks up by index and iterates.
 */
public interface IndexedObjectSet<T> extends Iterable<T> {
	T byIndex(int index);
}
