package unnamed;

/**
 * Resolves a loc that turns into others (its transformIds) to the definition it shows: itself
 * when it has none, else the first of them (no variable chooses among them yet).
 */
public class DefinitionResolver {
	static ConfigDef resolve(ConfigDef def, int guard) {
		if (def.transformIds == null || def.transformIds.length == 0) {
			return def;
		}
		// Only the first transform is used; the others are never reached here.
		return TextTable.get(def.transformIds[0], guard);
	}
}
