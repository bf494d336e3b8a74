package unnamed;

/**
 * Reads the ground height under a tile-shape vertex (TextureDefs) from a plane's corner heights.
 */
public class TileHeights {
	static int vertexHeight(int vertex, int[][][] heights, int plane, int tileX, int tileY, byte guard) {
		// Vertex offsets add 0 or 1, so the height array needs room at tileX + 1 and tileY + 1.
		return heights[plane][tileX + TextureDefs.vertexX[vertex]][tileY + TextureDefs.vertexZ[vertex]];
	}
}
