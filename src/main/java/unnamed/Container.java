package unnamed;

/**
 * The Container that AbstractEntry, ActionMenuHandler, DefinitionPatch, EventGroup and others name.
 */
public class Container {

	/** Marks the containers to be laid out again (a frame's start and end). */
	static boolean dirty;

	static void refresh(byte guard) {
		dirty = true;
	}
}
