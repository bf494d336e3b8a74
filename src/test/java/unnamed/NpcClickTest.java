/*
 * Runs an NPC's menu option through MenuActions and checks the packet it queues, the red click
 * cross and the walk destination. The player stands at local tile (52, 54), two tiles... rather
 * four tiles west of the NPC, on a collision map with nothing blocked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class NpcClickTest {
	@Test
	void anNpcOptionFromTheMenuWalksToItSendsItsPacketAndShowsTheRedCross() {
		Scene scene = new Scene();
		scene.baseX = 3168 * 182422557;
		scene.baseY = 3168 * 771221349;
		scene.collisionMaps = new FlagGrid[] {RouteFinderTest.open()};
		Npc player = new Npc(1);
		player.teleport(52, 54, 0);
		EntityManager.localPlayer = player;
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
		NpcEntity npc = new NpcEntity(300);
		npc.pathX[0] = 56;
		npc.pathY[0] = 54;
		// The NPC is stored under index 300, the identifier the menu instruction passes.
		HashUtil.put(scene.npcs, npc, 300);
		Constants.currentScene = scene;
		npc.definition = new NpcDefinition(new ByteBuffer(new byte[] {31, 'A', 0, 0}), 8);

		// The menu's entry for its option 2 ("Attack") is instruction 10.
		MenuActions.run(10, 300, 56, 54, -1, 0, "A", "");

		// The option packet is the last one queued.
		OutPacket option = (OutPacket) client.packetWriter.queue.last();
		assertSame(PacketType.COMPONENT_ACTION_10, option.type);
		byte[] data = option.buffer.data;
		// The NPC index sits big-endian in the two bytes after the opcode.
		assertEquals(300, (data[1] & 0xff) << 8 | data[2] & 0xff);
		// A cross state of 2 with its cycle restarted at 0.
		assertEquals(2, client.crossState * 114963969);
		assertEquals(0, client.crossCycle);
		// The walk heads for the NPC's tile x, 56.
		assertEquals(56, client.destinationX * 1698720137);
	}
}
