/*
 * Sorts ProjectedItem objects by projected depth, largest first. compareByDepth passes second
 * before first to Integer.compare to get that order. projector must be set before sorting, since
 * getHeight calls it.
 */
package unnamed;

import java.util.Comparator;

class ZOrderComparator implements Comparator
{
	public ZOrderComparator() {
	}

	public static Canvas projector;

	public int compareByDepth(ProjectedItem first, ProjectedItem second) {
		return Integer.compare(getHeight(second), getHeight(first));
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByDepth((ProjectedItem)first, (ProjectedItem)second);
	}

	public static String getLabel(NamedEntry entry) {
		return entry.name;
	}

	public static int getHeight(ProjectedItem item) {
		// Uses the third component of the projection as the depth. The local player's items get 12
		// less, so they sort after other items at equal depth.
		int depth = (int)projector.project(item.x * -1405731525, item.y * 1269801851, item.z * -1706390585)[2];
		if (item.owner == EntityManager.localPlayer) {
			depth -= 12;
		}

		return depth;
	}
}
