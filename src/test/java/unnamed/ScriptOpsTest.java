package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
		// Brightness 80 gives 1.0 - 0.32 = 0.68.
		assertEquals(1.0 - 0.32, Rasterizer.brightness, 1e-9);
		assertEquals(80, IntStack.ints[0]);
	}

	@Test
	void worldOpsPushTheFlagAndTheRecordShapeWithoutAQueue() {
		// 6500 pushes the enabled flag as 1; with no current entry 6501 pushes -1 and three zeros
		// plus two strings, five ints and two strings in all.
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
		// Slot 3 is the one the ops pop before reading it.
		client.widgets[3] = slot;
		// 3906 pushes the slot's item, 3907 its count; each pops the slot first.
		run(9202, new Script().op(0, 3).op(3906).op(0, 3).op(3907));
		assertArrayEquals(new int[] { 4151, 3 }, java.util.Arrays.copyOf(IntStack.ints, 2));
	}

	@Test
	void componentOpsMakeFindCountAndDeleteChildren() {
		Node5 ui = new Node5(null, null, null, null, null);
		Widget2 container = new Widget2();
		container.id = (5 << 16) * 519254441;
		// Group 5 holds the container as its first component, the one id 5 << 16 names.
		ui.groups = new Widget2[][] { null, null, null, null, null, { container } };
		GameState.instance = ui;
		int id = 5 << 16;
		// 100 makes a container at slot 0 (SET_TEXT reaches it), 106 a text at 1 inside that one;
		// 200 finds slot 0 and 208 counts its children; 200 finds slot 1, 101 deletes it, and 200
		// then finds nothing.
		run(9203, new Script().op(0, id).op(0, 0).op(0, 0).op(0, 0).op(100).text("a").op(30, -1)
				.op(0, 4).op(0, 1).op(106).op(0, id).op(0, 0).op(200).op(208)
				.op(0, id).op(0, 1).op(200).op(101).op(0, id).op(0, 1).op(200));
		assertArrayEquals(new int[] { 1, 1, 1, 0 }, java.util.Arrays.copyOf(IntStack.ints, 4));
		assertEquals("a", container.children[0].text);
		assertEquals(null, container.children[1]);
		// A taken slot is refused unless the fourth operand says to replace it.
		assertThrows(RuntimeException.class, () -> run(9204, new Script().op(0, id).op(0, 3).op(0, 0).op(0, 0).op(100)));
		run(9205, new Script().op(0, id).op(0, 3).op(0, 0).op(0, 1).op(100));
		assertEquals(Widget2.KIND_RECTANGLE, container.children[0].kind * -1510882375);
		// Reset so later tests do not see this interface set.
		GameState.instance = null;
	}

	@Test
	void optionOpsSetOptionsKeysAndTheirValues() {
		Widget2 button = new Widget2();
		button.id = (5 << 16) * 519254441;
		Node5 ui = new Node5(null, null, null, null, null);
		ui.groups = new Widget2[][] { null, null, null, null, null, { button } };
		GameState.instance = ui;
		// Cached by hand rather than through the helper so the job can be given a source component
		// before it runs.
		ScriptContext.cache.put(ScriptContext.decode(new Script().text("Use").op(0, 2).op(1300).text("Lamp").op(1305)
				.op(0, 1).op(0, 65).op(0, 1).op(0, -1).op(0, 0).op(0, 0).op(0, 0).op(0, 0).op(0, 0).op(0, 0).op(0, 0).op(1350)
				.op(0, 1).op(0, 10).op(0, 20).op(1352).bytes(), 0), 9206);
		Job event = ScriptRunnerTest.event(9206);
		event.source = button;
		ScriptRunner.run(event, 0);
		// 1300 sets option 2 (index 1), 1305 the name; 1350 binds key 65 (value 1) to option 1 and
		// 1352 gives it its two values.
		assertArrayEquals(new String[] { null, "Use" }, button.actions);
		assertEquals("Lamp", button.opBase);
		assertArrayEquals(new byte[] { 65 }, button.keyCodes[0]);
		assertArrayEquals(new byte[] { 1 }, button.keyValues[0]);
		assertEquals(10, button.locationXs[0]);
		assertEquals(20, button.locationYs[0]);
		// 2354 takes the component by id: the binding goes.
		run(9207, new Script().op(0, 1).op(0, 5 << 16).op(2354));
		assertEquals(null, button.keyCodes[0]);
		// Values for an option of a component with no keys yet fail.
		Widget2 bare = new Widget2();
		ui.groups[5] = new Widget2[] { bare };
		assertThrows(RuntimeException.class, () -> run(9208, new Script().op(0, 1).op(0, 10).op(0, 20).op(0, 5 << 16).op(2352)));
		// 105 copies child 0 of component 5 to slot 1, and 1300 then names the copy's option 1:
		// the source keeps its own.
		Widget2 source = new Widget2();
		source.kind = Widget2.KIND_RECTANGLE * 685068937;
		source.actions = new String[] { "Use" };
		bare.children = new Widget2[] { source };
		run(9209, new Script().op(0, 5 << 16).op(0, 0).op(0, 1).op(105).text("Lamp").op(0, 1).op(1300));
		assertEquals("Use", source.actions[0]);
		assertEquals("Lamp", bare.children[1].actions[0]);
		// Reset so later tests do not see this interface set.
		GameState.instance = null;
	}

	@Test
	void aSwapOfTwoItemsRunsOneMoveRecord() {
		Widget2 line = new Widget2();
		Node5 ui = new Node5(null, null, null, null, null);
		ui.groups = new Widget2[][] { null, null, null, null, null, { line } };
		GameState.instance = ui;
		// Script 18 shows the tag, the slot, the other slot and the two ids of each record.
		ScriptContext.cache.put(ScriptContext.decode(new Script().locals(7, 0, 7, 0).op(14, 1).op(29).op(14, 2).op(29)
				.op(14, 3).op(29).op(14, 4).op(29).op(14, 5).op(29).op(18, 5).op(30, 5 << 16).bytes(), 0), 18);
		ItemContainer items = new ItemContainer();
		// Slot 0 holds item 7, slot 1 item 9, slot 2 is empty (-1).
		items.ids = new int[] { 7, 9, -1 };
		items.counts = new int[] { 1, 1, 0 };
		ItemContainer.containers.put(500, items);
		// Two items swapped: the four arrival and departure records fold into one move (tag 3) of
		// item 7 in slot 0 and item 9 in slot 1.
		items.swap(1, 0, 0);
		StringConstants.updateSlots(items, 1, 0, false, (byte) 0);
		// The digits are tag 3, slot 0, other slot 1, then ids 7 and 9.
		assertEquals("30179", line.text);
		// An item moved onto an empty slot: its departure and arrival are one move too.
		line.text = "";
		items.swap(2, 0, 0);
		StringConstants.updateSlots(items, 2, 0, false, (byte) 0);
		// Tag 3, slot 2, other slot 0, then ids -1 and 9.
		assertEquals("320-19", line.text);
		// The container map is static; removing the entry keeps it out of other tests.
		ItemContainer.containers.remove(500);
		GameState.instance = null;
	}
}
