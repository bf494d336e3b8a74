package unnamed;

/**
 * A component's click script: the script (handler[0], its id or name) and its arguments (the rest
 * of handler).
 */
public class ScriptHandler {
	final Object[] handler;

	ScriptHandler(Object[] handler) {
		this.handler = handler;
	}

	Object getScript(byte guard) {
		return this.handler[0];
	}

	Object[] getArguments(int guard) {
		// Returns a copy without handler[0]; changing the copy does not change handler.
		return java.util.Arrays.copyOfRange(this.handler, 1, this.handler.length);
	}
}
