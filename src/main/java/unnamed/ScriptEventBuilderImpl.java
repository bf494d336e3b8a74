/*
 * Collects the fields of a script event through chained setters, each of which assigns one field
 * and returns the same builder; build, buildEvent, buildChecked and createEvent then pass the
 * builder to a new Job. Every int field that a setter writes is stored as the argument multiplied
 * by a fixed constant, not as given, and getOp multiplies the stored op by a different constant
 * before returning it, so fields should be written through the setters. The Checked methods, along
 * with a few other setters, take an ignored extra argument and rethrow any RuntimeException
 * wrapped by ErrorWrapper.wrap with a short tag. The file also holds two static helpers that do
 * not touch the builder: one scales a slot-state field and one scans a node hash table.
 */
package unnamed;

import net.runelite.api.ScriptEventBuilder;
import net.runelite.api.widgets.Widget;

public final class ScriptEventBuilderImpl implements ScriptEventBuilder
{
	/**
	 * The constructor does not set this, so it starts false and changes only through the enabled
	 * setters.
	 */
	boolean enabled;

	Object[] arguments;

	Widget2 source;

	/**
	 * Like the other int fields below, this holds the argument times a fixed constant, not the raw
	 * value.
	 */
	int counter;

	int slot;

	/**
	 * Only ever assigned zero, in the constructor; no method here writes it.
	 */
	int flags;

	int op;

	int index;

	Widget2 target;

	int amount;

	int extra;

	String text;

	int limit;

