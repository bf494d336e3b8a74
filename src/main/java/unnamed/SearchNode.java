/*
 * Plain data for a search node: the tile coordinates that DistanceComparator reads, cost values
 * and two lists. capacity and limit both start at 1024, and both lists start empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class SearchNode
{
	public int tileY;
	public boolean blocked;
	public int depth;
	public int heuristic;
	public int limit;
	public int tileX;
	public List children;
	public int cost;
	public int capacity;
	public List neighbors;
	public int parentIndex;

	public SearchNode() {
		this.capacity = 1024;
		this.limit = 1024;
		this.neighbors = new ArrayList();
		this.children = new ArrayList();
	}
}
