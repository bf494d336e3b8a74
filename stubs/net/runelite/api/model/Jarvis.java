/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.model;

import java.awt.Polygon;
import java.awt.Shape;

/**
 * Convex hulls by gift wrapping.
 */
public class Jarvis {
	/**
	 * The convex hull of the points (xs[i], ys[i]), or null when there are fewer than three.
	 */
	public static Shape convexHull(int[] xs, int[] ys) {
		int count = Math.min(xs.length, ys.length);
		if (count < 3) {
			return null;
		}
		int start = 0;
		for (int i = 1; i < count; i++) {
			if (xs[i] < xs[start] || xs[i] == xs[start] && ys[i] < ys[start]) {
				start = i;
			}
		}
		Polygon hull = new Polygon();
		int current = start;
		do {
			hull.addPoint(xs[current], ys[current]);
			int next = (current + 1) % count;
			for (int i = 0; i < count; i++) {
				long cross = (long) (xs[next] - xs[current]) * (ys[i] - ys[current]) - (long) (ys[next] - ys[current]) * (xs[i] - xs[current]);
				if (cross < 0) {
					next = i;
				}
			}
			current = next;
		} while (current != start && hull.npoints <= count);
		return hull;
	}
}
