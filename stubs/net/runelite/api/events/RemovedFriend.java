/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.events;

import net.runelite.api.Nameable;

/**
 * The event the client posts to the loading program's callbacks when a name leaves a user list.
 */
public class RemovedFriend {
	private final Nameable nameable;

	public RemovedFriend(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
