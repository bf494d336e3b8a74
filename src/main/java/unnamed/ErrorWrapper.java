package unnamed;

/**
 * A runtime error carrying the trail of methods it left through. Each catch site rethrows what
 * wrap returns, so the first wraps the error and every later one adds its tag to the same trail.
 */
public class ErrorWrapper extends RuntimeException {
	/** The tags of the methods the error left through, innermost first, space-separated. */
	public String trail;

	ErrorWrapper(Throwable cause, String tag) {
		super(cause);
		this.trail = tag;
	}

	/**
	 * Returns the error to rethrow: the same ErrorWrapper with tag added to its trail, or a new one
	 * around any other error.
	 */
	public static ErrorWrapper wrap(Throwable error, String tag) {
		if (error instanceof ErrorWrapper) {
			ErrorWrapper wrapped = (ErrorWrapper) error;
			// Changes and returns the same object, so its first stack trace is kept through every
			// rethrow.
			wrapped.trail = wrapped.trail + ' ' + tag;
			return wrapped;
		}
		return new ErrorWrapper(error, tag);
	}

	/**
	 * Script op 2708: pushes the modal mode of the interface opened on widget (-1 when none open)
	 * and returns 1, the op being handled.
	 */
	static int getModalState(Widget2 widget, int guard) {
		WidgetNodeEntry node = (WidgetNodeEntry) GameState.instance.pending.findNode(widget.id * -1163656551);
		// Advances the stack pointer in its stored form and writes the slot just below the decoded
		// pointer.
		IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = node == null ? -1 : node.getModalMode();
		return 1;
	}

	@Override
	public String getMessage() {
		// The trail, then the wrapped error; e.g. "a b | java.lang.NullPointerException".
		return this.trail + " | " + getCause();
	}
}
