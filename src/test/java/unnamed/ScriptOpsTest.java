package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import server.ScriptFiles.Script;

/** The op families of the files, each through a small script run as an event. */
class ScriptOpsTest {
	static void run(int id, Script script) {
		ScriptRunner.run(ScriptRunnerTest.event(id, script), 0);
	}

	@Test
	void deviceOptionOpsSetAndReadTheBrightness() {
		// 3181 sets the brightness option from the stack, 3182 pushes it back.
		run(9200, new Script().op(0, 80).op(3181).op(3182));
		assertEquals(80, Settings.current.brightness);
		assertEquals(1.0 - 0.32, Rasterizer.brightness, 1e-9);
		assertEquals(80, IntStack.ints[0]);
	}

	@Test
	void worldOpsPushTheFlagAndTheRecordShapeWithoutAQueue() {
		LocationConstants.enabled = true;
		EventQueue.currentEntry = null;
		run(9201, new Script().op(6500).op(6501));
		assertArrayEquals(new int[] { 1, -1, 0, 0, 0 }, java.util.Arrays.copyOf(IntStack.ints, 5));
		assertEquals(5, ScriptState.stackPointer * -324749371);
		assertEquals(2, IntStack.stringCount * 1375698635);
	}

	@Test
	void tradingOpsReadAnOfferSlot() {
		TradeSlot slot = new TradeSlot();
		slot.widgetId = 4151 * 373867205;
		slot.childCount = 3 * -424806523;
		client.widgets[3] = slot;
		// 3906 pushes the slot's item, 3907 its count; each pops the slot first.
		run(9202, new Script().op(0, 3).op(3906).op(0, 3).op(3907));
		assertArrayEquals(new int[] { 4151, 3 }, java.util.Arrays.copyOf(IntStack.ints, 2));
	}
}
