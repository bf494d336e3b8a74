/*
 * Abstract base for tile hit-testing and drawing on a WorldPosition, where public entry points
 * forward to subclass hooks with a fixed mask or flags value. Static helpers compute linear
 * progress and take Matrix4 copies from a shared pool.
 */
package unnamed;

public abstract class TileRenderer {
	public static int[] indices;
	
	static final int LAYER_COUNT = 3;
	
	abstract boolean checkTile(WorldPosition position, int x, int y, int mask);
	
	TileRenderer() {}
	
	public boolean testAt(WorldPosition position, double x, int y) {
		// The cast truncates toward zero, so x = 2.9 is tested as 2.
		return containsPoint(position, (int)x, y);
	}

	abstract void resize(int width, int height);
	
	abstract void fillRow(int row, int start, int width);
	
	public void drawWith(WorldPosition position, Tile tile, int layer) { 
		render(position, tile, layer, (byte)63);
	}
	
	abstract void paintTo(WorldPosition position, Tile tile, int layer);

	public boolean containsPoint(WorldPosition position, int x, int y) {
		return checkTile(position, x, y, 1938173336);
	}
	
	abstract void updateState(WorldPosition position, Tile tile, int layer);
	
	abstract boolean hasSlot(WorldPosition position, int x, int y);
	
	abstract void render(WorldPosition position, Tile tile, int layer, byte flags);
	
	abstract void moveTo(int x, int y);
	
	static float progressOf(int value, int start, int end) {
		// Returns 0 at start and 1 at end, e.g. 5 in 0..10 gives 0.5; equal bounds yield infinity
		// or NaN.
		return (float)(value - start) / (end - start);
	}
	
	static float progressRatio(int value, int start, int end) {
		return (float)(value - start) / (end - start);
	}
	
	static Matrix4 obtain(Matrix4 matrix, int signal) {
		try {
			// Holding the pool lock keeps the count decrement and slot read together; an empty
			// pool builds a new copy.
			synchronized(Matrix4.pool) {
				if (Matrix4.poolCount * 1171203923 == 0) {
					if(signal != -506347951) throw new IllegalStateException();
					return new Matrix4(matrix);
				} else {
					Matrix4.pool[(Matrix4.poolCount -= -1712212773) * 1171203923].copyFrom(matrix, -569935459);
					return Matrix4.pool[1171203923 * Matrix4.poolCount];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ae(" + ')');
		}
	}

}
