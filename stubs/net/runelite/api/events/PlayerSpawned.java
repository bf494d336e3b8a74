/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.events;

/**
 * The event the client posts to the loading program's callbacks.
 */
public class PlayerSpawned {
}
