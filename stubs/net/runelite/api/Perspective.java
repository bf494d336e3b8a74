/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * Projection helpers of the loading program.
 */
public class Perspective {
	/**
	 * Projects count model vertices, turned by orientation (2048 steps a turn) about the model's
	 * origin and placed at (x, z) with the given height, into canvas coordinates. The vertex
	 * arrays are passed x, z, y. client is the running client.
	 */
	public static void modelToCanvas(Object client, Projection projection, int count, int x, int z, int height, int orientation, float[] xs, float[] zs, float[] ys, int[] outX, int[] outY) {
		double angle = (double) orientation * Math.PI / 1024.0;
		float sin = (float) Math.sin(angle);
		float cos = (float) Math.cos(angle);
		for (int i = 0; i < count; i++) {
			float px = xs[i];
			float pz = zs[i];
			float rx = pz * sin + px * cos;
			float rz = pz * cos - px * sin;
			float[] point = projection.project(rx + (float) x, ys[i] - (float) height, rz + (float) z);
			outX[i] = (int) point[0];
			outY[i] = (int) point[1];
		}
	}
}
