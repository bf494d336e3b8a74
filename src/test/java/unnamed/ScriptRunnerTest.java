package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ScriptRunnerTest {
	static Job event(int scriptId, int[] opcodes, Object... values) {
		ScriptContext script = new ScriptContext();
		script.opcodes = opcodes;
		ScriptContext.cache.put(script, scriptId);
		Job event = new Job();
		event.items = new Object[values.length + 1];
		event.items[0] = scriptId;
		System.arraycopy(values, 0, event.items, 1, values.length);
		return event;
	}

	@Test
	void theEventsArgumentsReachTheOpHandlers() {
		client.currentStats[4] = 57;
		// 3305 pops a skill and pushes its current level.
		ScriptRunner.run(event(9001, new int[] {3305}, 4), 0);
		assertEquals(1, ScriptState.stackPointer * -324749371);
		assertEquals(57, IntStack.ints[0]);
	}

	@Test
	void anInstructionNoHandlerTakesEndsTheRun() {
		assertThrows(IllegalStateException.class, () -> ScriptRunner.run(event(9002, new int[] {1}), 0));
	}
}
