package unnamed;

/**
 * How a name's characters compare (FriendManager.cleanName): letters in lower case, accented
 * letters as their plain letter, every separator as '_'.
 */
public class LocObject {
	static final String ACCENTED = "\u00e0\u00e1\u00e2\u00e4\u00e3\u00e8\u00e9\u00ea\u00eb\u00ed\u00ee\u00ef\u00f2\u00f3\u00f4\u00f6\u00f5\u00f9\u00fa\u00fb\u00fc\u00e7\u00ff\u00f1";
	static final String PLAIN = "aaaaaeeeeiiiooooouuuucyn";

	static char normalizeChar(char c, byte guard) {
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}
		if (c == '\u00df') {
			return 'b';
		}
		char lower = Character.toLowerCase(c);
		int accented = ACCENTED.indexOf(lower);
		return accented >= 0 ? PLAIN.charAt(accented) : lower;
	}
}
