/*
 * Holds three animation frames, source, current and target, where source is paired with an int
 * count and target with an int tag. Setters store each int multiplied by one constant, and getters
 * multiply the stored value by another constant before returning it. Reads therefore have to go
 * through those getters, never the raw field. Several methods give the same read or write, and
 * some of them rethrow a RuntimeException through ErrorWrapper with a fixed label. A new holder
 * starts with all three frames set to the shared default easing frame.
 */
package unnamed;

public class StateHolder2 {

	static final int LIMIT = 300;
	static final int CAPACITY = 300;

	AnimationFrame2 source;
	AnimationFrame2 current;
	// kept multiplied by a constant factor
	int count;
	// kept multiplied by a constant factor
	int tag;
	/**
	 * The field initializer runs before the constructor body, so target is already the default
	 * frame even though the constructor never assigns it.
	 */
	AnimationFrame2 target = DEFAULT_TARGET;

	static final AnimationFrame2 DEFAULT_SOURCE;
	static final AnimationFrame2 DEFAULT_CURRENT = AnimationFrame2.defaultEasing;
	static final AnimationFrame2 DEFAULT_TARGET = AnimationFrame2.defaultEasing;

	static {
		// This holds the same default easing frame as the other two defaults, so source, current
		// and target all start on one shared instance.
		DEFAULT_SOURCE = AnimationFrame2.defaultEasing;
	}

	public AnimationFrame2 getCurrent() {
		return current;
	}

	/**
	 * Writes target and tag as a pair, with the tag encoded by the write factor. getTag and
	 * tagValue undo it by multiplying with the read factor.
	 */
	public void setTargetTag(AnimationFrame2 target, int tag, byte guard) {
		try {
			this.target = target;
			this.tag = 1967600659 * tag;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.az(" + ')');
		}
	}

	public void setCurrentAt(AnimationFrame2 current, int guard) {
		try {
			this.current = current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ae(" + ')');
		}
	}

	/**
	 * Writes source and its count as a pair. The count is encoded the same way the tag is, and
	 * getCount, countValue, countOfValue and countOf read it back.
	 */
	public void setSource(AnimationFrame2 source, int count, int guard) {
		try {
			this.source = source;
			this.count = count * -1552596839;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.af(" + ')');
		}
	}

	public int getTag(int guard) {
		try {
			return -1834437093 * this.tag;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ag(" + ')');
		}
	}

	public void assignTarget(AnimationFrame2 target, int tag) {
		this.target = target;
		this.tag = 1967600659 * tag;
	}

	public static AnimationFrame2 targetOf(StateHolder2 recycler) {
		return recycler.target;
	}

	public int getCount(byte guard) {
		try {
			return 425005993 * this.count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ax(" + ')');
		}
	}

	public AnimationFrame2 currentAt(int guard) {
		try {
			return this.current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ac(" + ')');
		}
	}

	public int countValue() {
		return 425005993 * this.count;
	}

	/**
	 * These two ints are written as raw stored forms, not through the setter's multiplication. So
	 * getTag and getCount return them after multiplying by the read factor.
	 */
	public StateHolder2() {
		this.tag = 1869678148;
		this.source = DEFAULT_SOURCE;
		this.count = -1922583732;
		this.current = DEFAULT_CURRENT;
	}

	public static void clearSession(Lerp lerp) {
		if (lerp == null) {
			lerp.clear();
		}

		// Replaces the session's color table with the DISABLED table.
		lerp.colorTable = ColorTable2.DISABLED;
	}

	public void setCurrent(AnimationFrame2 current) {
		this.current = current;
	}

	public AnimationFrame2 getTarget() {
		return target;
	}

	public AnimationFrame2 getSource() {
		return source;
	}

	public AnimationFrame2 sourceValue() {
		return source;
	}

	public int tagValue() {
		return -1834437093 * this.tag;
	}

	public AnimationFrame2 targetValue(byte guard) {
		try {
			return this.target;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ab(" + ')');
		}
	}

	/**
	 * Assigns current directly, with the same effect as setCurrent.
	 */
	public static void setCurrentStatic(StateHolder2 holder, AnimationFrame2 current) {
		if (holder == null) {
			holder.setCurrent(current);
		}

		holder.current = current;
	}

	public static void setSourceStatic(StateHolder2 holder, AnimationFrame2 source, int count) {
		if (holder == null) {
			holder.sourceRef();
		}

		// This writes the fields directly with the same count encoding as setSource, so the
		// instance getters read the result correctly.
		holder.source = source;
		holder.count = count * -1552596839;
	}

	public int countOfValue() {
		return 425005993 * this.count;
	}

	public AnimationFrame2 sourceRef() {
		return this.source;
	}

	public void setTargetAndTag(AnimationFrame2 target, int tag) {
		this.target = target;
		this.tag = 1967600659 * tag;
	}

	/**
	 * Returns the holder's source frame. A RuntimeException is rewrapped with this method's label.
	 */
	public static AnimationFrame2 sourceOf(StateHolder2 holder, int guard) {
		if (holder == null) {
			holder.sourceAt(guard);
		}

		try {
			return holder.source;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.as(" + ')');
		}
	}

	public int countOf() {
		return 425005993 * this.count;
	}

	public AnimationFrame2 currentRef() {
		return this.current;
	}

	public AnimationFrame2 targetRef() {
		return this.target;
	}

	public AnimationFrame2 currentValue() {
		return this.current;
	}

	public AnimationFrame2 sourceAt(int guard) {
		try {
			return this.source;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ac(" + ')');
		}
	}
}
