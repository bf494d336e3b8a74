/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * A node holding one int value.
 */
public interface IntegerNode extends Node {
	int getValue();

	void setValue(int value);
}
