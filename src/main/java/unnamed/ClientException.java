package unnamed;

/**
 * An error the client raises itself. One with an empty message only carries another error, its
 * cause, which is what gets reported.
 */
public class ClientException extends RuntimeException {
	/**
	 * Message and cause go to RuntimeException as given.
	 */
	ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