	public ScriptEventBuilderImpl setEnabledChecked(boolean enabled, int dummy) {
		try {
			this.enabled = enabled;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.az(" + ')');
		}
	}

	public ScriptEventBuilderImpl setEnabledFast(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public ScriptEventBuilderImpl setCounter(int value, byte dummy) {
		try {
			// Overflow wraps in int arithmetic; e.g. value 1 stores -1434072017, and value 0
			// stores 0.
			this.counter = -1434072017 * value;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ab(" + ')');
		}
	}

	public static ScriptEventBuilderImpl setSlot(ScriptEventBuilderImpl builder, int value, int dummy) {
		if (builder == null) {
			builder.withOpChecked(value, value);
		}

		try {
			builder.slot = -871825887 * value;
			return builder;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ae(" + ')');
		}
	}

	public ScriptEventBuilderImpl setOpChecked(int value, int dummy) {
		try {
			this.op = value * -785215481;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ag(" + ')');
		}
	}

	public ScriptEventBuilderImpl setAmount(int value) {
		this.amount = -1978668005 * value;
		return this;
	}

	public ScriptEventBuilderImpl setText(String text, byte dummy) {
		try {
			this.text = text;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ax(" + ')');
		}
	}

	public ScriptEventBuilderImpl setAmountChecked(int value, int dummy) {
		try {
			this.amount = -1978668005 * value;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.aa(" + ')');
		}
	}

	public ScriptEventBuilderImpl setLimit(int value) {
		this.limit = -1742323659 * value;
		return this;
	}

	public ScriptEventBuilderImpl setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public ScriptEventBuilderImpl setTargetChecked(Widget2 target, byte dummy) {
		try {
			this.target = target;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ac(" + ')');
		}
	}

	public ScriptEventBuilderImpl withText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * Zero is also the scaled form of zero, since 0 times any constant is 0, so the int fields
	 * start consistent with the setters, and all references start null.
	 */
	ScriptEventBuilderImpl() {
		this.arguments = null;
		this.source = null;
		this.counter = 0;
		this.slot = 0;
		this.flags = 0;
		this.op = 0;
		this.index = 0;
		this.target = null;
		this.amount = 0;
		this.extra = 0;
		this.text = null;
		this.limit = 0;
		this.flags = 0;
	}

	/**
	 * buildChecked, buildEvent, build and createEvent all construct a Job from this builder the
	 * same way; only buildChecked and createEvent wrap failures.
	 */
	public Job buildChecked(byte dummy) {
		try {
			return new Job(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.aj(" + ')');
		}
	}

	public static Job createEvent(ScriptEventBuilderImpl builder, byte dummy) {
		if (builder == null) {
			builder.buildChecked(dummy);
		}

		try {
			return new Job(builder);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.aj(" + ')');
		}
	}

	public static ScriptEventBuilderImpl withTarget(ScriptEventBuilderImpl builder, Widget2 target) {
		if (builder == null) {
			builder.getTarget();
		}

		builder.target = target;
		return builder;
	}

	public ScriptEventBuilderImpl withArguments(Object[] arguments) {
		this.arguments = arguments;
		return this;
	}

	@Override
	public ScriptEventBuilderImpl setOp(int value) {
		// Every op setter uses this same multiplier, so the stored op is the same whichever one is
		// called.
		this.op = value * -785215481;
		return this;
	}

	@Override
	public Object[] getArguments() {
		return this.arguments;
	}

	@Override
	public Widget2 getSource() {
		return this.source;
	}

	public ScriptEventBuilderImpl withAmount(int value) {
		this.amount = -1978668005 * value;
		return this;
	}

	public ScriptEventBuilderImpl withArgs(Object[] arguments) {
		this.arguments = arguments;
		return this;
	}

	@Override
	public Widget2 getTarget() {
		return this.target;
	}

	public ScriptEventBuilderImpl withArgumentArray(Object[] arguments) {
		this.arguments = arguments;
		return this;
	}

	public Job buildEvent() {
		return new Job(this);
	}

	public ScriptEventBuilderImpl withSlot(int value) {
		this.slot = -871825887 * value;
		return this;
	}

	public ScriptEventBuilderImpl withCounterScaled(int value) {
		this.counter = -1434072017 * value;
		return this;
	}

	public ScriptEventBuilderImpl withCounter(int value) {
		this.counter = -1434072017 * value;
		return this;
	}

	public ScriptEventBuilderImpl withCounterRaw(int value) {
		this.counter = -1434072017 * value;
		return this;
	}

	@Override
	public ScriptEventBuilderImpl setSource(Widget widget) {
		// The cast throws ClassCastException when the widget is not a Widget2, while null passes
		// through and is stored.
		this.source = (Widget2)widget;
		return this;
	}

	@Override
	public int getOp() {
		// Returns the stored op times a different constant, not the field as stored.
		return 1913904567 * this.op;
	}

	public ScriptEventBuilderImpl withCounterValue(int value) {
		this.counter = -1434072017 * value;
		return this;
	}

	public ScriptEventBuilderImpl setArgumentsChecked(Object[] arguments, byte dummy) {
		try {
			this.arguments = arguments;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.af(" + ')');
		}
	}

	@Override
	public Job build() {
		return new Job(this);
	}

	public ScriptEventBuilderImpl withOp(int value) {
		this.op = value * -785215481;
		return this;
	}

	@Override
	public ScriptEventBuilderImpl setTarget(Widget widget) {
		// Uses the same cast as setSource.
		this.target = (Widget2)widget;
		return this;
	}

	public ScriptEventBuilderImpl withOpValue(int value) {
		this.op = value * -785215481;
		return this;
	}

	public ScriptEventBuilderImpl withIndex(int value) {
		this.index = 1848781009 * value;
		return this;
	}

	public ScriptEventBuilderImpl setExtra(int value, int dummy) {
		try {
			this.extra = -439510407 * value;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ao(" + ')');
		}
	}

	public ScriptEventBuilderImpl withIndexValue(int value) {
		this.index = 1848781009 * value;
		return this;
	}

	/**
	 * Returns the state's spanEnd multiplied by a fixed constant.
	 */
	public static int extraOf(SlotState2 state) {
		if (state == null) {
			state.getSpanEndC();
		}

		return state.spanEnd * -2119087041;
	}

	public ScriptEventBuilderImpl withSlotIndex(int value) {
		this.slot = -871825887 * value;
		return this;
	}

	public ScriptEventBuilderImpl withTextValue(String text) {
		this.text = text;
		return this;
	}

	@Override
	public ScriptEventBuilderImpl setArguments(Object[] arguments) {
		this.arguments = arguments;
		return this;
	}

	public ScriptEventBuilderImpl withTargetValue(Widget2 target) {
		this.target = target;
		return this;
	}

	public ScriptEventBuilderImpl setIndexChecked(int value, int dummy) {
		try {
			this.index = value * 1848781009;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.as(" + ')');
		}
	}

	/**
	 * Static form of the argument setters: for a non-null builder it assigns the field directly
	 * and returns that same builder.
	 */
	public static ScriptEventBuilderImpl withArgumentsStatic(ScriptEventBuilderImpl builder, Object[] arguments) {
		if (builder == null) {
			return builder.withArgumentsRaw(arguments);
		} else {
			builder.arguments = arguments;
			return builder;
		}
	}

	public ScriptEventBuilderImpl withIndexAlt(int value) {
		this.index = value * 1848781009;
		return this;
	}

	public ScriptEventBuilderImpl withAmountAlt(int value) {
		this.amount = -1978668005 * value;
		return this;
	}

	public ScriptEventBuilderImpl withArgumentsRaw(Object[] arguments) {
		this.arguments = arguments;
		return this;
	}

	public ScriptEventBuilderImpl withOpRaw(int value) {
		this.op = value * -785215481;
		return this;
	}

	public static ScriptEventBuilderImpl withEnabledStatic(ScriptEventBuilderImpl builder, boolean enabled) {
		if (builder == null) {
			return builder.setEnabled(enabled);
		} else {
			builder.enabled = enabled;
			return builder;
		}
	}

	public ScriptEventBuilderImpl withLimitValue(int value) {
		this.limit = -1742323659 * value;
		return this;
	}

	/**
	 * For a non-null builder this stores limit with the same multiplier as setLimit and
	 * withLimitValue; the dummy argument is ignored.
	 */
	public static ScriptEventBuilderImpl withLimitStatic(ScriptEventBuilderImpl builder, int value, int dummy) {
		if (builder == null) {
			return builder.setCounterChecked(value, value);
		} else {
			try {
				builder.limit = -1742323659 * value;
				return builder;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "zs.al(" + ')');
			}
		}
	}

	public ScriptEventBuilderImpl withTargetRaw(Widget2 target) {
		this.target = target;
		return this;
	}

	public ScriptEventBuilderImpl withOpChecked(int value, int dummy) {
		try {
			this.op = value * -785215481;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.ag(" + ')');
		}
	}

	public ScriptEventBuilderImpl setCounterChecked(int value, int dummy) {
		try {
			this.counter = -1434072017 * value;
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "zs.al(" + ')');
		}
	}

	public static ScriptEventBuilderImpl withAmountStatic(ScriptEventBuilderImpl builder, int value) {
		if (builder == null) {
			return builder.withOpValue(value);
		} else {
			builder.amount = -1978668005 * value;
			return builder;
		}
	}

	/**
	 * Returns the next entry of a scan over all buckets, or null once every bucket is used up,
	 * resuming from table.scanIndex and table.lastNode, so the scan position lives in the table
	 * between calls.
	 */
	public static LinkedEntry nextEntry(NodeHashTable table) {
		// Each bucket acts as the head of a circular list, so reaching the bucket object itself
		// means that bucket is finished; scanIndex is already one past the bucket being walked.
		if (table.scanIndex > 0 && table.lastNode != table.buckets[table.scanIndex - 1]) {
			LinkedEntry entry = table.lastNode;
			// Stored so the next call continues within the same bucket.
			table.lastNode = entry.next;
			return entry;
		} else {
			// Moves to the next bucket whose head links to another node; e.g. with bucket 0 empty
			// and bucket 1 holding A, the loop skips index 0, returns A with scanIndex at 2 and
			// lastNode set to A.next, and the next call continues from there.
			while (table.scanIndex < table.bucketCount) {
				LinkedEntry candidate = table.buckets[table.scanIndex++].next;
				if (candidate != table.buckets[table.scanIndex - 1]) {
					table.lastNode = candidate.next;
					return candidate;
				}
			}

			return null;
		}
	}
}
