/*
 * Opens a SectorStore over a data file and a per-id index file in a temporary folder, both wrapped
 * in BufferedFile. Writes an entry larger than one sector, reads it back, then overwrites it with
 * a shorter entry and checks that the data file did not grow.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SectorStoreTest {
	@TempDir
	Path folder;

	/**
	 * The data file name is shared by every store id, while the index file name carries the id.
	 */
	static SectorStore open(Path folder, int id) throws Exception {
		BufferedFile data = new BufferedFile(new DiskFile(new File(folder.toFile(), "cache.dat"), "rw"), 5200, 0);
		BufferedFile index = new BufferedFile(new DiskFile(new File(folder.toFile(), "cache.idx" + id), "rw"), 6000, 0);
		return new SectorStore(id, data, index, 1000000);
	}

	/**
	 * A seeded Random makes each payload repeatable, and the two seeds give the two payloads
	 * different bytes.
	 */
	static byte[] bytes(int length, long seed) {
		byte[] data = new byte[length];
		new Random(seed).nextBytes(data);
		return data;
	}

	@Test
	void entrySpanningSectorsReadsBackAndIsOverwrittenInPlace() throws Exception {
		SectorStore store = open(folder, 2);
		byte[] first = bytes(1500, 1);
		assertTrue(SectorStore.writeWithFallback(store, 7, first, first.length, 0));
		assertArrayEquals(first, store.readEntryChecked(7, -1142684788));
		long length = new File(folder.toFile(), "cache.dat").length();

		byte[] second = bytes(1400, 2);
		assertTrue(SectorStore.writeWithFallback(store, 7, second, second.length, 0));
		assertArrayEquals(second, store.readEntryChecked(7, -1142684788));
		// The second entry is 1400 bytes against the first's 1500, so writing it in place reuses
		// the same sectors and the data file length stays equal.
		assertEquals(length, new File(folder.toFile(), "cache.dat").length());
	}
}
