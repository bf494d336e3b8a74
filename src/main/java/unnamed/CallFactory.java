package unnamed;

/**
 * A call of a script, by the script's id: create keeps the calls made so far, by id; resetAll
 * drops them.
 */
public class CallFactory {
	static LruCache cache = new LruCache(64);

	static void resetAll(int guard) {
		LruCache.clear(cache);
	}

	/** The script the call runs. */
	int scriptId;

	CallFactory() {
	}

	/** The widget a call bound to one (LocRenderer.registerListeners) is for; null otherwise. */
	Widget2 widget;

	CallFactory(Widget2 widget) {
		this.widget = widget;
	}

	/**
	 * The call of script scriptId, made on first use and kept in cache.
	 */
	static CallFactory create(int scriptId, int guard) {
		// get takes the id; put below takes the value first, then the id.
		CallFactory call = (CallFactory) cache.get(scriptId);
		if (call == null) {
			call = new CallFactory();
			call.scriptId = scriptId;
			cache.put(call, scriptId);
		}
		return call;
	}

	/**
	 * A script event that runs the call's script with arguments: its arguments are the script id
	 * followed by them.
	 */
	ScriptEventBuilderImpl setArgumentsChecked(Object[] arguments, byte guard) {
		// With no arguments, the event gets the script id alone.
		Object[] all = new Object[arguments.length + 1];
		// Script id first, then the arguments one place on: (a, b) becomes (id, a, b).
		all[0] = this.scriptId;
		System.arraycopy(arguments, 0, all, 1, arguments.length);
		return new ScriptEventBuilderImpl().setArgumentsChecked(all, guard);
	}
}
