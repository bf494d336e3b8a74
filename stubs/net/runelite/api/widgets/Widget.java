/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.widgets;

/**
 * An interface component, as the loading program sees it.
 */
public interface Widget {
}
