package unnamed;

/**
 * How a curve state evaluates; DEFAULT is the one a fresh state starts in.
 */
public class CurveMode {
	/**
	 * One instance, shared by every state that starts in this mode.
	 */
	static final CurveMode DEFAULT = new CurveMode();
}
