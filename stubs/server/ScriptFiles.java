/* Stand-in for the game's server: its client scripts and the definitions of its variables. */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's client scripts and variable definitions, placeholders in the
 * formats the client decodes:
 * - archive 12, scripts: one group a script, file 0 (ScriptContext.decode);
 * - archive 2, config: group 16, the varps' client codes (ScriptDefinition: opcode 5), group 14,
 *   the varbits (LookupEntries), group 8, the enums (TriangleFilter).
 * The varps: BRIGHTNESS (client code 1, values 1 to 4 darkest to brightest), MUSIC, SOUND and AREA
 * (codes 3, 4 and 10, values 0 to 4 loudest to silent), PLAYER_ATTACK and NPC_ATTACK (codes 18
 * and 22) and TICKS (no code, counted by the timer script); varbit FLAGS_LOW is bits 0 to 3 of
 * varp FLAGS.
 */
public final class ScriptFiles {
	public static final int SCRIPTS = 12;
	public static final int VARBITS = 14;
	public static final int VARPS = 16;
	public static final int ENUMS = 8;

	public static final int BRIGHTNESS = 1;
	public static final int MUSIC = 2;
	public static final int SOUND = 3;
	public static final int AREA = 4;
	public static final int PLAYER_ATTACK = 5;
	public static final int NPC_ATTACK = 6;
	public static final int TICKS = 7;
	public static final int FLAGS = 8;
	public static final int FLAGS_LOW = 0;
	/** Enum SKILL_NAMES: skill number to its name. */
	public static final int SKILL_NAMES = 0;
	public static final int ATTACK = 0;
	public static final int STRENGTH = 2;
	/** Script STAT_TEXT: its int argument a skill, it gives its component the text "NAME: LEVEL". */
	public static final int STAT_TEXT = 0;
	/** Script BRIGHTNESS_TEXT: its component's text shows varp BRIGHTNESS. */
	public static final int BRIGHTNESS_TEXT = 1;
	/** Script BRIGHTNESS_CLICK: sets varp BRIGHTNESS to its next value, 4 to 1. */
	public static final int BRIGHTNESS_CLICK = 2;
	/**
	 * Script TIMER_TEXT: its component's text shows the seconds since the client started and a bar
	 * of 1 to 5 strokes that grows by one each second.
	 */
	public static final int TIMER_TEXT = 3;
	/**
	 * Script SLOT_CHANGE: the client runs it for each record of an inventory's slot changes
	 * (unnamed.VertexBatch: the inventory, the tag, the slot, the other slot, two ids and a count);
	 * it writes the slots into the chat box's line.
	 */
	public static final int SLOT_CHANGE = 18;
	/** The kinds of component listeners (Widget2.readListeners). */
	public static final int LISTEN_LOAD = 0, LISTEN_MOUSE_OVER = 1, LISTEN_CLICK = 2, LISTEN_TIMER = 3, LISTEN_VARP = 4,
			LISTEN_STAT = 5, LISTEN_RESIZE = 6, LISTEN_INVENTORY = 7, LISTEN_DRAG = 8;
	/** The core opcodes (unnamed.ScriptRunner) the scripts here use. */
	static final int PUSH_INT = 0, GET_VARP = 1, SET_VARP = 2, IF_GT = 8, IF_LE = 9, LOAD_INT = 14, STORE_INT = 15,
			LOAD_STRING = 16, STORE_STRING = 17, JOIN = 18, ADD = 25, SUBTRACT = 26, MULTIPLY = 27, DIVIDE = 28, INT_TO_STRING = 29,
			SET_TEXT = 30;

