package unnamed;

/**
 * The game option table that the option scripts search by id.
 */
public class GameOptions {
	/**
	 * Every game option, NONE first; a new array on each call.
	 */
	static GameOption[] values(byte guard) {
		// Enum values() returns a fresh clone, so callers may change the array without affecting
		// the enum.
		return GameOption.values();
	}
}
