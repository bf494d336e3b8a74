/*
 * Dispatches a TILE_GRAPHIC packet with a start delay, then drives TileGraphic.cycleAll while
 * advancing client.cycle. The graphic must stay on its first frame until its start cycle, advance
 * one frame per call after that, and leave client.tileGraphics after its last frame. Scene base
 * coordinates turn the packet's world tile into local positions.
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

class TileGraphicTest {
	@TempDir
	Path folder;

	@Test
	void graphicOnTileWaitsItsDelayPlaysItsFramesAndGoes() throws Exception {
		CacheBuilder cache = CacheParts.build();
		EntityLookup.fileStore = RequestGroupTest.archive(folder, cache, 2, 12, 13);
		LruCache.clear(SpotAnimation.definitionCache);
		Scene scene = new Scene();
		scene.baseX = 3168 * 182422557;
		scene.baseY = 3176 * 771221349;
		Constants.currentScene = scene;
		// The clock starts at cycle 100, so a delay of 2 puts the start at cycle 102.
		client.cycle = 100 * 1172089597;

		// spot 0 at world tile (3170, 3180), level 0, 30 above the ground, after 2 cycles
		byte[] payload = {0, 0, 0x0c, 0x62, 0x0c, 0x6c, 0, 0, 30, 0, 2};
		BitBuffer packet = new BitBuffer(payload.length + 16);
		System.arraycopy(payload, 0, packet.data, 0, payload.length);
		new GameSession("127.0.0.1", 0, null, null).dispatch(GameSession.TILE_GRAPHIC, packet);
		TileGraphic graphic = (TileGraphic) client.tileGraphics.first();
		// Local x is the tile offset from the base, 3170 - 3168 = 2, times 128 plus 64 for the
		// tile centre, giving 320; y is (3180 - 3176) * 128 + 64 = 576.
		assertEquals(2 * 128 + 64, graphic.x);
		assertEquals(4 * 128 + 64, graphic.y);
		assertEquals(30, graphic.height);

		TileGraphic.cycleAll();
		assertEquals(0, graphic.animator.getKey(0), "not advanced before its start cycle");
		// The clock is moved to the start cycle, 100 + 2, and then held there, so each later call
		// advances exactly one frame.
		client.cycle = 102 * 1172089597;
		int frames = graphic.animator.getEntry((byte) 0).frameIds.length;
		// The loop runs frames - 1 times, stepping from frame 1 to the last index while the
		// graphic stays first in the list.
		for (int i = 1; i < frames; i++) {
			TileGraphic.cycleAll();
			assertSame(graphic, client.tileGraphics.first());
			assertEquals(i, graphic.animator.getKey(0));
		}
		TileGraphic.cycleAll();
		assertNull(client.tileGraphics.first(), "dropped once its animation has played through");
	}
}
