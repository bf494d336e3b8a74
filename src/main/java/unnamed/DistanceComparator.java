/*
 * Orders SearchNode objects nearest first by squared distance from the focus point of a
 * ViewConfig. compare casts both arguments and passes them to compareNodes, which compares their
 * distanceSquared values.
 */
package unnamed;

import java.util.Comparator;

class DistanceComparator implements Comparator
{
	public final ViewConfig origin;

	public DistanceComparator(ViewConfig origin) {
		this.origin = origin;
	}

	public int distanceSquared(SearchNode node) {
		// The shift binds after the arithmetic, so tile 2 with baseTile 0 gives (2 * 8 + 4) << 7 =
		// 2560. The result is not square-rooted, which keeps the same order as true distance.
		int dx = (node.tileX * 8 + 4 - origin.baseTile << 7) - origin.focusX;
		int dy = (node.tileY * 8 + 4 - origin.baseTile << 7) - origin.focusY;
		int distance = dx * dx + dy * dy;
		return distance;
	}

	public int compareNodes(SearchNode first, SearchNode second) {
		int firstDistance = this.distanceSquared(first);
		int secondDistance = this.distanceSquared(second);
		return Integer.compare(firstDistance, secondDistance);
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareNodes((SearchNode)first, (SearchNode)second);
	}
}
