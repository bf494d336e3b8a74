/*
 * Takes one map chunk through its life. RegionData.readHeader reads a 15-byte header that places
 * the chunk in a region. load then reads one record for each of the chunk's 64 tiles into
 * plane-indexed arrays at the chunk's place in the region grid, and TileData.release lets the data
 * go. isLoaded is checked at each step, and loading null leaves the chunk unloaded. A header whose
 * format byte is 0 is refused with IllegalStateException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class RegionDataTest {

	/**
	 * Only the format byte varies: the tests pass 1 to be read and 0 to be refused.
	 */
	static byte[] header(int format) {
		// format, plane, planes, source region 50,50, source chunk 3,4, map region 10,11, map chunk 5,6
		return new byte[] {(byte) format, 0, 2, 0, 50, 0, 50, 3, 4, 0, 10, 0, 11, 5, 6};
	}

	@Test
	void aChunkReadsItsHeaderThenItsTilesIntoItsPlaceInTheRegion() throws IOException {
		RegionData chunk = new RegionData();
		RegionData.readHeader(chunk, new ByteBuffer(header(1)));
		assertEquals(10, chunk.regionX * 1151970023);
		assertEquals(11, TileData.regionYOf(chunk, (byte) 0));
		assertEquals(5, chunk.getRegionX(0));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int tile = 0; tile < 64; tile++) {
			// Tile 9 is (1, 1) of the 8-wide chunk, since 9 = 1 * 8 + 1; every other tile is
			// written as a lone 0 byte.
			if (tile == 9) {
				// Tile (1, 1): underlay 4, on plane 1 overlay 7 of shape 2 turned once, and a wall on plane 0.
				out.write(7);
				out.writeShort(4);
				out.writeShort(0);
				out.writeShort(7);
				// Shape 2 turned once packs as 2 << 2 | 1 = 9.
				out.write(2 << 2 | 1);
				out.write(1);
				out.writeShort(300);
				out.write(0 << 2 | 3);
				out.write(0);
			} else {
				out.write(0);
			}
		}
		assertFalse(TileData.isLoaded(chunk, (byte) 0));
		chunk.load(null, (byte) 0);
		assertFalse(TileData.isLoaded(chunk, (byte) 0));
		chunk.load(new ByteBuffer(bytes.toByteArray()), (byte) 0);
		assertTrue(TileData.isLoaded(chunk, (byte) 0));

		// Map chunk (5, 6) puts the chunk's first tile at (5 * 8, 6 * 8) = (40, 48) in the region,
		// so tile (1, 1) lands at [41][49].
		assertEquals(4, chunk.underlays[0][41][49]);
		assertEquals(0, chunk.overlays[0][41][49]);
		assertEquals(7, chunk.overlays[1][41][49]);
		assertEquals(2, chunk.overlayShapes[1][41][49]);
		assertEquals(1, chunk.overlayRotations[1][41][49]);
		MapLoc wall = chunk.objects[0][41][49][0];
		assertEquals(300, wall.id * -1831941567);
		assertEquals(3, wall.rotation * 374409179);
		assertNull(chunk.objects[1][41][49]);
		// (40, 48) is the chunk's tile 0, written as a bare 0, so its underlay stays 0.
		assertEquals(0, chunk.underlays[0][40][48]);

		TileData.release(chunk, (byte) 0);
		assertFalse(TileData.isLoaded(chunk, (byte) 0));
	}

	@Test
	void aChunkHeaderOfTheOtherFormatIsRefused() {
		assertThrows(IllegalStateException.class, () -> RegionData.readHeader(new RegionData(), new ByteBuffer(header(0))));
	}
}
