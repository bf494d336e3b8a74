/*
 * Declares an abstract entry kept in a LinkedEntry chain whose subclasses report width, height,
 * offset and x/y against an EventMixer and implement reset, flush and release. Two static helpers
 * adjust a ControlState level and clear a BufferedOutput's output.
 */
package unnamed;

public abstract class AbstractRenderable extends LinkedEntry {

	int count;

	abstract int computeWidth(EventMixer mixer);

	abstract void reset();

	abstract int computeHeight(EventMixer mixer);

	abstract void flush();

	abstract void release();

	abstract int computeOffset(EventMixer mixer);

	public static void setPriority(ControlState state, int priority) {
		if (state == null) {
			state.setAll(priority, priority, priority, priority, priority);
			return;
		}
		// A priority of zero or below leaves the level unchanged.
		if (priority >= 1) {
			state.level = -1552585640 * priority;
		}
	}

	public static void resetHandle(BufferedOutput buffer) {
		try {
			if (buffer == null) {
				buffer.drainPending();
			}
			buffer.output = null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	abstract int computeX(EventMixer mixer);

	abstract int computeY(EventMixer mixer);

	AbstractRenderable() throws Throwable {
		throw new Error();
	}

	// rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
