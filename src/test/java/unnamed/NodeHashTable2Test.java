/*
 * Exercises NodeHashTable2 with four buckets: keyed linking, replacement under a repeated key,
 * unlinking a node by itself, and two ways of walking what remains.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeHashTable2Test {

	@Test
	void putFindRemoveAndWalk() {
		NodeHashTable2 table = new NodeHashTable2(4);
		IntegerValueNode a = new IntegerValueNode(1);
		IntegerValueNode b = new IntegerValueNode(2);
		IntegerValueNode c = new IntegerValueNode(3);
		IntegerValueNode d = new IntegerValueNode(4);
		// 1 and 5 share bucket 1; putting d under 5 replaces b.
		NodeHashTable2.linkStatic(table, a, 1L);
		table.putNode(b, 5L);
		table.putNode(c, 2L);
		table.putNode(d, 5L);
		assertSame(d, table.findNode(5L));
		// Once replaced, b is unlinked, so its prev link is cleared.
		assertNull(b.prev);
		// 9 also falls in bucket 1 (9 mod 4), but no node there carries key 9.
		assertNull(table.findNode(9L));

		a.remove();
		assertNull(table.get(1L));

		List<LinkedEntry> seen = new ArrayList<>();
		for (LinkedEntry entry = table.rewind(); entry != null; entry = table.nextNode()) {
			seen.add(entry);
		}
		// Buckets are walked in order, so d in bucket 1 comes before c in bucket 2.
		assertEquals(List.of(d, c), seen);
		List<Object> walked = new ArrayList<>();
		table.iterator().forEachRemaining(walked::add);
		// The iterator yields the same order as rewind and nextNode.
		assertEquals(List.of(d, c), walked);
	}
}
