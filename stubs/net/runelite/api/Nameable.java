/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A name on one of the client's user lists, and the name it had before (null when none).
 */
public interface Nameable {
	String getName();

	String getPrevName();
}
