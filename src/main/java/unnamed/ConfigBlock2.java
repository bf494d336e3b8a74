package unnamed;

/**
 * The area sound of a loc or NPC type: the sound effect it plays (-1 for none), heard within
 * outerRange tiles and at full volume within innerRange, faded in and out as state sets. Held
 * scaled: read as soundId * -1727985133, outerRange * 1535961601 and innerRange * -2063946921.
 */
public class ConfigBlock2 {
	/**
	 * Stored as -1 scaled, so reading it as soundId * -1727985133 gives -1, no sound.
	 */
	int soundId = -1 * -418754533;
	int outerRange;
	int innerRange;
	/**
	 * Every area sound starts with its own state; ConfigDef replaces it when a sound set is named.
	 */
	StateHolder2 state = new StateHolder2();
	/** The kind of the sound, as an NPC definition's opcode 151 names it; null when none does. */
	DefinitionEntry definition;
}