	static void add(CacheBuilder cache) {
		int[][] codes = { { BRIGHTNESS, 1 }, { MUSIC, 3 }, { SOUND, 4 }, { AREA, 10 }, { PLAYER_ATTACK, 18 },
				{ NPC_ATTACK, 22 } };
		for (int[] code : codes) {
			cache.group(ArtFiles.CONFIG, VARPS).file(code[0], new byte[] { 5, 0, (byte) code[1], 0 });
		}
		cache.group(ArtFiles.CONFIG, VARBITS).file(FLAGS_LOW, new byte[] { 1, 0, FLAGS, 0, 3, 0 });
		cache.group(ArtFiles.CONFIG, ENUMS).file(SKILL_NAMES,
				textEnum(new int[] { 0, 1, 2 }, new String[] { "Attack", "Defence", "Strength" }));
		cache.group(SCRIPTS, STAT_TEXT).file(0, new Script().locals(1, 0, 1, 0).op(PUSH_INT, SKILL_NAMES).op(LOAD_INT, 0)
				.op(3400).text(": ").op(LOAD_INT, 0).op(3305).op(INT_TO_STRING).op(JOIN, 3).op(SET_TEXT, -1).bytes());
		cache.group(SCRIPTS, BRIGHTNESS_TEXT).file(0, new Script().text("Brightness: ").op(GET_VARP, BRIGHTNESS)
				.op(INT_TO_STRING).op(JOIN, 2).op(SET_TEXT, -1).bytes());
		cache.group(SCRIPTS, SLOT_CHANGE).file(0, new Script().locals(7, 0, 7, 0).text("Slots ").op(LOAD_INT, 2).op(INT_TO_STRING)
				.text(" and ").op(LOAD_INT, 3).op(INT_TO_STRING).text(" swapped").op(JOIN, 5)
				.op(SET_TEXT, InterfaceFiles.FRAME << 16 | 4).bytes());
		// next = varp + 1, back to 1 past 4
		cache.group(SCRIPTS, BRIGHTNESS_CLICK).file(0, new Script().locals(1, 0, 0, 0).op(GET_VARP, BRIGHTNESS).op(PUSH_INT, 1)
				.op(ADD).op(STORE_INT, 0).op(LOAD_INT, 0).op(PUSH_INT, 4).op(IF_LE, 2).op(PUSH_INT, 1).op(STORE_INT, 0)
				.op(LOAD_INT, 0).op(SET_VARP, BRIGHTNESS).bytes());
		// 3300 pushes the client's cycle, 50 a second; the bar is 1 to 5 strokes, one more each second
		cache.group(SCRIPTS, TIMER_TEXT).file(0, new Script().locals(2, 1, 0, 0).op(3300).op(PUSH_INT, 50).op(DIVIDE)
				.op(STORE_INT, 0).op(LOAD_INT, 0).op(LOAD_INT, 0).op(PUSH_INT, 5).op(DIVIDE).op(PUSH_INT, 5).op(MULTIPLY)
				.op(SUBTRACT).op(PUSH_INT, 1).op(ADD).op(STORE_INT, 1).text("").op(STORE_STRING, 0)
				.op(LOAD_STRING, 0).text("|").op(JOIN, 2).op(STORE_STRING, 0).op(LOAD_INT, 1).op(PUSH_INT, 1).op(SUBTRACT)
				.op(STORE_INT, 1).op(LOAD_INT, 1).op(PUSH_INT, 0).op(IF_GT, -11)
				.text("Logged in for ").op(LOAD_INT, 0).op(INT_TO_STRING).text(" s ").op(LOAD_STRING, 0).op(JOIN, 4)
				.op(SET_TEXT, -1).bytes());
	}

	/** An enum of int keys and text values (TriangleFilter's format). */
	public static byte[] textEnum(int[] keys, String[] values) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		out.write('i');
		out.write(2);
		out.write('s');
		out.write(5);
		out.write(keys.length >> 8);
		out.write(keys.length);
		for (int i = 0; i < keys.length; i++) {
			writeInt(out, keys[i]);
			out.writeBytes(values[i].getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
		}
		out.write(0);
		return out.toByteArray();
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/**
	 * Assembles a script in the format ScriptContext.decode reads: core instructions (opcodes below
	 * 100, see unnamed.ScriptRunner) take an int or, PUSH_STRING (3), a text; the handlers' take
	 * the dotted-component byte.
	 */
	public static final class Script {
		final ByteArrayOutputStream code = new ByteArrayOutputStream();
		final List<int[]> switches = new ArrayList<>();
		int count;
		int[] locals = new int[4];

		/** An instruction with an int operand (the dotted byte for opcodes of 100 and more). */
		public Script op(int opcode, int operand) {
			code.write(opcode >> 8);
			code.write(opcode);
			if (opcode < 100) {
				writeInt(code, operand);
			} else {
				code.write(operand);
			}
			count++;
			return this;
		}

		public Script op(int opcode) {
			return op(opcode, 0);
		}

		public Script text(String text) {
			code.write(0);
			code.write(3);
			code.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			code.write(0);
			count++;
			return this;
		}

		/** The counts of int and string locals and of int and string arguments. */
		public Script locals(int ints, int strings, int intArguments, int stringArguments) {
			locals = new int[] { ints, strings, intArguments, stringArguments };
			return this;
		}

		/** A switch table: keys and jumps, alternating. */
		public Script table(int... cases) {
			switches.add(cases);
			return this;
		}

		public byte[] bytes() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(count >> 8);
			out.write(count);
			out.writeBytes(code.toByteArray());
			for (int local : locals) {
				out.write(local);
			}
			out.write(switches.size());
			for (int[] cases : switches) {
				out.write(cases.length / 2 >> 8);
				out.write(cases.length / 2);
				for (int value : cases) {
					writeInt(out, value);
				}
			}
			return out.toByteArray();
		}
	}
}
