package unnamed;

/**
 * An enum definition as the script ops read it: the type of its keys (currentChar) and of its
 * values, as script type characters ('s' for text, '\u00cf' for long, others int), the keys with
 * their values, and the default a missing key gives.
 */
public class ParserState {
	/**
	 * Both types default to 'i', so a fresh enum reads as int keys with int values.
	 */
	char currentChar = 'i';
	char valueType = 'i';
	int[] keys = new int[0];
	int[] intValues = new int[0];
	String[] stringValues = new String[0];
	long[] longValues = new long[0];
	int defaultInt;
	String defaultString = "";
	long defaultLong;

	/** True when the enum's keys are of type c. */
	static boolean acceptsKey(ParserState state, char c, int guard) {
		return state.currentChar == c;
	}

	/** True when the enum's values are of type c. */
	boolean hasType(char c, byte guard) {
		return valueType == c;
	}

	int indexOf(int key) {
		// With duplicate keys the first one wins.
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == key) {
				return i;
			}
		}
		return -1;
	}

	String getString(int key, int guard) {
		int i = indexOf(key);
		// A key beyond the value array's length also gets the default, so value arrays may be
		// shorter than keys.
		return i < 0 || i >= stringValues.length ? defaultString : stringValues[i];
	}

	int getInt(int key, int guard) {
		int i = indexOf(key);
		return i < 0 || i >= intValues.length ? defaultInt : intValues[i];
	}

	static long getLong(ParserState state, int key, int guard) {
		int i = state.indexOf(key);
		return i < 0 || i >= state.longValues.length ? state.defaultLong : state.longValues[i];
	}

	/** How many keys the enum has. */
	int getCount(int guard) {
		return keys.length;
	}

	/** The world entity the local player stands on; null while on the top-level view. */
	static CacheKey current;

	static CacheKey getCurrent(byte guard) {
		return current;
	}
}
