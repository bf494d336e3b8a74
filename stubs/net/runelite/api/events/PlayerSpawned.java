/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.events;

/**
 * The event the client posts to the loading program's callbacks when a player has come into view.
 */
public class PlayerSpawned {
	/** The player that has come into view. */
	private final Object player;

	public PlayerSpawned(Object player) {
		this.player = player;
	}

	public Object getPlayer() {
		return player;
	}
}
