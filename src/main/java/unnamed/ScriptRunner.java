package unnamed;

/**
 * Runs script events. The event's script is the one ResourceKind.lookupDefinition loads under the
 * id its first argument gives; the stacks of IntStack start empty and take the other arguments
 * (ints on the int stack, the rest on the object stack), which the script takes as its first
 * locals. Then its instructions run in order: the core ones (the opcodes below 100, named here)
 * here, the others handed to the op handlers of the files until one takes it (WidgetComparator:
 * the component ops 100 to 222 that make, copy, find and delete components at run time). The event's source
 * component is the ops' active one (DefaultWidget.activeWidget). An instruction that no handler
 * takes ends the run with IllegalStateException, as do a script that is not there and a run of
 * more than MAX_INSTRUCTIONS instructions.
 */
public class ScriptRunner {
	static final int PUSH_INT = 0;
	static final int GET_VARP = 1;
	static final int SET_VARP = 2;
	static final int PUSH_STRING = 3;
	/** Jumps: the operand is added to the index of the next instruction. */
	static final int JUMP = 4;
	/** Conditional jumps: pop b, then a, and jump when a != b (a == b, a < b, a > b, a <= b, a >= b). */
	static final int IF_NE = 5;
	static final int IF_EQ = 6;
	static final int IF_LT = 7;
	static final int IF_GT = 8;
	static final int IF_LE = 9;
	static final int IF_GE = 10;
	static final int RETURN = 11;
	static final int GET_VARBIT = 12;
	static final int SET_VARBIT = 13;
	static final int LOAD_INT = 14;
	static final int STORE_INT = 15;
	static final int LOAD_STRING = 16;
	static final int STORE_STRING = 17;
	/** Pops operand strings and pushes them joined, the deepest first. */
	static final int JOIN_STRINGS = 18;
	static final int POP_INT = 19;
	static final int POP_STRING = 20;
	/** Runs the script the operand names with arguments popped from the stacks. */
	static final int GOSUB = 21;
	/** Pops a key and jumps by the case the operand's switch table gives it; none, no jump. */
	static final int SWITCH = 24;
	static final int ADD = 25;
	static final int SUBTRACT = 26;
	static final int MULTIPLY = 27;
	static final int DIVIDE = 28;
	static final int INT_TO_STRING = 29;
	/**
	 * Pops a text and gives it to a component: the active one for operand -1, else the one whose
	 * id the operand is.
	 */
	static final int SET_TEXT = 30;

	/**
	 * instructionsLeft is reset only in run, so nested GOSUB runs all share this one limit for the
	 * whole event.
	 */
	static final int MAX_INSTRUCTIONS = 500000;
	static int instructionsLeft;

	static void run(Job event, int guard) {
		Object[] arguments = event.items;
		DefaultWidget.activeWidget = event.source;
		instructionsLeft = MAX_INSTRUCTIONS;
		// Both stacks start empty for each event, and whatever an earlier event left is dropped.
		ScriptState.stackPointer = 0;
		IntStack.stringCount = 0;
		// The loop starts at 1 because arguments[0] is the script id.
		for (int i = 1; i < arguments.length; i++) {
			if (arguments[i] instanceof Integer) {
				// This does the same as pushInt: step the size by one, then write at the new size
				// minus one.
				IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = (Integer) arguments[i];
			} else {
				IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = arguments[i];
			}
		}
		runScript((Integer) arguments[0]);
	}

