/* Stand-in for the game's server: a part of its game session. */
package server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A part of the stand-in's game: what it sends at login, what it forgets at logout, the client
 * packets it reads, what it does each tick (600 ms) and its console commands. Parts are
 * registered in one place, World.FEATURES.
 */
public interface Feature {
	default void login(Session session) {
	}

	default void logout(Session session) {
	}

	/**
	 * Reads the client packet opcode (everything after the opcode) when it is this part's, and
	 * says whether it was.
	 */
	default boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		return false;
	}

	default void tick() {
	}

	/**
	 * Runs the console command words (words[0] the command, words[1] the username, then its
	 * arguments) on target when it is this part's, and says whether it was.
	 */
	default boolean command(String[] words, Session target) {
		return false;
	}
}
