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
			wrapped.trail = wrapped.trail + ' ' + tag;
			return wrapped;
		}
		return new ErrorWrapper(error, tag);
	}

	@Override
	public String getMessage() {
		return this.trail + " | " + getCause();
	}
}