	/** Runs script id, its arguments taken from the tops of the stacks. */
	static void runScript(int id) {
		ScriptContext script = ResourceKind.lookupDefinition(id, 0);
		if (script == null) {
			throw new IllegalStateException("no script " + id);
		}
		int[] ints = new int[script.localIntCount];
		Object[] strings = new Object[script.localStringCount];
		// The top intArgumentCount ints leave the stack and are copied in push order, so the first
		// one pushed becomes local 0.
		ScriptState.stackPointer -= 120041229 * script.intArgumentCount;
		System.arraycopy(IntStack.ints, ScriptState.stackPointer * -324749371, ints, 0, script.intArgumentCount);
		IntStack.stringCount -= 1222866659 * script.stringArgumentCount;
		System.arraycopy(IntStack.objects, IntStack.stringCount * 1375698635, strings, 0, script.stringArgumentCount);
		// After a jump, pc++ still runs, so a jump is relative to the next instruction. For
		// example, JUMP -1 at index 5 runs index 5 again.
		for (int pc = 0; pc < script.opcodes.length; pc++) {
			int opcode = script.opcodes[pc];
			int operand = script.intOperands[pc];
			// The count is taken before dispatch, so the instruction that would pass the limit
			// never runs.
			if (--instructionsLeft < 0) {
				throw new IllegalStateException("script " + id + " ran too long");
			}
			if (opcode >= 100) {
				// An operand of 1 selects the dotted component; any other value selects the active
				// one.
				if (execute(opcode, script, operand == 1) != 1) {
					throw new IllegalStateException("script op " + opcode);
				}
			} else if (opcode == PUSH_INT) {
				pushInt(operand);
			} else if (opcode == PUSH_STRING) {
				pushObject(script.stringOperands[pc]);
			} else if (opcode == GET_VARP) {
				pushInt(VarTable.values[operand]);
			} else if (opcode == SET_VARP) {
				Varps.set(operand, popInt());
			} else if (opcode == GET_VARBIT) {
				pushInt(AnimationSet.lookupFlag(operand, 0));
			} else if (opcode == SET_VARBIT) {
				Varps.setBits(operand, popInt());
			} else if (opcode == JUMP) {
				pc += operand;
			} else if (opcode >= IF_NE && opcode <= IF_GE) {
				// b is on top, so it is popped first. IF_LT therefore jumps when the value pushed
				// earlier is smaller.
				int b = popInt();
				int a = popInt();
				boolean jump = opcode == IF_NE ? a != b : opcode == IF_EQ ? a == b : opcode == IF_LT ? a < b
						: opcode == IF_GT ? a > b : opcode == IF_LE ? a <= b : a >= b;
				if (jump) {
					pc += operand;
				}
			} else if (opcode == RETURN) {
				// Anything left on the stacks stays there for the caller after a GOSUB.
				return;
			} else if (opcode == LOAD_INT) {
				pushInt(ints[operand]);
			} else if (opcode == STORE_INT) {
				ints[operand] = popInt();
			} else if (opcode == LOAD_STRING) {
				pushObject(strings[operand]);
			} else if (opcode == STORE_STRING) {
				strings[operand] = popObject();
			} else if (opcode == JOIN_STRINGS) {
				// All operand strings are dropped at once and then read bottom up, so the deepest
				// comes first. For example, "a" then "b" join as "ab".
				IntStack.stringCount -= 1222866659 * operand;
				StringBuilder joined = new StringBuilder();
				for (int i = 0; i < operand; i++) {
					joined.append(IntStack.objects[IntStack.stringCount * 1375698635 + i]);
				}
				pushObject(joined.toString());
			} else if (opcode == POP_INT) {
				popInt();
			} else if (opcode == POP_STRING) {
				popObject();
			} else if (opcode == GOSUB) {
				// This recurses on the Java stack. The callee takes its arguments from the shared
				// stacks and shares instructionsLeft.
				runScript(operand);
			} else if (opcode == SWITCH) {
				// A key with no case leaves pc unchanged, so the run falls through to the next
				// instruction.
				Integer jump = script.switches[operand].get(popInt());
				if (jump != null) {
					pc += jump;
				}
			} else if (opcode >= ADD && opcode <= DIVIDE) {
				int b = popInt();
				int a = popInt();
				// This is Java int arithmetic: overflow wraps, and division rounds toward zero and
				// throws ArithmeticException on a zero divisor.
				pushInt(opcode == ADD ? a + b : opcode == SUBTRACT ? a - b : opcode == MULTIPLY ? a * b : a / b);
			} else if (opcode == INT_TO_STRING) {
				pushObject(Integer.toString(popInt()));
			} else if (opcode == SET_TEXT) {
				// An operand of -1 selects the event's source component.
				Widget2 widget = operand == -1 ? DefaultWidget.activeWidget
						: GroupCache.lookupGroupStatic(GameState.instance, operand, (byte) 126);
				widget.text = (String) popObject();
			} else {
				throw new IllegalStateException("script op " + opcode);
			}
		}
	}

	static void pushInt(int value) {
		IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = value;
	}

	static int popInt() {
		return IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
	}

	static void pushObject(Object value) {
		IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = value;
	}

	static Object popObject() {
		return IntStack.objects[(IntStack.stringCount -= 1222866659) * 1375698635];
	}

	/**
	 * Hands opcode to each handler in turn: 1 when one took it, 2 when none did. dotted says the
	 * instruction works on the dotted component rather than the active one.
	 */
	static int execute(int opcode, ScriptContext script, boolean dotted) {
		// A handler returns 2 for an opcode it does not take. The chain stops at the first handler
		// that returns anything else.
		int result = CurveTrack.runScriptOp(opcode, script, dotted, (byte) -1);
		result = result == 2 ? WidgetComparator.executeScriptOp(opcode, script, dotted, (byte) 0) : result;
		if (result == 2) {
			result = TextLayout.executeWidgetOpcode(opcode, script, dotted, 0);
		}
		if (result == 2) {
			result = PixelBuffer.executeOpcode(opcode, script, dotted, (short) 2048);
		}
		if (result == 2) {
			result = Renderable2.executeScriptOp(opcode, null, dotted, (byte) 0);
		}
		if (result == 2) {
			result = SceneLayer.executeOp(opcode, script, dotted, 0);
		}
		if (result == 2) {
			result = ScriptDefinition.executeOpcode(opcode, script, dotted, 0);
		}
		if (result == 2) {
			result = MapRegion.runCustomScriptOp(opcode, script, dotted, 0);
		}
		// HashedNameEntry, SettingsStore and ObjectParamHandler pop a component's id before they look at the opcode.
		if (result == 2 && (opcode >= 1000 && opcode < 1100 || opcode >= 2000 && opcode < 2100)) {
			result = HashedNameEntry.applyWidgetCommand(opcode, script, dotted, -1306305670);
		}
		if (result == 2 && (opcode >= 1300 && opcode < 1400 || opcode >= 2300 && opcode < 2400)) {
			result = SettingsStore.executeInstruction(opcode, script, dotted, (byte) 0);
		}
		if (result == 2 && opcode >= 2500 && opcode < 2600) {
			result = ObjectParamHandler.executeOpcode(opcode, script, dotted, 1804259678);
		}
		return result;
	}
}
