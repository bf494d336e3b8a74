package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client's log (client.logger), written through the platform's logging. A message may hold
 * one "{}", which is replaced by the argument given with it.
 */
public class ClientLogger {
	final Logger log = Logger.getLogger("client");

	void error(String message, Throwable error) {
		this.log.log(Level.SEVERE, message, error);
	}

	void error(String message, Object argument, Throwable error) {
		// String.replace changes every "{}", not just the first. A null argument prints as "null".
		this.log.log(Level.SEVERE, message.replace("{}", String.valueOf(argument)), error);
	}

	void debug(String message, Throwable error) {
		// FINE is below the platform logging's default INFO level, so these records stay hidden
		// unless the level is lowered.
		this.log.log(Level.FINE, message, error);
	}
}
