/*
 * Decodes a hand-built world map area with one region section and one chunk section. It checks
 * that game tiles map to map tiles and back, that both sections are limited to their planes, and
 * that the area's bounds span both sections. It also checks that the surface test is true only on
 * tiles a section covers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class WorldMapAreaTest {

	/** An area with a region section (game region 50,50 shown at map region 10,10, planes 0-1) and a chunk section. */
	static WorldMapArea area() throws IOException {
		// Big-endian bytes in the order WorldMapArea.decode reads them: two null-terminated names,
		// then the header, then the sections.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("main\0".getBytes());
		out.write("Main\0".getBytes());
		out.writeInt(50 << 6 << 14 | 50 << 6);
		out.writeInt(0);
		out.writeInt(-1);
		out.write(new byte[] {0, 1, 0, 2});
		out.write(0);
		out.write(new byte[] {0, 2});
		// Region section: game region 50,50 shown at map region 10,10.
		out.writeShort(50);
		out.writeShort(50);
		out.writeShort(10);
		out.writeShort(10);
		out.write(2);
		out.write(new byte[] {1, 1});
		// Chunk section: game region 51,50, chunk (3, 4), shown in chunk (0, 0) of map region
		// 12,10.
		out.writeShort(51);
		out.writeShort(50);
		out.write(new byte[] {3, 4});
		out.writeShort(12);
		out.writeShort(10);
		out.write(new byte[] {0, 0});
		WorldMapArea area = new WorldMapArea();
		// The 7 passed here is what getRegionIndex(0) returns.
		area.decode(new ByteBuffer(bytes.toByteArray()), 7);
		return area;
	}

	@Test
	void anAreaMapsItsGameTilesToTheMapAndBack() throws IOException {
		WorldMapArea area = area();
		assertEquals(7, area.getRegionIndex(0));
		assertEquals("main", area.getLabel());
		assertTrue(area.isActive());

		// (3210, 3205) is tile (10, 5) of region 50,50 (origin 3200); map region 10,10 starts at
		// 640, so 650, 645.
		assertArrayEquals(new int[] {650, 645}, WorldMapArea.findTileData(area, 1, 3210, 3205, (short) 0));
		Coordinate game = area.getElementPosition(650, 645);
		assertEquals(3210, game.tileX * 1870919123);
		assertEquals(3205, game.tileY * 819227381);

		// The chunk section: game chunk (3, 4) of region 51,50 on plane 1 only, at map region 12,10.
		assertArrayEquals(new int[] {768 + 2, 640 + 1}, WorldMapArea.findTileData(area, 1, 51 * 64 + 24 + 2, 50 * 64 + 32 + 1, (short) 0));
		// Plane 0 is outside the chunk section, which covers plane 1 only.
		assertNull(WorldMapArea.findTileData(area, 0, 51 * 64 + 24 + 2, 50 * 64 + 32 + 1, (short) 0));
		// Plane 2 is outside the region section's planes 0 to 1.
		assertNull(WorldMapArea.findTileData(area, 2, 3210, 3205, (short) 0));
	}

	@Test
	void theBoundsCoverEverySectionAndGateTheSurfaceTest() throws IOException {
		WorldMapArea area = area();
		// Bounds are in map regions: x spans 10 to 12 with the chunk section, and y stays at 10.
		assertEquals(10, area.getMinXValue(0));
		assertEquals(12, area.getMaxXValue());
		assertEquals(10, area.getMinYBoundary());
		assertEquals(10, area.getMaxYValue());

		assertTrue(area.surfaceContainsPosition(640, 640));
		// 775, 647 is 768 + 7, 640 + 7, the last tile of chunk (0, 0) in map region 12,10.
		assertTrue(area.surfaceContainsPosition(775, 647));
		// Inside the bounds but on no section: region 11,10 and the rest of region 12,10.
		assertFalse(area.surfaceContainsPosition(710, 650));
		// 776 falls in the next chunk, which no section covers.
		assertFalse(area.surfaceContainsPosition(776, 647));
		// 704 / 64 = 11, a y region past both sections.
		assertFalse(area.surfaceContainsPosition(640, 704));
	}
}
