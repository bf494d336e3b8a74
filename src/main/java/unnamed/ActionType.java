package unnamed;

/**
 * What a slot state targets, by the id the player update sends (a byte; ActionTypeList.all gives
 * every one); DEFAULT (id -1) is no target.
 */
public class ActionType implements ValueReader {
	static final ActionType DEFAULT = new ActionType(-1);

	final int id;

	ActionType(int id) {
		this.id = id;
	}

	@Override
	public int getMinValue() {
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
