package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PriorityTest {
	/** A step for the tile (plane, x, y) and loc layer, scaled as AssetCache.updateStep stores it. */
	static PathStep step(int plane, int x, int y, int layer) {
		PathStep step = new PathStep();
		step.type = 609004025 * plane;
		step.id = 1459830269 * x;
		step.subId = -1914932239 * y;
		step.slot = 1957372849 * layer;
		return step;
	}

	@Test
	void stepRecordsTheLocStandingInItsLayerOfTheTile() {
		Scene scene = new Scene();
		scene.world = new CollisionMap();
		// Loc 1234 in layer 2 of tile (5, 3) on plane 1; flags 74 are shape 10 and rotation 1.
		long tag = 5 | 3 << 7 | 1 << 14 | 2 << 16 | 1234L << 20;
		// 74 = 64 + 10: shape 10 in the low five bits, rotation 1 from bit 6.
		scene.world.locs.put(CollisionMap.locKey(2, 1, 5, 3), new long[] {tag, 74});

		PathStep found = step(1, 5, 3, 2);
		Priority.updateLocation(scene, found, -324749371);
		assertEquals(1234, found.locId * -1856029911);
		assertEquals(10, found.shape * 2060213209);
		assertEquals(1, found.rotation * -1640283079);

		PathStep empty = step(1, 5, 3, 3);
		// Layer 3 of the tile holds nothing: id -1, shape 0.
		Priority.updateLocation(scene, empty, -324749371);
		assertEquals(-1, empty.locId * -1856029911);
		assertEquals(0, empty.shape * 2060213209);
	}
}
