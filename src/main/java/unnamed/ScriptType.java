package unnamed;

/**
 * A script value type, known by its id. kind says which stack its values use (INT, LONG or
 * STRING); a parameter of this type that a definition lacks takes the default of its kind.
 * intDefault is read as intDefault * -1601970641 (stored as v * 1306011855) and longDefault as
 * longDefault * 3335646069137558745L (stored as v * -1264378860623596695L).
 */
public class ScriptType {
	/**
	 * These are the values of kind. Any kind other than LONG or STRING decodes as an int.
	 */
	static final int INT = 0;
	static final int LONG = 1;
	static final int STRING = 2;
	int kind;
	int intDefault;
	long longDefault;
	String stringDefault;

	static boolean isStringType(ScriptType type, byte guard) {
		return type.kind == STRING;
	}

	boolean isLongType(byte guard) {
		return this.kind == LONG;
	}

	/**
	 * Held scaled: read it as id * 1468976603.
	 */
	int id;
	/** The type's default as a parameter value: a String, Long or Integer. */
	Object decode(byte guard) {
		if (isStringType(this, guard)) {
			return this.stringDefault;
		}
		// Each default is unscaled as it is read. The Object casts keep the Long and Integer boxes
		// apart; without them the conditional would widen the int to a Long.
		return this.isLongType(guard) ? (Object) (this.longDefault * 3335646069137558745L) : (Object) (this.intDefault * -1601970641);
	}
}
