package unnamed;

import java.util.HashMap;

/**
 * The value types of the definition parameters, by parameter id; a parameter not yet known holds
 * ints with default 0.
 */
public class ObjectFactory {
	static final HashMap<Integer, ScriptType> types = new HashMap<>();

	static ScriptType typeFor(int parameter, byte guard) {
		// The first ask stores a new type, and later asks for the same parameter get that same
		// instance back. guard is ignored.
		return types.computeIfAbsent(parameter, key -> new ScriptType());
	}
}
