package unnamed;

/**
 * What a slot state targets, by the id the player update sends (a byte; ActionTypeList.all gives
 * every one); DEFAULT (id -1) is no target.
 */
public class ActionType extends IdValue {
	static final ActionType DEFAULT = new ActionType(-1);

	ActionType(int id) {
		super(id);
	}
}
