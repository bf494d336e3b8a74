package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TweenTest {
	/**
	 * A tween set at cycle 11 toward a target reached by cycle 17 (plus Tween's three) is halfway
	 * at cycle 15, its facing turned the shorter way through 0, and on the target at cycle 20.
	 */
	@Test
	void tweenMovesAndTurnsToItsTargetByItsEndCycle() {
		WorldPosition pos = new WorldPosition();
		pos.setAngle(2000, 0);
		Tile target = new Tile();
		WorldPosition.setPosition(target.destination, 128, 256, (byte) 0);
		target.destination.setAngle(100, 0);
		target.duration = 17 * -1197386321;
		Tween tween = new Tween();
		tween.drawWith(pos, target, 11);

		assertFalse(tween.containsPoint(pos, 15, 0));
		assertEquals(64, pos.getX(0));
		assertEquals(128, WorldPosition.yOf(pos, 0));
		assertEquals(26, pos.getAngle(0));
		assertTrue(tween.containsPoint(pos, 20, 0));
		assertEquals(128, pos.getX(0));
		assertEquals(100, pos.getAngle(0));
	}
}
