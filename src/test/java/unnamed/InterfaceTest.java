package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.InterfaceFiles;

class InterfaceTest {
	@TempDir
	Path folder;

	@AfterEach
	void forget() {
		client.packetWriter = null;
		client.draggedWidget = null;
		GameState.instance = null;
		WidgetDrawer.drawn.clear();
		EntityManager.localPlayer = null;
		PlayerComposition.models.clear();
	}

	/** The interfaces of group 5 of archive 3: files built by the stand-in's writer of Widget2's layout. */
	Node5 interfaces(byte[]... files) throws Exception {
		CacheBuilder cache = new CacheBuilder();
		CacheBuilder.Group group = cache.group(3, 5);
		for (int i = 0; i < files.length; i++) {
			group.file(i, files[i]);
		}
		cache.build();
		// The group is also set as GameState.instance, which later tests in this class depend on.
		GameState.instance = new Node5(RequestGroupTest.archive(folder, cache, 3, 5), null, null, null, null);
		return GameState.instance;
	}

	static int[] bounds(Widget2 widget) {
		return new int[] {widget.x * 744286069, widget.y * 1570844829, widget.width * 1115597881, widget.height * 293773697};
	}

	@Test
	void aGroupLoadsAndLaysOutToTheWindowsSize() throws Exception {
		Node5 ui = interfaces(
				InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 0, 0, 20, 10, 0, 0, 1, 1).container(0, 0).end(),
				InterfaceFiles.component(3, 0, 0, 10, 20, 100, 50, 2, 2, 0, 0).rectangle(0, true, 0).end(),
				InterfaceFiles.component(4, 0, 0, 0, 0, 200, 8192, 1, 4, 0, 2).text("x", 0, 0, 0, false).end(),
				InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 4096, 0, 16384, 40, 3, 0, 2, 0).container(0, 0).end());
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());

		Widget2[] group = ui.groups[5];
		// The top container is the window less its raw size; what sits in it lays out in it.
		assertEquals("[0, 0, 780, 590]", java.util.Arrays.toString(bounds(group[0])));
		// Position modes 2 and 2 measure from the far edges of the 780 x 590 parent: 780 - 100 -
		// 10 = 670 and 590 - 50 - 20 = 520.
		assertEquals("[670, 520, 100, 50]", java.util.Arrays.toString(bounds(group[1])));
		// Centred across; height half the parent's (size mode 2), centred down then moved by nothing.
		assertEquals("[290, 147, 200, 295]", java.util.Arrays.toString(bounds(group[2])));
		// Position mode 3: a quarter of the window across; width all of it.
		assertEquals("[200, 0, 800, 40]", java.util.Arrays.toString(bounds(group[3])));
	}

	@Test
	void positionModesPlaceAgainstTheParent() {
		// Against an 800 x 600 parent with a 100 x 60 widget, mode 1 centres and adds: 350 + 10 =
		// 360. Mode 2 measures from the far edge: 800 - 100 - 10 = 690. From mode 3 up, 4096 /
		// 16384 is a quarter: 200 across, 150 down. Mode 4 centres and then adds that quarter (350
		// + 200 = 550), and mode 5 takes it from the far edge (700 - 200 = 500).
		int[][] expected = {{10, 20}, {360, 290}, {690, 520}, {200, 150}, {550, 420}, {500, 390}};
		for (int mode = 0; mode < expected.length; mode++) {
			Widget2 widget = new Widget2();
			widget.width = 100 * -1261469175;
			widget.height = 60 * -1358979455;
			widget.xMode = mode * 1632281619;
			widget.yMode = mode * 454876301;
			widget.rawX = (mode >= 3 ? 4096 : 10) * -1076753689;
			widget.rawY = (mode >= 3 ? 4096 : 20) * 1989424741;
			LabelWidget.positionWidget(widget, 800, 600, (short) 0);
			assertEquals(expected[mode][0], widget.x * 744286069, "x, mode " + mode);
			assertEquals(expected[mode][1], widget.y * 1570844829, "y, mode " + mode);
		}
	}

	@Test
	void scrollingStaysWithinWhatTheContainerScrollsOver() throws Exception {
		Node5 ui = interfaces(InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 0, 0, 100, 100, 0, 0, 0, 0).container(0, 400).end(),
				InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 0, 0, 100, 100, 0, 0, 0, 0).container(0, 50).end());
		GroupCache.loadGroupStatic(ui, 5, 0);
		Widget2 tall = ui.groups[5][0];
		Widget2 shorter = ui.groups[5][1];
		tall.scrollY = 1000 * -1148676629;
		shorter.scrollY = 10 * -1148676629;
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());
		// 400 of content in a 100 container can scroll at most 300, so 1000 is clamped to 300.
		assertEquals(300, tall.scrollY * -41424189);
		// Content smaller than the container: the upper bound goes negative, then the lower one wins.
		assertEquals(0, shorter.scrollY * -41424189);
		// A negative scroll is clamped up to 0.
		tall.scrollY = -5 * -1148676629;
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());
		assertEquals(0, tall.scrollY * -41424189);
	}

	/** The payload (after the opcode) of the packets queued on client.packetWriter, in order. */
	static ByteBuffer sent(int index) {
		LinkedEntry entry = client.packetWriter.queue.sentinel.next;
		for (int i = 0; i < index; i++) {
			entry = entry.next;
		}
		OutPacket packet = (OutPacket) entry;
		ByteBuffer payload = new ByteBuffer(packet.buffer.data);
		// Skips the opcode byte.
		payload.readUByteRaw();
		return payload;
	}

	@Test
	void aClickSendsItsActionAndACloseButtonClosesTheModal() throws Exception {
		Node5 ui = interfaces(InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 0, 0, 0, 0, 0, 0, 1, 1).container(0, 0).end(),
				InterfaceFiles.component(0, 0, 0, 10, 10, 50, 20, 0, 0, 0, 0).container(0, 0).options(2, "Select").end(),
				InterfaceFiles.component(0, 0, 0, 100, 10, 20, 20, 0, 0, 0, 0).container(0, 0).closes().end(),
				InterfaceFiles.component(3, 0, 0, 200, 10, 20, 20, 0, 0, 0, 0).rectangle(0, true, 0).options(0, "Off").end());
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
		InterfacePackets.mount(ui, 5 << 16, 6, 0);
		RasterBase.setRaster(new int[800 * 600], 800, 600, null);
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());
		WidgetDrawer.drawRoot(ui, 5, 800, 600);

		// (15, 17) falls inside component 1, which sits at (10, 10) and is 50 x 20.
		WidgetInput.press(ui, 15, 17);
		ByteBuffer click = sent(0);
		assertEquals(5 << 16 | 1, click.readInt((byte) 1));
		assertEquals(5, ByteBuffer.readUShortStaticC(click, 0));
		assertEquals(7, ByteBuffer.readUShortStaticC(click, 0));
		assertEquals(1, click.readUByteRaw());
		// An option whose flag bit is clear sends nothing.
		WidgetInput.press(ui, 205, 15);
		assertEquals(1, client.packetWriter.queue.size());
		// Until the server turns it on for the component itself (start and end 0xffff).
		BitBuffer flags = new BitBuffer(12);
		// Component 5 << 16 | 3, start and end 0xffff, flags 2.
		flags.data = new byte[] {0, 5, 0, 3, -1, -1, -1, -1, 0, 0, 0, 2};
		InterfacePackets.read(InterfacePackets.SET_FLAGS, flags);
		WidgetInput.press(ui, 205, 15);
		assertEquals(5 << 16 | 3, sent(1).readInt((byte) 1));

		// (105, 15) falls on the close button at (100, 10). Closing it sends a third packet.
		WidgetInput.press(ui, 105, 15);
		assertNull(ui.pending.get(5 << 16));
		assertEquals(3, client.packetWriter.queue.size());
	}

	/** A model component of the local player's source draws the player's model in its box, seen from above. */
	@Test
	void aModelComponentDrawsItsModelInItsBox() throws Exception {
		Node5 ui = interfaces(InterfaceFiles.component(6, InterfaceFiles.NONE, 0, 100, 100, 80, 80, 0, 0, 0, 0).model(3, 0, 512, 0, 400).end());
		EntityManager.localPlayer = new Npc(1);
		EntityManager.localPlayer.composition = new PlayerComposition();
		PlayerComposition.models.put(EntityManager.localPlayer.composition.hash(),
				Model2.decode(ModelDrawTest.flatTriangle(10 << 10 | 4 << 7 | 60)).light(64, 768, -50, -10, -50));
		int[] pixels = new int[800 * 600];
		RasterBase.setRaster(pixels, 800, 600, null);
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());
		WidgetDrawer.drawRoot(ui, 5, 800, 600);

		int inside = 0;
		for (int i = 0; i < pixels.length; i++) {
			boolean inBox = i % 800 >= 100 && i % 800 < 180 && i / 800 >= 100 && i / 800 < 180;
			inside += pixels[i] != 0 && inBox ? 1 : 0;
			assertTrue(inBox || pixels[i] == 0);
		}
		assertTrue(inside > 100);
	}

	/** A component's option run from the menu (opcode 57): its sub-option, if any, in the identifier's high half. */
	@Test
	void aComponentsMenuOptionSendsTheSettingPacket() throws Exception {
		Node5 ui = interfaces(InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 0, 0, 0, 0, 0, 0, 1, 1).container(0, 0).end(),
				InterfaceFiles.component(0, 0, 0, 10, 10, 50, 20, 0, 0, 0, 0).container(0, 0).options(2, "Select").end());
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
		InterfacePackets.mount(ui, 5 << 16, 6, 0);
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());
		int child = ui.groups[5][1].childKey * 63131743;
		MenuActions.run(57, 1, child, 5 << 16 | 1, 7, -1, "Select", "");
		MenuActions.run(57, 2 << 16 | 1, child, 5 << 16 | 1, 7, -1, "Select", "");
		// The option bit off (option 2 needs flag bit 2): nothing.
		MenuActions.run(57, 2, child, 5 << 16 | 1, 7, -1, "Select", "");
		assertEquals(2, client.packetWriter.queue.size());
		for (int i = 0; i < 2; i++) {
			ByteBuffer packet = sent(i);
			assertEquals(5 << 16 | 1, packet.readInt((byte) 1));
			assertEquals(child & 0xffff, ByteBuffer.readUShortStaticC(packet, 0));
			assertEquals(7, ByteBuffer.readUShortStaticC(packet, 0));
			assertEquals(1, packet.readUByteRaw());
		}
		// The sub-option's packet (WIDGET_EVENT_INDEXED) ends with the sub-option less one.
		assertEquals(1, sent(1).data[1 + 9]);
	}

	@Test
	void draggingAnItemAsksForTheSwapAndTheServersAnswerMovesIt() throws Exception {
		Node5 ui = interfaces(InterfaceFiles.component(2, InterfaceFiles.NONE, 0, 0, 0, 168, 72, 0, 0, 0, 0)
				.grid(InterfacePackets.MAIN_INVENTORY, 4, 2, 10, 4).end());
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
		client.slots.ids = new int[] {7, -1, -1, -1, -1, 3, -1, -1};
		client.slots.counts = new int[] {1, 0, 0, 0, 0, 2, 0, 0};
		// The swap's script 18 (ScriptOpsTest runs the stand-in's) does nothing here.
		ScriptContext.cache.put(ScriptContext.decode(new server.ScriptFiles.Script().bytes(), 0), 18);
		RasterBase.setRaster(new int[800 * 600], 800, 600, null);
		WidgetLayout2.redrawSlot(5, 800, 600, false, ui, new TaskQueue());
		WidgetDrawer.drawRoot(ui, 5, 800, 600);

		// (5, 5) falls in slot 0, which holds item 7.
		WidgetInput.press(ui, 5, 5);
		assertEquals(ui.groups[5][0], client.draggedWidget);
		// No mouse movement happens here, so the drag is marked as moved by hand.
		WidgetInput.dragMoved = true;
		// Released over the third slot of the second row (x 84 to 116, y 36 to 68).
		WidgetInput.release(ui, 90, 40);
		assertNull(client.draggedWidget);
		ByteBuffer swap = sent(0);
		assertEquals(5 << 16, swap.readInt((byte) 1));
		assertEquals(0, ByteBuffer.readUShortStaticC(swap, 0));
		// Third slot of the second row: 1 * 4 + 2 = 6.
		assertEquals(6, ByteBuffer.readUShortStaticC(swap, 0));

		BitBuffer answer = new BitBuffer(6);
		// The answer names slot 6 in its last byte; the other bytes stay zero.
		answer.data[5] = 6;
		InterfacePackets.read(InterfacePackets.SLOT_SWAP, answer);
		assertEquals(-1, client.slots.ids[0]);
		assertEquals(7, client.slots.ids[6]);
	}
}
