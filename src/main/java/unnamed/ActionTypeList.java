package unnamed;

/**
 * The targets a slot state can name: one for each id a byte carries, 0 to 255.
 */
public class ActionTypeList {
	private static final ActionType[] TARGETS = new ActionType[256];
	static {
		for (int id = 0; id < TARGETS.length; id++) {
			TARGETS[id] = new ActionType(id);
		}
	}

	static ActionType[] all(int guard) {
		// A copy, so a caller writing to it leaves the shared table as it was.
		return TARGETS.clone();
	}
}
