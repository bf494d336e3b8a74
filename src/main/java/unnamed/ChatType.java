package unnamed;

/**
 * The kinds of chat message createMessage writes: PUBLIC is said to the players around, TARGETED
 * carries a trailing byte (createMessage's extraValue) that names whom it goes to. Flags2.settings
 * is the kind that carries it.
 */
public enum ChatType implements ValueReader {
	PUBLIC(0),
	TARGETED(1);

	final int id;

	ChatType(int id) {
		this.id = id;
	}

	/**
	 * Every ValueReader method gives this kind's id, whatever check is passed. getCount gives the
	 * number of kinds, 2.
	 */
	@Override
	public int readValue(byte check) {
		return id;
	}

	@Override
	public int getMinValue() {
		return id;
	}

	@Override
	public int getMaxValue() {
		return id;
	}

	@Override
	public int getCount() {
		return values().length;
	}
}
