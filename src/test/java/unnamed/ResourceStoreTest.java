/*
 * Runs a real UpdateService on its own thread and lets a ResourceStore fetch archive 3 over a
 * socket into a disk cache in the test folder. load pumps the store and delivers finished disk
 * work until the archive is complete or ten seconds pass. It then waits for the RequestWorker
 * queue to empty, so the files on disk are final. service.served records each request the server
 * answers. The test compares that list for a first load, and again for a reload after one data
 * byte of group 5 is inverted on disk.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateService;

class ResourceStoreTest {
	@TempDir
	Path folder;

	/**
	 * Opens archive 3 over the disk cache in folder and pumps until it holds every group and the
	 * disk worker has written them.
	 */
	RequestGroup load(UpdateService service) throws Exception {
		ResourceStore store = new ResourceStore();
		ResourceStore.attachConnection(store, Connection.open("127.0.0.1", service.port()), false, 1967420579);
		RequestGroup archive = new RequestGroup(SectorStoreTest.open(folder, 3), SectorStoreTest.open(folder, 255),
				store, 3, true, true, true, false, false);
		// One deadline bounds both loops, so a server that stops answering ends in failed
		// assertions rather than a hung test.
		long deadline = System.currentTimeMillis() + 10000;
		while (!(archive.isComplete() && archive.getAverageCompletion() == 100)
				&& System.currentTimeMillis() < deadline) {
			// pump must return true on every pass; a single false fails the test at once.
			assertTrue(store.pump((byte) 1));
			RequestWorker.deliverCompleted();
			Thread.sleep(5);
		}
		while (System.currentTimeMillis() < deadline) {
			synchronized (RequestWorker.queue) {
				if (RequestWorker.queue.peek() == null) {
					break;
				}
			}
			Thread.sleep(5);
		}
		return archive;
	}

	@Test
	void fetchesWhatTheDiskLacksAndNothingElse() throws Exception {
		UpdateService service = new UpdateService(RequestGroupTest.cache(), 0);
		new Thread(service).start();
		try {
			RequestGroup archive = load(service);
			assertArrayEquals("second".getBytes(), archive.getFile(0, 2, 0));
			assertArrayEquals("only".getBytes(), archive.getFile(5, 1, 0));
			assertArrayEquals(RequestGroupTest.LARGE, archive.getFile(7, 0, 0));
			assertArrayEquals(new Object[] {0xFF00FF, 0xFF0003, 0x30000, 0x30005, 0x30007}, service.served.toArray());

			// Group 5's first sector (it starts the chain, after the index's) loses a byte.
			byte[] entry = new byte[6];
			try (RandomAccessFile index = new RandomAccessFile(new File(folder.toFile(), "cache.idx3"), "r")) {
				// Index entries are 6 bytes, so group 5's entry starts at byte 30; its last three
				// bytes give the starting sector, big-endian.
				index.seek(6 * 5);
				index.readFully(entry);
			}
			int sector = ((entry[3] & 0xFF) << 16) + ((entry[4] & 0xFF) << 8) + (entry[5] & 0xFF);
			try (RandomAccessFile data = new RandomAccessFile(new File(folder.toFile(), "cache.dat"), "rw")) {
				// Sector n starts at n * 520; the byte 14 bytes in is read and written back XORed
				// with 0xFF, so it always changes.
				data.seek(sector * 520L + 8 + 6);
				data.write(data.read() ^ 0xFF);
			}
			// Clearing served leaves only the reload's requests for the check below.
			service.served.clear();
			archive = load(service);
			assertArrayEquals("only".getBytes(), archive.getFile(5, 1, 0));
			assertArrayEquals(new Object[] {0xFF00FF, 0x30005}, service.served.toArray());
		} finally {
			service.close();
		}
	}
}
