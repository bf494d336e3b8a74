/*
 * Checks a projectile's flight from packet to removal. A projectile packet dispatched through a
 * GameSession puts the projectile into client.projectiles. The at helper then sets client.cycle
 * and runs TileShape.processProjectiles once, so each assertion sees exactly one cycle. The
 * projectile holds at its source until its start cycle and moves along its path until its end
 * cycle, and the pass after that drops it. The client, scene and archive fields read here are
 * static, so the test sets them itself before dispatching.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;

class ProjectileFlightTest {
	@TempDir
	Path folder;

	/**
	 * Sets the clock to cycle and runs one projectile pass.
	 */
	static void at(int cycle) {
		client.cycle = cycle * 1172089597;
		TileShape.processProjectiles((byte) 0);
	}

	@Test
	void projectileStartsAtItsSourceArcsOverItsMiddleLandsOnItsTargetAndGoes() throws Exception {
		CacheBuilder cache = CacheParts.build();
		EntityLookup.fileStore = RequestGroupTest.archive(folder, cache, 2, 12, 13);
		ResourceStore.archive = RequestGroupTest.archive(folder, cache, 12, 86);
		// Empties the definition cache so a spot animation decoded from another test's archive
		// cannot be reused.
		LruCache.clear(SpotAnimation.definitionCache);
		Scene scene = new Scene();
		scene.baseX = 3168 * 182422557;
		scene.baseY = 3176 * 771221349;
		scene.world = new CollisionMap();
		// Both AbstractEntry.sharedCache and client.worldView point at this one scene, so lookups
		// through either see the same base and collision map.
		AbstractEntry.sharedCache = scene;
		client.worldView = new EntryList();
		client.worldView.scene = scene;
		client.cycle = 100 * 1172089597;

		// spot 1 from world tile (3170, 3180) 40 up to (3175, 3180) 20 up, cycles 110 to 210:
		// no sideways curve, the arc upward, straight forward
		byte[] payload = {0, 1, 0x0c, 0x62, 0x0c, 0x6c, 0, 0, 0, 0x0c, 0x67, 0x0c, 0x6c, 0, 0, 0, 40, 0, 20, 0, 10, 0, 110, 0, 1, 2};
		BitBuffer packet = new BitBuffer(payload.length + 16);
		System.arraycopy(payload, 0, packet.data, 0, payload.length);
		new GameSession("127.0.0.1", 0, null, null).dispatch(GameSession.PROJECTILE, packet);
		MovingEntity projectile = (MovingEntity) client.projectiles.first();

		at(105);
		assertEquals(320, projectile.currentX, 0.01, "waits at its source before its start cycle");
		// X 320 is source tile 3170 less base 3168, times 128, plus 64 for the tile's middle; Z
		// 576 is (3180 - 3176) * 128 + 64.
		at(110);
		assertEquals(320, projectile.currentX, 0.01);
		assertEquals(-40, projectile.currentY, 0.01);
		assertEquals(576, projectile.currentZ, 0.01);
		// At 160, 50 of 100 cycles have passed: X is 320 + (960 - 320) / 2 = 640, height is -40 +
		// 20 / 2 = -30, and the arc's 2-tile peak adds 2 * 128 = 256 upward.
		at(160);
		// halfway along, lifted by the arc's peak (2 tiles; negative is up) square to its path
		assertEquals(640, projectile.currentX, 10);
		assertEquals(-30 - 256, projectile.currentY, 1);
		assertEquals(576, projectile.currentZ, 0.01);
		at(210);
		assertEquals(960, projectile.currentX, 0.01);
		assertEquals(-20, projectile.currentY, 0.01);
		// At its end cycle the projectile is still listed; only the next pass drops it.
		assertSame(projectile, client.projectiles.first());
		at(211);
		assertNull(client.projectiles.first(), "dropped after its end cycle");
	}
}
