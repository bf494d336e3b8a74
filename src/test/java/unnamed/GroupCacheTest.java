package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.InterfaceFiles;

class GroupCacheTest {
	@TempDir
	Path folder;

	@Test
	void loadingAGroupLinksItsComponentsAndWidensTheirParentsChildRange() throws Exception {
		// Group 2 of archive 3: a top component (file 0) and two inside it, file 1 in the newer
		// encoding (a leading -1) and file 2 in the older; each gives its kind and parent file.
		CacheBuilder cache = new CacheBuilder();
		byte[] older = InterfaceFiles.component(InterfaceFiles.GRID, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).grid(93, 1, 1, 0, 0).end();
		cache.group(3, 2).file(0, InterfaceFiles.component(0, InterfaceFiles.NONE, 0, 0, 0, 0, 0, 0, 0, 0, 0).container(0, 0).end())
				.file(1, InterfaceFiles.component(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).end())
				.file(2, java.util.Arrays.copyOfRange(older, 1, older.length));
		cache.build();
		// Decoding needs only the archive, so the other collaborators are null.
		GroupCache groups = new GroupCache(RequestGroupTest.archive(folder, cache, 3, 2), null, null, null, null);

		// Component ids are group << 16 | file: 2 << 16 | 2 is file 2 of group 2.
		Widget2 child = GroupCache.lookupGroupStatic(groups, 2 << 16 | 2, (byte) 126);
		Widget2 top = groups.getGroupEntry(2 << 16, -1);
		assertEquals(2 << 16 | 2, child.id * -1163656551);
		assertEquals(2 << 16, child.groupId * -1502647899);
		// The top component has no parent, so its group id is -1.
		assertEquals(-1, top.groupId * -1502647899);
		// Both children name file 0 as their parent, widening its child range to files 1 through
		// 2.
		assertEquals(1, top.minChildIndex * -1210177335);
		assertEquals(2, top.maxChildIndex * 379541057);
		// Looking up the bare group id returns the same top component instance already loaded.
		assertSame(top, groups.getGroup(2 << 16));
		// A group the archive does not hold gives null.
		assertNull(GroupCache.lookupGroupStatic(groups, 1 << 16, (byte) 126));

		// Unloading drops the widgets; the next lookup decodes the group again.
		groups.unloadGroup(2, 0);
		assertEquals(2 << 16, groups.getGroup(2 << 16 | 1).groupId * -1502647899);
	}
}
