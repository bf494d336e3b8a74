package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ConfigTypesTest {
	@Test
	void inventoryTypeReadsItsSizeAndParams() {
		// opcode 2: size 28; opcode 249: one int param, key 7, value 99; then the end.
		byte[] data = {2, 0, 28, (byte) 249, 1, 0, 0, 0, 7, 0, 0, 0, 99, 0};
		ObjectDefinition definition = new ObjectDefinition(new ByteBuffer(data));
		assertEquals(28, definition.index * -186032169);
		assertEquals(99, definition.getIntValue(7, -1, (byte) 0));
		assertEquals(-1, definition.getIntValue(8, -1, (byte) 0));
	}

	@Test
	void aDateInTheClientsFormatParsesToItsDayIndex() {
		OutputBuffer clan = new OutputBuffer();
		assertEquals(1, DateFormatProvider.parseDateOrDefault(clan, "28-Feb-2002", 5));
		assertEquals(-1, clan.parse("2002-02-28"));
		assertEquals(5, clan.parseWithDefault("soon", 5));
	}

	@Test
	void aVisibleViewWinsOverAHiddenOneHoldingTheSameNpc() {
		EntryList world = new EntryList();
		world.scene = new Scene();
		world.scene.hidden = true;
		Npc hidden = new Npc(3);
		world.scene.players.entries.put(3, hidden);
		CacheKey ship = new CacheKey();
		ship.scene = new Scene();
		Npc shown = new Npc(3);
		ship.scene.players.entries.put(3, shown);
		world.scene.table.put(1, ship);
		assertSame(shown, WidgetLookup.findTaggedWidget(3, world));
		assertSame(world.scene, WidgetLookup.findVisibleContainer(4, world));
	}
}
