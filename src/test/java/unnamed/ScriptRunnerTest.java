/*
 * Checks that the script interpreter branches, switches, calls other scripts and keeps locals, and
 * that an opcode with no handler stops the run. Tests build an event whose items hold a script id
 * and its arguments, and they can put a decoded script into ScriptContext.cache under that id.
 * They then pass the event to ScriptRunner.run and read the results from IntStack and ScriptState.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import server.ScriptFiles.Script;

class ScriptRunnerTest {
	/**
	 * Slot 0 of items is the script id and the arguments follow in order, so an event with no
	 * arguments has a single item.
	 */
	static Job event(int scriptId, Object... values) {
		Job event = new Job();
		event.items = new Object[values.length + 1];
		event.items[0] = scriptId;
		System.arraycopy(values, 0, event.items, 1, values.length);
		return event;
	}

	/**
	 * The script is decoded from offset 0 and cached under the id before the event is built, so
	 * the run can find it by that id.
	 */
	static Job event(int scriptId, Script script, Object... values) {
		ScriptContext.cache.put(ScriptContext.decode(script.bytes(), 0), scriptId);
		return event(scriptId, values);
	}

	@Test
	void coreInstructionsBranchSwitchCallAndKeepLocals() {
		// Script 9101 doubles its argument; 9100 switches on its argument (1 -> 10, 2 -> 20, else
		// 99), doubles that through 9101, then counts down from it in steps of 15 while above 0.
		event(9101, new Script().locals(1, 0, 1, 0).op(14, 0).op(0, 2).op(27).op(11));
		Script main = new Script().locals(2, 1, 1, 0).op(14, 0).op(24, 0).op(0, 99).op(4, 3).op(0, 10).op(4, 1)
				.op(0, 20).op(21, 9101).op(15, 1).op(14, 1).op(0, 15).op(26).op(15, 1).op(14, 1).op(0, 0)
				.op(8, -7).op(14, 1).op(29).op(17, 0).text("<").op(16, 0).text(">").op(18, 3)
				.table(1, 2, 2, 4);
		// Traced: argument 1 switches to 10, doubles to 20, and counts down 20, 5, -10; argument 2
		// gives 40, 25, 10, -5; argument 7 gives 99, doubles to 198, and ends at -12 after
		// fourteen steps of 15.
		for (int[] c : new int[][] { { 1, -10 }, { 2, -5 }, { 7, -12 } }) {
			ScriptRunner.run(event(9100, main, c[0]), 0);
			// The result is the last string pushed, and a stack pointer of 0 shows that every int
			// the script pushed was popped again.
			assertEquals("<" + c[1] + ">", IntStack.objects[IntStack.stringCount * 1375698635 - 1]);
			assertEquals(0, ScriptState.stackPointer * -324749371);
		}
	}

	@Test
	void anInstructionNoHandlerTakesEndsTheRun() {
		assertThrows(IllegalStateException.class, () -> ScriptRunner.run(event(9002, new Script().op(99)), 0));
		assertThrows(IllegalStateException.class, () -> ScriptRunner.run(event(9003, new Script().op(9999)), 0));
	}
}
