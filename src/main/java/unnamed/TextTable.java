package unnamed;

import java.util.HashMap;

/**
 * The loc definitions, by id; one not yet decoded is blank.
 */
public class TextTable {
	static final HashMap<Integer, ConfigDef> definitions = new HashMap<>();

	static ConfigDef get(int id, int guard) {
		// An id not yet present gets a new blank ConfigDef, which is stored, so later calls get
		// the same object.
		return definitions.computeIfAbsent(id, key -> new ConfigDef());
	}

	/** The loc definition id (ConfigDef.get); null when there is none. */
	static ConfigDef getDefinition(int id, int guard) {
		return ConfigDef.get(id);
	}

	/** Runs script with its arguments for op, as a component's click runs its script (ScriptEvents). */
	static void invokeScript(Object script, int op, Object[] arguments, byte guard) {
		// One array with the script first, then the arguments in order.
		Object[] listener = new Object[arguments.length + 1];
		listener[0] = script;
		System.arraycopy(arguments, 0, listener, 1, arguments.length);
		ScriptEvents.queue(null, listener, op);
	}
}
