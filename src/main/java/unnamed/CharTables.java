package unnamed;

/**
 * The characters besides ASCII letters and digits that a player's name may hold
 * (FriendManager.cleanName): primary the separators, which a name may hold between its words,
 * secondary the accented Latin-1 letters; and how each character compares (normalizeChar): letters
 * in lower case, accented letters as their plain letter, every separator as '_'.
 */
public class CharTables {
	static final char[] primary = {' ', '\u00a0', '_', '-'};
	static final char[] secondary = {'\u00e0', '\u00e1', '\u00e2', '\u00e4', '\u00e3', '\u00c0', '\u00c1', '\u00c2', '\u00c4', '\u00c3',
			'\u00e8', '\u00e9', '\u00ea', '\u00eb', '\u00c8', '\u00c9', '\u00ca', '\u00cb', '\u00ed', '\u00ee', '\u00ef', '\u00cd',
			'\u00ce', '\u00cf', '\u00f2', '\u00f3', '\u00f4', '\u00f6', '\u00f5', '\u00d2', '\u00d3', '\u00d4', '\u00d6', '\u00d5',
			'\u00f9', '\u00fa', '\u00fb', '\u00fc', '\u00d9', '\u00da', '\u00db', '\u00dc', '\u00e7', '\u00c7', '\u00ff', '\u0178',
			'\u00f1', '\u00d1', '\u00df'};
	static final String ACCENTED = "\u00e0\u00e1\u00e2\u00e4\u00e3\u00e8\u00e9\u00ea\u00eb\u00ed\u00ee\u00ef\u00f2\u00f3\u00f4\u00f6\u00f5\u00f9\u00fa\u00fb\u00fc\u00e7\u00ff\u00f1";
	/**
	 * PLAIN pairs by index with ACCENTED; both hold 24 characters, so change them together.
	 */
	static final String PLAIN = "aaaaaeeeeiiiooooouuuucyn";

	static char normalizeChar(char c, byte guard) {
		// Every separator compares as '_', so "a b" and "a-b" name the same player.
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}
		// Checked before lower-casing: ß maps to 'b' and does not go through PLAIN.
		if (c == '\u00df') {
			return 'b';
		}
		// Lower-cased first, so an upper-case letter such as À or Ÿ finds its lower-case form in
		// ACCENTED.
		char lower = Character.toLowerCase(c);
		int accented = ACCENTED.indexOf(lower);
		// Characters not in ACCENTED come back lower-cased; digits come back unchanged.
		return accented >= 0 ? PLAIN.charAt(accented) : lower;
	}
}
