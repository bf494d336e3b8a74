package unnamed;

/**
 * Resolves the kind code a curve starts with; the codes are the kinds themselves.
 */
public class Stats {
	static int resolve(int code, int guard) {
		return code;
	}
}
