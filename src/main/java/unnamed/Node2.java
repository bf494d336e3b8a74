package unnamed;

/**
 * A sized record; size is read as size * -12931133, so a writer stores s * 2042247403.
 */
public class Node2 {
	int size;

	int getSize() {
		return -12931133 * this.size;
	}
}
