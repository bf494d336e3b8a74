/*
 * Decodes one map chunk from hand-written tile records and renders it with MapRegionRenderer at
 * four pixels per tile into a 256 by 256 bitmap. The pixels are then checked for the ground
 * colour, a full overlay, a half shape in two rotations, an empty tile showing the renderer's own
 * colour, and a wall line.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class MapRegionDrawTest {

	@Test
	void aChunksBytesAreDrawnAsItsGroundColoursOverlaysAndWalls() throws IOException {
		// The brightness and the cached colour definition 5 must be set before rendering, since
		// the overlay colour is resolved from them.
		Rasterizer.setBrightness(0.8);
		ColourDefinition.modelCache.put(new ColourDefinition(new ByteBuffer(new byte[] {1, 0x20, (byte) 0x80, 0x20, 0}), 5), 5);

		// The chunk at map region 10,11, chunk 2,3: local tiles x 16-23, y 24-31, one plane.
		RegionData chunk = new RegionData();
		RegionData.readHeader(chunk, new ByteBuffer(new byte[] {1, 0, 1, 0, 50, 0, 50, 2, 3, 0, 10, 0, 11, 2, 3}));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Records are read with x outer and y inner, one per tile of the 8 by 8 chunk; a tile
		// given only a 0 byte carries no data.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (x == 0 && y == 0) {
					out.write(1);
					out.writeShort(1);
				} else if (x == 1 && y == 0) {
					out.write(3);
					out.writeShort(1);
					out.writeShort(6);
					out.write(0);
				} else if (x == 2 && y == 0) {
					out.write(3);
					out.writeShort(1);
					out.writeShort(6);
					out.write(1 << 2);
				} else if (x == 4 && y == 0) {
					out.write(3);
					out.writeShort(1);
					out.writeShort(6);
					out.write(1 << 2 | 1);
				} else if (x == 0 && y == 1) {
					out.write(5);
					out.writeShort(1);
					out.write(1);
					out.writeShort(100);
					out.write(0);
				} else {
					out.write(0);
				}
			}
		}
		chunk.load(new ByteBuffer(bytes.toByteArray()), (byte) 0);

		MapRegionRenderer renderer = new MapRegionRenderer(10, 11, 0x102030, null);
		MapRegionRenderer.setRegionsAndIcons(renderer, new java.util.ArrayList<>(java.util.List.of(chunk)), new java.util.ArrayList<>());
		// A zoom of 4 draws each tile as 4 by 4 pixels, so 64 tiles fill the 256-pixel bitmap.
		renderer.zoom = -908060795 * 4;
		// 4096 is 64 by 64 ground colours, all the same, so any other colour must come from an
		// overlay or the renderer.
		int[] ground = new int[4096];
		java.util.Arrays.fill(ground, 0x405060);
		Bitmap bitmap = new Bitmap(256, 256);
		// The bitmap becomes the raster target the renderer draws into.
		bitmap.makeTarget();
		renderer.renderLoadedAreas(new TileShapes(), new RenderRegion[0], new IntRootUtils(ground), new RenderState(), -2049758853);

		// The overlay colour as the renderer resolves definition 5; it must differ from the ground
		// for the checks to mean anything.
		int overlay = MapElement.resolveColor(5, 0, new RenderState(), -1517689602);
		assertNotEquals(0x405060, overlay);
		// Tile (x, y) is drawn at pixel (4x, 4(63 - y)).
		assertEquals(0x405060, pixel(bitmap, 16, 24));
		assertEquals(overlay, pixel(bitmap, 17, 24));
		// The half shape: the overlay in its south-west half, the ground in the other.
		assertEquals(overlay, bitmap.pixels[18 * 4 + (39 * 4 + 3) * 256]);
		assertEquals(0x405060, bitmap.pixels[18 * 4 + 3 + 39 * 4 * 256]);
		// Tile (19, 24) had only a 0 byte and shows the renderer's 0x102030 with full alpha.
		assertEquals(0xff102030, pixel(bitmap, 19, 24));
		// Turned a quarter clockwise, the half shape covers the north-west half.
		assertEquals(overlay, bitmap.pixels[20 * 4 + 39 * 4 * 256]);
		assertEquals(0x405060, bitmap.pixels[20 * 4 + 3 + (39 * 4 + 3) * 256]);
		// The straight wall turned 0 on tile (16, 25): a line down its west edge.
		assertEquals(MapRegionRenderer.COLOR_OPEN, bitmap.pixels[16 * 4 + (38 * 4 + 2) * 256]);
		assertEquals(0x405060, bitmap.pixels[16 * 4 + 2 + (38 * 4 + 2) * 256]);
	}

	static int pixel(Bitmap bitmap, int tileX, int tileY) {
		// One pixel in from the tile's top-left corner, clear of any edge line.
		return bitmap.pixels[tileX * 4 + 1 + ((63 - tileY) * 4 + 1) * 256];
	}
}
