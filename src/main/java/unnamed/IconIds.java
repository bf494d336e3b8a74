package unnamed;

/**
 * The kinds an area sound can be (DefinitionEntry), as NpcDefinition looks them up.
 */
public class IconIds {
	static DefinitionEntry[] active(int guard) {
		// Returns the shared array itself, so changing it changes it for every caller.
		return DefinitionEntry.VALUES;
	}
}
