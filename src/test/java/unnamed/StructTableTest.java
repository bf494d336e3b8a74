/*
 * Builds a cache and points ResourceStore.archive, StructDefinition.fileStore and
 * ScriptDefinition.archiveSource at its archives, then loads the interface frame group. It
 * dispatches STRUCT_TABLE and STRUCT_TABLE_VALUES packets through a GameSession. It then checks
 * client.recordTable, the VarTable entry at StructTable.SEEN, and the text that the change script
 * writes into component 4 of the frame.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;
import server.InterfaceFiles;
import server.ScriptFiles;
import server.StructTable;

/** The struct table the stand-in pushes: its entries and values kept, script 85 told of each addition and removal. */
class StructTableTest {
	@TempDir
	Path folder;

	final GameSession session = new GameSession("", 0, null, null);

	/**
	 * The payload is copied into a buffer one byte larger, and session.size gives the session the
	 * payload's own length.
	 */
	void receive(int opcode, byte[] payload) {
		BitBuffer packet = new BitBuffer(payload.length + 1);
		System.arraycopy(payload, 0, packet.data, 0, payload.length);
		session.size = payload.length;
		session.dispatch(opcode, packet);
	}

	@Test
	void entriesAndValuesReachTheTableAndItsScript() throws Exception {
		CacheBuilder cache = CacheParts.build();
		ResourceStore.archive = RequestGroupTest.archive(folder, cache, ScriptFiles.SCRIPTS, StructTable.CHANGE);
		RequestGroup config = RequestGroupTest.archive(folder, cache, 2, StructTable.STRUCT_GROUP, ScriptFiles.VARPS);
		StructDefinition.fileStore = config;
		ScriptDefinition.archiveSource = config;
		// ScriptContext.cache is static and other tests put scripts into it, so it is cleared to
		// make scripts come from this cache's archive.
		LruCache.clear(ScriptContext.cache);
		Node5 ui = new Node5(RequestGroupTest.archive(folder, cache, InterfaceFiles.ARCHIVE, InterfaceFiles.FRAME), null, null, null,
				null);
		GameState.instance = ui;
		// The frame group must be loaded before any packet, because the script run on each change
		// writes its text into ui.groups[FRAME][4].
		GroupCache.loadGroupStatic(ui, InterfaceFiles.FRAME, 0);

		receive(GameSession.STRUCT_TABLE, StructTable.entry(77L, 5, "alice"));
		CacheEntry entry = client.recordTable.entryAt(StructTable.SLOT, 0);
		assertEquals(77L, RecordTable.findByKey(client.recordTable, 77L).key * -5931402327633732889L);
		assertArrayEquals(new Object[] { 5 }, entry.primaryValues);
		assertArrayEquals(new Object[] { "alice" }, entry.secondaryValues);
		assertEquals(StructTable.SLOT, VarTable.values[StructTable.SEEN]);
		assertEquals("Struct 0 changed in slot 3", ui.groups[InterfaceFiles.FRAME][4].text);

		// The values packet changes the primary value of the entry already held, from 5 to 9.
		receive(GameSession.STRUCT_TABLE_VALUES, StructTable.value(9));
		assertArrayEquals(new Object[] { 9 }, entry.primaryValues);

		// a new key replaces the entry; struct id 65535 empties the slot
		receive(GameSession.STRUCT_TABLE, StructTable.entry(78L, 1, "bob"));
		// A new key in the same slot replaces the entry, so the old key 77 is no longer found.
		assertNull(RecordTable.findByKey(client.recordTable, 77L));
		receive(GameSession.STRUCT_TABLE, new byte[] { 0, StructTable.SLOT, (byte) 255, (byte) 255 });
		assertNull(client.recordTable.entryAt(StructTable.SLOT, 0));
	}
}
