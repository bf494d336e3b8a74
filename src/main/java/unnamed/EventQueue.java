package unnamed;

/**
 * An entry with flag bits; as an entry of the world list it also carries the fields the script
 * ops read (see below), the list itself being the static entries.
 */
public class EventQueue {

	/**
	 * Flag bits, stored encoded: read them as flags * -458552905.
	 */
	int flags;

	/**
	 * True when the current ControlFlags flag is among this queue's flags.
	 */
	boolean isActive() {
		return SectorStore.hasFlag(this);
	}

	/*
	 * As one entry of the world list the script ops read: its id (read as id * 851246551, stored
	 * as v * 1473529319), flags, label, value (read * -288138629, stored * 774403251), extra (read
	 * * 597852065, stored * -6609823) and detail. entries holds the list, count (read * -622036481,
	 * stored * -756054529) of them in use.
	 */
	int id;
	String label;
	int value;
	int extra;
	String detail;
	/**
	 * Starts empty; entries at or past the decoded count are not in use.
	 */
	static EventQueue[] entries = new EventQueue[0];
	/**
	 * Decode it with -622036481 before using it to bound entries.
	 */
	static int count;
	/**
	 * How many of entries WidgetLookup.dequeueBuffer has handed out, read as
	 * readIndex * -932636273 (each step adds 2111825263).
	 */
	static int readIndex;
	/** The entry the client is on, and the one picked in the list; null when there is none. */
	static EventQueue currentEntry;
	static EventQueue selectedEntry;

	static EventQueue current(int guard) {
		return currentEntry;
	}

	static EventQueue selected(int guard) {
		return selectedEntry;
	}
}
