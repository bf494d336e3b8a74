/*
 * Loads two interface groups and their scripts from a generated cache and runs the client's
 * per-cycle listener handling on them. standIn sets the script, config and interface archives into
 * the static fields these tests read and empties their caches. It then loads the stats and options
 * groups into a Node5 that becomes GameState.instance. Each test sets stats or varps, or runs a
 * script, then calls ScriptEvents.cycle or click or ScriptRunner.run. It then reads component
 * text, the varp, rasterizer brightness, the event posted to the host or the int stack.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.runelite.api.ScriptEventBuilder;

import server.CacheBuilder;
import server.CacheParts;
import server.InterfaceFiles;
import server.ScriptFiles;

/** The stand-in's panels, their listeners run as the client runs them each cycle. */
class ScriptEventsTest {
	@TempDir
	Path folder;

	@AfterEach
	void forget() {
		// WidgetDrawer.drawn is static, so components one test adds would otherwise still be
		// listed in the next.
		WidgetDrawer.drawn.clear();
	}

	Node5 standIn() throws Exception {
		CacheBuilder cache = CacheParts.build();
		ResourceStore.archive = RequestGroupTest.archive(folder, cache, ScriptFiles.SCRIPTS, ScriptFiles.STAT_TEXT,
				ScriptFiles.BRIGHTNESS_TEXT, ScriptFiles.BRIGHTNESS_CLICK);
		RequestGroup config = RequestGroupTest.archive(folder, cache, 2, ScriptFiles.ENUMS, ScriptFiles.VARPS);
		TriangleFilter.archive = config;
		ScriptDefinition.archiveSource = config;
		// Emptying these caches keeps definitions decoded from another test's archives from being
		// reused.
		TriangleFilter.enums.clear();
		LruCache.clear(ScriptContext.cache);
		LruCache.clear(ScriptDefinition.cache);
		Node5 ui = new Node5(RequestGroupTest.archive(folder, cache, InterfaceFiles.ARCHIVE, InterfaceFiles.STATS,
				InterfaceFiles.OPTIONS), null, null, null, null);
		GameState.instance = ui;
		GroupCache.loadGroupStatic(ui, InterfaceFiles.STATS, 0);
		GroupCache.loadGroupStatic(ui, InterfaceFiles.OPTIONS, 0);
		return ui;
	}

	@Test
	void onLoadAndStatListenersFillTheStatsText() throws Exception {
		client.currentStats[ScriptFiles.ATTACK] = 40;
		client.currentStats[ScriptFiles.STRENGTH] = 52;
		Node5 ui = standIn();
		Widget2 attack = ui.groups[InterfaceFiles.STATS][1];
		ScriptEvents.cycle(ui);
		assertEquals("Attack: 40", attack.text);
		// A stat change reaches the drawn component whose trigger it is, and only that one.
		WidgetDrawer.drawn.add(attack);
		WidgetDrawer.drawn.add(ui.groups[InterfaceFiles.STATS][2]);
		client.currentStats[ScriptFiles.ATTACK] = 41;
		client.currentStats[ScriptFiles.STRENGTH] = 9;
		Varps.noteStat(ScriptFiles.ATTACK);
		ScriptEvents.cycle(ui);
		assertEquals("Attack: 41", attack.text);
		assertEquals("Strength: 52", ui.groups[InterfaceFiles.STATS][2].text);
	}

	@Test
	void theBrightnessButtonsScriptSetsTheVarpItsTextAndTheRasterizerFollow() throws Exception {
		Node5 ui = standIn();
		Widget2 text = ui.groups[InterfaceFiles.OPTIONS][11];
		WidgetDrawer.drawn.add(text);
		VarTable.values[ScriptFiles.BRIGHTNESS] = 4;
		ScriptEvents.cycle(ui);
		assertEquals("Brightness: 4", text.text);
		// Op 1 on component 9 sets the varp to 1 and brightness to 0.9 within the next cycle; the
		// text catches up one cycle later.
		ScriptEvents.click(ui.groups[InterfaceFiles.OPTIONS][9], 1);
		ScriptEvents.cycle(ui);
		assertEquals(1, VarTable.values[ScriptFiles.BRIGHTNESS]);
		assertEquals(0.9, Rasterizer.brightness, 1e-9);
		// The text's varp listener hears of the change in the next cycle.
		ScriptEvents.cycle(ui);
		assertEquals("Brightness: 1", text.text);
	}

