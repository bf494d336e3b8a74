package unnamed;

/**
 * The kind of an area sound (ConfigBlock2.definition), by the id (an unsigned byte) an NPC
 * definition gives; IconIds.active gives one for each id, which DefinitionLoader.forId finds.
 */
public class DefinitionEntry extends IdValue {
	static final DefinitionEntry[] VALUES = new DefinitionEntry[256];
	static {
		// One instance for each id from 0 to 255, so any unsigned byte indexes VALUES directly.
		for (int id = 0; id < VALUES.length; id++) {
			VALUES[id] = new DefinitionEntry(id);
		}
	}

	DefinitionEntry(int id) {
		super(id);
	}
}
