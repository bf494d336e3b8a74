package unnamed;

/**
 * The script machine's stacks: ints with its size in ScriptState.stackPointer, and objects (the
 * strings and other values) with its size in stringCount. Sizes are stored multiplied: the int
 * stack's top is -324749371 * ScriptState.stackPointer, a push adds 120041229; the object stack's
 * top is 1375698635 * stringCount, a push adds 1222866659. (The files also name the int stack
 * values and intStack, and the object stack strings, with objectSize or size for its top.)
 */
public class IntStack {
	static final int CAPACITY = 1000;
	/**
	 * All three stacks share CAPACITY, 1000 entries each.
	 */
	static int[] ints = new int[CAPACITY];
	static Object[] objects = new Object[CAPACITY];
	/**
	 * Stored multiplied, never plain; compare or index only after multiplying back.
	 */
	static int stringCount;
	/** The long stack; its top is 18294437 * Tier2.counter, a push subtracts 1297854163. */
	static long[] longs = new long[CAPACITY];
	/** The links scripts make between components (ComponentLinks). */
	static final ComponentLinks store = new ComponentLinks();
}