	@Test
	void aClickReachesTheHostAsAScriptEvent() throws Exception {
		Node5 ui = standIn();
		List<Object> posted = new ArrayList<>();
		client host = GameHost.instance;
		client game = PlayerSpawnTest.posting(event -> posted.add(event), event -> {});
		GameHost.instance = game;
		// The finally block restores the host and drains interfaceEvents, so a failed assertion
		// leaves neither behind for later tests.
		try {
			Widget2 button = ui.groups[InterfaceFiles.OPTIONS][9];
			ScriptEvents.click(button, 1);
			ScriptEventBuilder event = (ScriptEventBuilder) posted.get(0);
			assertEquals(ScriptFiles.BRIGHTNESS_CLICK, event.getArguments()[0]);
			assertEquals(1, event.getOp());
			assertSame(button, event.getSource());
		} finally {
			GameHost.instance = host;
			while (client.interfaceEvents.pollNode() != null) {
			}
		}
	}

	@Test
	void componentOpsReadAComponentsPlaceAndParent() throws Exception {
		Node5 ui = standIn();
		WidgetLayout2.redrawSlot(InterfaceFiles.OPTIONS, 200, 300, false, ui, new TaskQueue());
		int button = InterfaceFiles.BRIGHTNESS_BUTTON;
		server.ScriptFiles.Script script = new server.ScriptFiles.Script();
		// Before each op 2500 to 2504, op 0 pushes the button's id, so each op reads one property
		// of that button; 2505 reads from button + 2. The x of 20 is (200 - 160) / 2.
		for (int op = 2500; op <= 2504; op++) {
			script.op(0, button).op(op);
		}
		script.op(0, button + 2).op(2505);
		ScriptRunner.run(ScriptRunnerTest.event(9400, script), 0);
		// Centred across the 200 pixels, 150 down, 160 by 30, shown; the text sits in the button.
		assertEquals("[20, 150, 160, 30, 0, " + button + "]", java.util.Arrays.toString(java.util.Arrays.copyOf(IntStack.ints, 6)));
	}

	@Test
	void componentSetOpsMoveResizeAndHideAComponent() throws Exception {
		Node5 ui = standIn();
		int button = InterfaceFiles.BRIGHTNESS_BUTTON;
		server.ScriptFiles.Script script = new server.ScriptFiles.Script();
		// Op 2000 takes five pushed values, x 5, y 6, two zeros and the id; 2001 takes width 100
		// and height 20 the same way.
		for (int value : new int[] { 5, 6, 0, 0, button }) {
			script.op(0, value);
		}
		script.op(2000);
		for (int value : new int[] { 100, 20, 0, 0, button }) {
			script.op(0, value);
		}
		script.op(2001).op(0, 1).op(0, button).op(2003);
		ScriptRunner.run(ScriptRunnerTest.event(9401, script), 0);
		WidgetLayout2.redrawSlot(InterfaceFiles.OPTIONS, 200, 300, false, ui, new TaskQueue());
		Widget2 widget = ui.groups[InterfaceFiles.OPTIONS][9];
		assertEquals("[5, 6, 100, 20]", java.util.Arrays.toString(InterfaceTest.bounds(widget)));
		assertEquals(true, widget.hidden);
	}

	@Test
	void itemOpsReadTheItemAComponentShows() throws Exception {
		Node5 ui = standIn();
		Widget2 button = ui.groups[InterfaceFiles.OPTIONS][9];
		// Puts item 995 with count 12 on button 9, in the form those fields hold, for 2700 and
		// 2701 to read back.
		button.slotIndex = 995 * 1321867761;
		button.storedValue = 12 * 911947905;
		int id = InterfaceFiles.BRIGHTNESS_BUTTON;
		// 2700 pushes the item, 2701 its count (0 for a component with no item).
		ScriptRunner.run(ScriptRunnerTest.event(9402, new server.ScriptFiles.Script().op(0, id).op(2700).op(0, id).op(2701)
				.op(0, id + 2).op(2701)), 0);
		assertEquals("[995, 12, 0]", java.util.Arrays.toString(java.util.Arrays.copyOf(IntStack.ints, 3)));
	}
}
