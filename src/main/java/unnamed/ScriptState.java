package unnamed;

/**
 * The size of the script machine's int stack (IntStack.ints), read as -324749371 * stackPointer.
 * (The files also name it intSize, intStackSize and stackPtr.)
 */
public class ScriptState {
	/**
	 * Reset to 0 at the start of each event by ScriptRunner.run.
	 */
	static int stackPointer;
}
