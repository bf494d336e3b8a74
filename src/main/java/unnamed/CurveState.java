package unnamed;

/**
 * The state of a curve evaluation: the mode it runs in.
 */
public class CurveState {
	CurveMode mode;

	void reset() {
		this.mode = null;
	}
}
