package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The health bar's timing rules: an update shows from its start cycle, through its change and the
 * look's fadeTime after it, a later one takes over once it starts, and a bar keeps four.
 */
class HealthBarTest {
	static final int GUARD = -1606368617;

	static int previous(PositionVector update) {
		return update.originY * -545900307;
	}

	static int current(PositionVector update) {
		return update.originZ * -808970489;
	}

	/** The stand-in's hit: look 0 (a plain look, 300 cycles of fade time), 30 to 23 over 30 cycles. */
	@Test
	void anUpdateShowsFromItsStartThroughItsChangeAndFadeTime() {
		Entity entity = new Entity();
		// Received at cycle 100 with delay 5, so the update first shows at 105.
		entity.updateHealthBar(0, 100, 30, 5, 30, 23, 0);
		EventQueue2 bar = (EventQueue2) entity.healthBars.first();

		assertNull(bar.pollUpTo(104, GUARD));
		PositionVector shown = bar.pollUpTo(105, GUARD);
		assertEquals(30, previous(shown));
		assertEquals(23, current(shown));
		// 105, plus 30 cycles of change, plus 300 of fade time, less one: the last cycle on which
		// it still shows.
		assertEquals(shown, bar.pollUpTo(105 + 30 + 300 - 1, GUARD));
		assertNull(bar.pollUpTo(105 + 30 + 300, GUARD));
		// An update that has run out is removed, leaving the bar empty.
		assertTrue(bar.isEmpty((byte) 32));
	}

	@Test
	void aLaterUpdateTakesOverOnceItStartsAndABarKeepsFour() {
		Entity entity = new Entity();
		entity.updateHealthBar(0, 100, 0, 0, 30, 30, 0);
		// Same look, so this joins the first bar rather than making a second one. With delay 10 it
		// starts at 110.
		entity.updateHealthBar(0, 100, 0, 10, 20, 20, 0);
		EventQueue2 bar = (EventQueue2) entity.healthBars.first();
		assertEquals(bar, entity.healthBars.last());

		assertEquals(30, current(bar.pollUpTo(109, GUARD)));
		assertEquals(20, current(bar.pollUpTo(110, GUARD)));
		// Once the later update has started, the earlier one is gone.
		assertTrue(bar.nodes.first() == bar.nodes.last());

		for (int delay = 20; delay <= 70; delay += 10) {
			// Six more updates of the same look. The bar keeps only four.
			entity.updateHealthBar(0, 100, 0, delay, delay, delay, 0);
		}
		int kept = 0;
		for (LinkedEntry update = bar.nodes.first(); update != null; update = LinkedListUtil.nextOf(bar.nodes)) {
			kept++;
		}
		assertEquals(4, kept);

		// Removing look 0 drops the bar along with every update in it.
		entity.removeHealthBar(0, 0);
		assertTrue(entity.healthBars.isEmpty());
	}
}
