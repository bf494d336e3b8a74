package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class HitsplatSlotsTest {
	/**
	 * An NPC update whose hit block brings five hitsplats at once: an entity shows at most
	 * OffsetTable.SLOTS, one per slot OverlayRenderer places them in, so the one ending first goes.
	 */
	@Test
	void aFifthHitsplatTakesThePlaceOfTheOneEndingFirst() {
		Scene scene = new Scene();
		NpcEntity npc = new NpcEntity(5);
		HashUtil.put(scene.npcs, npc, 5);
		// The NPC sits at index 5 in both the lookup table and the index list, so the update's one
		// known NPC is this one.
		scene.npcIndices.push(5, (byte) 44);
		scene.addNpc(npc, (byte) 0);
		int[] durations = {50, 10, 40, 30, 20};
		// One known NPC that walks and has an update block, no new ones; then mask 2 (hits), the
		// negated count, and per hit its type, amount, timing (delay << 16 | duration) and flag.
		byte[] header = {0x01, (byte) 0xB3, (byte) 0xFF, (byte) 0xFE, 0x02, (byte) -durations.length};
		BitBuffer buffer = new BitBuffer(64);
		System.arraycopy(header, 0, buffer.data, 0, header.length);
		int at = header.length;
		for (int hit = 0; hit < durations.length; hit++) {
			// Type 7, amount hit + 1, the duration in the timing's low byte, and the flag byte
			// 128.
			byte[] fields = {7, 0, (byte) (hit + 1), 0, (byte) durations[hit], 0, 0, (byte) 128};
			System.arraycopy(fields, 0, buffer.data, at, fields.length);
			at += fields.length;
		}
		client.packetWriter = new BufferedOutput();
		// The reader stops at payloadLength, so it is set to just past the last hit.
		client.packetWriter.payloadLength = at * -1881535213;

		SizedKey.readPlayerUpdates(scene, false, buffer, 0, 1181900450);

		List<Integer> amounts = npc.hitsplats.stream().map(hit -> hit.getValue((short) 0)).collect(Collectors.toList());
		assertEquals(OffsetTable.SLOTS, amounts.size());
		// Durations are 50, 10, 40, 30 and 20. The fifth hit finds all four slots full, so amount
		// 2 (duration 10, ending first) leaves and amount 5 is added at the end.
		assertEquals(List.of(1, 3, 4, 5), amounts);
	}
}
