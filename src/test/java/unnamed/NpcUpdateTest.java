package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NpcUpdateTest {
	Scene scene = new Scene();
	NpcEntity walker = add(5);
	NpcEntity leaver = add(9);

	NpcEntity add(int index) {
		NpcEntity npc = new NpcEntity(index);
		npc.pathX[0] = 50;
		npc.pathY[0] = 60;
		HashUtil.put(scene.npcs, npc, index);
		// The index list fixes the update order: 5 is read before 9.
		scene.npcIndices.push(index, (byte) 44);
		scene.addNpc(npc, (byte) 0);
		return npc;
	}

	/**
	 * Two known NPCs: the first steps east and has an update block, the second is dropped; no new
	 * NPCs (the 0xFFFF index ends them). Then the first one's block: overhead text "hi".
	 */
	void read(int payloadLength) {
		// 00000010 | 1 01 100 1 | 1 11 | 1111111111111111 | 000000 (to the byte), then mask 16, "hi".
		byte[] packet = {0x02, (byte) 0xB3, (byte) 0xFF, (byte) 0xFF, (byte) 0xC0, 0x10, 'h', 'i', 0};
		BitBuffer buffer = new BitBuffer(16);
		System.arraycopy(packet, 0, buffer.data, 0, packet.length);
		client.packetWriter = new BufferedOutput();
		// The declared length must equal the bytes read. The packet's 9 bytes pass, and read(10)
		// leaves one byte unread.
		client.packetWriter.payloadLength = payloadLength * -1881535213;
		SizedKey.readPlayerUpdates(scene, false, buffer, 0, 1181900450);
	}

	@Test
	void movesUpdatesAndRemovesKnownNpcs() {
		read(9);
		assertEquals(51, walker.pathX[0]);
		assertEquals(60, walker.pathY[0]);
		// One step queued in the path.
		assertEquals(1, walker.pathLength * -574940415);
		assertSame(HitType.ONE, walker.pathSpeeds[0]);
		assertEquals("hi", walker.overheadText);
		// The overhead text lasts 100 cycles.
		assertEquals(100, walker.textCycle * 317527437);
		// Only the walker stays in the list. The leaver is gone from the map and detached from its
		// scene.
		assertEquals(1, IntStack2.depth(scene.npcIndices, (byte) 10));
		assertEquals(5, scene.npcIndices.get(0, 0));
		assertSame(walker, scene.npcs.get(5));
		assertNull(scene.npcs.get(9));
		assertNull(leaver.scene);
	}

	@Test
	void aNewNpcIsAddedWithItsDefinitionAtItsTile() {
		// Cached under 7 so the new NPC's lookup finds the rat with no archive set.
		NpcDefinition.definitionCache.put(new NpcDefinition(new ByteBuffer(new byte[] {2, 'R', 'a', 't', 0, 0}), 7), 7);
		// No known NPCs; NPC 3 of definition 7 facing direction 1, at tile (20, 30) of the large
		// scene, jumping there, no block; then the padding.
		String bits = "00000000" + "0000000000000011" + "0" + "00000000000111" + "001" + "00010100" + "1" + "00011110" + "0" + "0000";
		BitBuffer buffer = new BitBuffer(16);
		for (int i = 0; i < bits.length(); i++) {
			// High bit first: bit i goes to byte i / 8 at bit 7 - i % 8, so bit 9 is 0x40 of byte
			// 1.
			buffer.data[i / 8] |= (bits.charAt(i) - '0') << 7 - i % 8;
		}
		client.packetWriter = new BufferedOutput();
		// The bit string is 64 bits, exactly 8 bytes.
		client.packetWriter.payloadLength = 8 * -1881535213;
		Scene scene = new Scene();
		SizedKey.readPlayerUpdates(scene, true, buffer, 0, 1181900450);
		NpcEntity npc = (NpcEntity) scene.npcs.get(3);
		assertEquals("Rat", npc.definition.getName());
		assertSame(scene, npc.scene);
		// A tile's centre in local units: 20 * 128 + 64 = 2624.
		assertEquals(20 * 128 + 64, npc.localX * -1547553299);
		assertEquals(30 * 128 + 64, npc.localY * -1272026483);
		assertEquals(1024, npc.facing);
		assertEquals(3, scene.npcIndices.get(0, 0));
	}

	@Test
	void eachMaskOfABlockReachesTheNpc() {
		NpcDefinition.definitionCache.put(new NpcDefinition(new ByteBuffer(new byte[] {2, 'R', 'a', 't', 0, 0}), 7), 7);
		scene = new Scene();
		NpcEntity npc = add(5);
		// One known NPC with a block, the end marker; then the mask (hit, animation, transform,
		// text; target; effect; health bar) and the blocks in the order they are read.
		byte[] packet = {0x01, (byte) 0x9F, (byte) 0xFF, (byte) 0xE0, 0x3E, 0x18, 0x06, 0x01,
				(byte) 0xFF, 1, 0, 5, 0, 70, 0, 0, (byte) 0x81,
				'o', 'k', 0,
				(byte) 0x80, 0x02, 0, 0,
				0, 0, (byte) 0x83,
				(byte) 0x81, 7, 10, 2, 40,
				0, (byte) 0x87,
				(byte) 0x81, 0, 20, 0, 1, 0};
		BitBuffer buffer = new BitBuffer(64);
		System.arraycopy(packet, 0, buffer.data, 0, packet.length);
		client.packetWriter = new BufferedOutput();
		client.packetWriter.payloadLength = packet.length * -1881535213;
		SizedKey.readPlayerUpdates(scene, false, buffer, 0, 1181900450);
		Hitmark hit = npc.hitsplats.get(0);
		assertEquals(1, hit.type);
		assertEquals(5, hit.amount);
		// Type 1, amount 5, shown for 70 cycles.
		assertEquals(70, hit.endCycle - hit.startCycle);
		assertEquals(true, hit.flagged);
		assertEquals("ok", npc.overheadText);
		// 32770 is 0x8002, read from the target block's bytes 0x80, 0x02.
		assertEquals(32770, npc.targetIndex * 705538257);
		assertEquals(0, npc.getAnimationId(0));
		assertEquals(3, npc.animationDelay * -211489501);
		// The third value is the cycle the effect arrived on.
		assertArrayEquals(new int[] {7, 10, client.cycle * 1612595797, 2, 40}, npc.timedEffects.get(0));
		assertEquals("Rat", npc.definition.getName());
		assertEquals(1, npc.healthBars.size());
	}

	@Test
	void packetWithBytesLeftOverIsRefused() {
		// The reader throws. Its cause's message holds the bytes read (9) and the declared length
		// (10).
		RuntimeException error = assertThrows(RuntimeException.class, () -> read(10));
		assertEquals("9" + Strings.separator + "10", error.getCause().getMessage());
	}
}
