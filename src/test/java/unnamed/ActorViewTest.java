package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ActorViewTest {
	/**
	 * A walking player takes 32 cycles to a tile east and faces east; with more than two steps
	 * waiting it goes at twice the speed.
	 */
	@Test
	void playersStepAlongTheirPathBetweenTicks() {
		Npc player = new Npc(1);
		player.teleport(10, 10, 0);
		player.walkTo(null, 11, 10, HitType.ONE, 0);
		for (int cycle = 0; cycle < 31; cycle++) {
			ActorView.step(player);
		}
		// After 31 of the 32 cycles the player is four units short of the tile centre (11 * 128 +
		// 64), at 128 / 32 = 4 units a cycle, and the step is still queued.
		assertEquals(11 * 128 + 60, player.localX * -1547553299);
		assertEquals(1, player.pathLength * -574940415);
		ActorView.step(player);
		assertEquals(0, player.pathLength * -574940415);
		assertEquals(1536, player.selectedIndex * 677773095);

		player.walkTo(null, 12, 10, HitType.ONE, 0);
		player.walkTo(null, 13, 10, HitType.ONE, 0);
		player.walkTo(null, 14, 10, HitType.ONE, 0);
		for (int cycle = 0; cycle < 16; cycle++) {
			ActorView.step(player);
		}
		// With three steps queued the speed doubles to 8 units a cycle, so 16 cycles cover exactly
		// one tile.
		assertEquals(12 * 128 + 64, player.localX * -1547553299);
		assertEquals(2, player.pathLength * -574940415);
	}
}
