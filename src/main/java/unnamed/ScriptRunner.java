package unnamed;

/**
 * Runs script events. The event's script is the decoded one in ScriptContext.cache under the id
 * its first argument gives; the stacks of IntStack start empty and take the other arguments
 * (ints on the int stack, the rest on the object stack), then the script's instructions run in
 * order, each handed to the op handlers of the files until one takes it. An instruction that no
 * handler takes ends the run with IllegalStateException.
 */
public class ScriptRunner {
	static void run(Job event, int guard) {
		Object[] arguments = event.items;
		ScriptContext script = (ScriptContext) ScriptContext.cache.get((Integer) arguments[0]);
		ScriptState.stackPointer = 0;
		IntStack.stringCount = 0;
		for (int i = 1; i < arguments.length; i++) {
			if (arguments[i] instanceof Integer) {
				IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = (Integer) arguments[i];
			} else {
				IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = arguments[i];
			}
		}
		for (int opcode : script.opcodes) {
			if (execute(opcode, script) != 1) {
				throw new IllegalStateException("script op " + opcode);
			}
		}
	}

	/** Hands opcode to each handler in turn: 1 when one took it, 2 when none did. */
	static int execute(int opcode, ScriptContext script) {
		int result = CurveTrack.runScriptOp(opcode, script, false, (byte) -1);
		if (result == 2) {
			result = TextLayout.executeWidgetOpcode(opcode, script, false, 0);
		}
		if (result == 2) {
			result = PixelBuffer.executeOpcode(opcode, script, false, (short) 2048);
		}
		if (result == 2) {
			result = Renderable2.executeScriptOp(opcode, null, false, (byte) 0);
		}
		if (result == 2) {
			result = SceneLayer.executeOp(opcode, script, false, 0);
		}
		if (result == 2) {
			result = ScriptDefinition.executeOpcode(opcode, script, false, 0);
		}
		return result;
	}
}
