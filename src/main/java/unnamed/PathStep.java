package unnamed;

/**
 * A step queued on a world view (Scene.pathSteps), found by its type, id, subId and slot. Those
 * four are held scaled: read them as type * -1436432311, id * -1779660971, subId * -522576623 and
 * slot * 2125153617.
 */
public class PathStep extends LinkedEntry {

	int type;

	int id;

	int subId;

	int slot;

	/**
	 * What stood at the step's place when the step was made (Priority.updateLocation): the loc's id
	 * (-1 for none), shape and rotation, stored as locId * 1523159321, shape * -1022331799 and
	 * rotation * -519869943.
	 */
	int locId;

	int shape;

	int rotation;

	/**
	 * Per-tile entries; a null slot is a tile without one.
	 */
	Object[] tiles;

	/**
	 * Set by AssetCache.updateStep each time the step is queued: where it is drawn from its tile
	 * and how high, the cycles it runs from and to, its flags and its menu options; state is set
	 * when it is made.
	 */
	int offsetX;
	int offsetY;
	int height;
	int startCycle;
	int endCycle;
	int state;
	int flags;
	String[] options;

	void setFlags(int flags, byte guard) {
		this.flags = flags;
	}

	void setOptions(String[] options, int guard) {
		this.options = options;
	}

	/**
	 * How many levels up from a component its drag moves (Node5.advance), from the component's
	 * flags: bits 17 to 19, between the target mask (bits 11 to 16) and bit 21.
	 */
	/**
	 * Where the script ops that move or resize a component (HashedNameEntry) would lay it out
	 * again: the interfaces are laid out whole every frame (client.drawGameFrame), so the component
	 * takes its new place in the next one and nothing is done here.
	 */
	static void applyPosition(Widget2 widget, int mouseX, int mouseY, Node5 ui, int cycle, int guard) {
	}

	static int count(int flags, short guard) {
		// This takes three bits: flags of 5 << 17 gives 5, and the result is always 0..7.
		return flags >> 17 & 7;
	}

	/**
	 * The options the step's loc shows in place of its type's: hidden ones in hiddenActions (bits
	 * by option), the texts by option (null keeps the type's).
	 */
	int hiddenActions;
	String[] actions;

	boolean isActionVisible(int option, int guard) {
		// A set bit hides the option: hiddenActions 0b100 hides option 2. Only the low five bits
		// of option count, so option 32 reads bit 0.
		return (this.hiddenActions >> option & 1) == 0;
	}

	String getAction(int option, int guard) {
		// There is no null or range check, so test with hasActionOverride first.
		return this.actions[option];
	}

	static boolean hasActionOverride(PathStep step, int option, int guard) {
		// The tests run null array, then range, then null text, so an option of 0 or more never
		// throws. A negative option still does.
		return step.actions != null && option < step.actions.length && step.actions[option] != null;
	}
}
