package unnamed;

/**
 * Static helpers the files reach through this name: the outgoing packet pool, and the tile
 * shapes: shapeVertices[shape] lists a shape's vertices, each a corner of the tile whose offset
 * in tiles from the tile's own corner is (vertexX, vertexZ); shape 0 is the whole square.
 */
public class TextureDefs {
	/**
	 * Only shape 0 is listed; its entries index vertexX and vertexZ.
	 */
	static final int[][] shapeVertices = {{0, 1, 2, 3}};
	/**
	 * Corners in order: (0,0), (1,0), (1,1), (0,1).
	 */
	static final int[] vertexX = {0, 1, 1, 0};
	static final int[] vertexZ = {0, 0, 1, 1};

	/** A packet from the pool, or a new one when the pool is empty. */
	static OutPacket newPacket(int guard) {
		// The predecrement takes the top packet and shrinks the pool by one; an empty pool makes a
		// new packet and never reads pool[-1].
		return OutPacket.poolSize == 0 ? new OutPacket() : OutPacket.pool[--OutPacket.poolSize];
	}

	static OutPacket createPacket(int guard) {
		return newPacket(guard);
	}
}
