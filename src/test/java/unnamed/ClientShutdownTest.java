/*
 * Checks shutdown of the on-disk cache. Archives.close must let every queued group write reach
 * disk before it closes the files, and ClientShutdown.shutdownCaches must clear the loaded file
 * data of each archive. The first test sets the static Settings2.dataFile, Tables.indexFiles and
 * ConstantsA.archiveLoader by hand before it builds the RequestGroup that uses them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.Socket;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;

class ClientShutdownTest {
	@TempDir
	Path folder;

	static BufferedFile file(File folder, String name) throws Exception {
		return new BufferedFile(new DiskFile(new File(folder, name), "rw"), 6000, 0);
	}

	@Test
	void closingLetsTheDiskWorkerWriteEveryQueuedGroupThenClosesTheFiles() throws Exception {
		CacheBuilder cache = new CacheBuilder();
		// Forty uncompressed groups of 3000 bytes each leave a backlog of writes when close is
		// called.
		int groups = 40;
		for (int group = 0; group < groups; group++) {
			cache.group(3, group).compression(CacheBuilder.NONE).file(0, SectorStoreTest.bytes(3000, group));
		}
		cache.build();
		File dir = folder.toFile();
		Settings2.dataFile = new BufferedFile(new DiskFile(new File(dir, "cache.dat"), "rw"), 5200, 0);
		Tables.indexFiles = new BufferedFile[Archives.COUNT];
		for (int i = 0; i < Archives.COUNT; i++) {
			Tables.indexFiles[i] = file(dir, "cache.idx" + i);
		}
		ConstantsA.archiveLoader = new SectorStore(255, Settings2.dataFile, file(dir, "cache.idx255"), 1000000);
		BufferedFile data = Settings2.dataFile;
		RequestGroup archive = new RequestGroup(new SectorStore(3, Settings2.dataFile, Tables.indexFiles[3], 1000000),
				ConstantsA.archiveLoader, new ResourceStore(), 3, true, true, true, false, false);
		// The archive's index must be received before the stores; each group is stored in the form
		// RequestGroupTest.withVersion gives its container.
		RequestGroupTest.receiveIndex(archive, cache, 3);
		byte[][] blocks = new byte[groups][];
		for (int group = 0; group < groups; group++) {
			blocks[group] = RequestGroupTest.withVersion(cache.container(3, group));
			archive.storeBlock(group, blocks[group], false, false, 0);
		}

		// close runs straight after the stores return, so it is the call that has to wait for the
		// queued writes.
		Archives.close();

		assertEquals(0, RequestWorker.keepAliveTicks);
		assertNull(Settings2.dataFile);
		// The local data reference is kept so its channel can still be checked after the static
		// field has been nulled.
		assertFalse(data.file.file.getChannel().isOpen());
		// Reopening the files from the folder and reading back each group shows that all forty
		// writes landed.
		SectorStore reopened = SectorStoreTest.open(folder, 3);
		for (int group = 0; group < groups; group++) {
			assertArrayEquals(blocks[group], reopened.readEntryChecked(group, -1142684788));
		}
	}

	@Test
	void theShutdownReleasesEveryArchiveTheClientOpened() throws Exception {
		Archives.open(folder.toFile(), new Socket(), "127.0.0.1", 1);
		for (RequestGroup archive : Archives.archives) {
			// Each archive gets one non-null entry so the loop below can see it cleared.
			archive.fileData = new Object[][] {{new byte[] {1}}};
		}

		ClientShutdown.shutdownCaches((short) 0);

		for (int i = 0; i < Archives.COUNT; i++) {
			assertNull(Archives.archives[i].fileData[0][0], "archive " + i);
		}
		Archives.close();
	}
}
