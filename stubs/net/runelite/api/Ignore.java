/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's Ignore, as the loading program sees it.
 */
public interface Ignore extends Nameable {
}
