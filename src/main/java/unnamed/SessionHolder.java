package unnamed;

/**
 * Holds the session object that its owner hands out.
 */
public class SessionHolder {
	Object session;

	Object getSession() {
		return this.session;
	}
}
