package unnamed;

import java.util.HashMap;

/**
 * A script decoded from a file of ResourceStore.archive (ResourceKind.lookupDefinition); cache
 * holds those decoded so far, by key.
 * <p>
 * The file: a two-byte count of instructions, then each instruction as a two-byte opcode and its
 * operand (for PUSH_STRING a string ended by a 0 byte; for the other core opcodes, below 100, a
 * four-byte int; for the handlers' opcodes a byte, 1 when the instruction works on the dotted
 * component); then the counts of int locals, string locals, int arguments and string arguments
 * (a byte each); then a byte count of switch tables, each a two-byte count of cases, each case a
 * four-byte key and the four-byte jump it takes. A jump is added to the index of the instruction
 * after the one that takes it. Arguments are the first locals.
 */
public class ScriptContext {
	/**
	 * Decoded scripts by key, at most 64 held at a time.
	 */
	static LruCache cache = new LruCache(64);
	/** The script's instructions, in the order they run (ScriptRunner). */
	int[] opcodes;
	/** Each instruction's int operand (the dotted-component byte for the handlers' opcodes). */
	int[] intOperands;
	/** Each instruction's string operand; null where it has none. */
	String[] stringOperands;
	/**
	 * Sizes of the local arrays that ScriptRunner.runScript makes. The argument counts below say
	 * how many of those locals start filled from the stacks.
	 */
	int localIntCount;
	int localStringCount;
	int intArgumentCount;
	int stringArgumentCount;
	/** The switch tables: case key to its jump. */
	HashMap<Integer, Integer>[] switches;

	/** Decodes a script file (the format above). */
	@SuppressWarnings("unchecked")
	static ScriptContext decode(byte[] data, int guard) {
		ByteBuffer buffer = new ByteBuffer(data);
		ScriptContext script = new ScriptContext();
		// All three operand arrays share this count, so index i is the same instruction in each of
		// them.
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int i = 0; i < count; i++) {
			int opcode = ByteBuffer.readUShortStaticC(buffer, 0);
			script.opcodes[i] = opcode;
			// PUSH_STRING (3) is below 100 but carries a string, so it must be tested before the
			// opcode < 100 branch.
			if (opcode == ScriptRunner.PUSH_STRING) {
				script.stringOperands[i] = buffer.readCString2();
			} else if (opcode < 100) {
				script.intOperands[i] = buffer.readInt((byte) 0);
			} else {
				// A handler opcode takes a single byte. ScriptRunner treats 1 as the dotted flag
				// and any other value as the active component.
				script.intOperands[i] = ByteBuffer.readUByteStatic2(buffer, -346779531);
			}
		}
		script.localIntCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		script.localStringCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		script.intArgumentCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		script.stringArgumentCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
		int tables = ByteBuffer.readUByteStatic2(buffer, -346779531);
		script.switches = new HashMap[tables];
		for (int t = 0; t < tables; t++) {
			int cases = ByteBuffer.readUShortStaticC(buffer, 0);
			script.switches[t] = new HashMap<>();
			for (int c = 0; c < cases; c++) {
				// The key comes before its jump, as the file stores them.
				int key = buffer.readInt((byte) 0);
				// If a key repeats, the last jump read for it wins.
				script.switches[t].put(key, buffer.readInt((byte) 0));
			}
		}
		return script;
	}
}
