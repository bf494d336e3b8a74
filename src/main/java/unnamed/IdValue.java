package unnamed;

/**
 * A value that a packet names by a plain id (ActionType, EntityType, MapCoords): getMinValue,
 * getMaxValue, getCount and readValue all give the id, so DefinitionLoader.forId finds it by that
 * id.
 */
public abstract class IdValue implements ValueReader {
	final int id;

	IdValue(int id) {
		this.id = id;
	}

	@Override
	public int getMinValue() {
		// Min, max and count all equal id, so the range is the single value id.
		return this.id;
	}

	@Override
	public int getMaxValue() {
		return this.id;
	}

	@Override
	public int getCount() {
		return this.id;
	}

	@Override
	public int readValue(byte check) {
		return this.id;
	}
}
