/*
 * Exercises NodeHashTable with eight buckets: lookup within a shared bucket, removal by the node
 * itself, and walking the nodes left.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeHashTableTest {

	@Test
	void putFindRemoveAndWalk() {
		NodeHashTable table = new NodeHashTable(8);
		IntegerValueNode a = new IntegerValueNode(1);
		IntegerValueNode b = new IntegerValueNode(2);
		IntegerValueNode c = new IntegerValueNode(3);
		// 5 and 13 share bucket 5.
		table.put(a, 5L);
		table.put(b, 13L);
		table.put(c, 2L);
		assertSame(b, table.get(13L));
		// 21 also falls in bucket 5 (21 mod 8), yet no node has that key.
		assertNull(table.get(21L));

		b.remove();
		assertNull(table.get(13L));
		// Removing b leaves a still reachable in the same bucket.
		assertSame(a, table.get(5L));

		List<LinkedEntry> seen = new ArrayList<>();
		for (LinkedEntry entry = table.headFirst(); entry != null; entry = table.nextEntry()) {
			seen.add(entry);
		}
		// Bucket 2 is walked before bucket 5, so c comes before a.
		assertEquals(List.of(c, a), seen);
	}
}
