/*
 * Builds archive groups in memory with CacheBuilder and feeds them to a RequestGroup as if they
 * had arrived. The index comes first and is checked against a CRC and version set beforehand; then
 * each group follows as its container plus a version trailer. Other tests use the archive helper
 * to get a ready archive on disk. The tests check three things: that the index yields group ids,
 * file ids and name lookups; that a group whose bytes were altered is refused and its slot stays
 * null until a good copy arrives; and that gzip and bzip2 groups unpack to their files.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;

class RequestGroupTest {
	@TempDir
	Path folder;

	/** 2000 bytes that do not pack, so their reply spans four 512-byte blocks. */
	static final byte[] LARGE = SectorStoreTest.bytes(2000, 3);

	/** Archive 3 with a bzip2 group 0 of two files, a gzip group 5 of one and a large group 7. */
	static CacheBuilder cache() {
		CacheBuilder cache = new CacheBuilder();
		cache.group(3, 7).compression(CacheBuilder.NONE).file(0, LARGE);
		cache.group(3, 0).compression(CacheBuilder.BZIP2).file(0, "a", "first".getBytes()).file(2, "b", "second".getBytes());
		cache.group(3, 5).compression(CacheBuilder.GZIP).file(1, "only".getBytes());
		return cache.build();
	}

	/**
	 * Archive index of cache on a disk store of its own in folder, its index and the given groups
	 * arrived.
	 */
	static RequestGroup archive(Path folder, CacheBuilder cache, int index, int... groups) throws Exception {
		// Each index gets its own store folder, so archives built for several indexes under one
		// test folder keep separate files.
		Path store = Files.createDirectories(folder.resolve("store" + index));
		RequestGroup archive = new RequestGroup(SectorStoreTest.open(store, index), SectorStoreTest.open(store, 255),
				new ResourceStore(), index, true, true, true, false, false);
		receiveIndex(archive, cache, index);
		for (int group : groups) {
			archive.processBlock(archive.source, group, withVersion(cache.container(index, group)), true, (byte) 0);
		}
		return archive;
	}

	/** Hands archive its index from cache, with the CRC and version that make it check out. */
	static void receiveIndex(RequestGroup archive, CacheBuilder cache, int index) {
		byte[] indexData = cache.container(255, index);
		// The CRC is taken over the very bytes handed over next, so the check made on the index
		// passes.
		CRC32 crc = new CRC32();
		crc.update(indexData);
		archive.expectedCrc = (int) crc.getValue() * -1493060365;
		archive.expectedVersion = CacheBuilder.VERSION * 376657241;
		archive.processBlock(archive.secondarySource, index, indexData, true, (byte) 0);
	}

	static byte[] withVersion(byte[] container) {
		// Appends four bytes after the container and writes only the low byte of VERSION into the
		// last one; the other three stay 0.
		byte[] block = new byte[container.length + 4];
		System.arraycopy(container, 0, block, 0, container.length);
		block[block.length - 1] = (byte) CacheBuilder.VERSION;
		return block;
	}

	@Test
	void decodesIndexAndRejectsGroupWithWrongCrc() throws Exception {
		CacheBuilder cache = cache();
		RequestGroup archive = archive(folder, cache, 3);
		// The groups were added as 7, 0, 5 but the index lists them in ascending order, and group
		// 0's files 0 and 2 keep their gap.
		assertArrayEquals(new int[] {0, 5, 7}, archive.groupIds);
		assertArrayEquals(new int[] {0, 2}, archive.fileIds[0]);
		// Asking for "B" finds file 2, stored as "b", so this lookup ignores letter case.
		assertEquals(2, archive.getFileId(0, "B", (byte) 0));

		byte[] damaged = withVersion(cache.container(3, 5));
		// Flipping the low bit of byte 9 changes the container so it no longer checks out, and the
		// group is dropped rather than stored.
		damaged[9] ^= 1;
		archive.processBlock(archive.source, 5, damaged, true, (byte) 0);
		assertFalse(archive.isBlockReady(5, 0));
		assertNull(archive.groupData[5]);

		// The intact container is then accepted: a refused delivery does not stop a later one of
		// the same group.
		archive.processBlock(archive.source, 5, withVersion(cache.container(3, 5)), true, (byte) 0);
		assertTrue(archive.isBlockReady(5, 0));
	}

	@Test
	void gzipAndBzip2GroupsUnpack() throws Exception {
		CacheBuilder cache = cache();
		RequestGroup archive = archive(folder, cache, 3);
		// archive(folder, cache, 3) passes no groups, so groups 0 and 5 are delivered here before
		// their files are read.
		archive.processBlock(archive.source, 0, withVersion(cache.container(3, 0)), true, (byte) 0);
		archive.processBlock(archive.source, 5, withVersion(cache.container(3, 5)), true, (byte) 0);
		assertArrayEquals("first".getBytes(), archive.getFile(0, 0, 0));
		assertArrayEquals("second".getBytes(), archive.getFile(0, 2, 0));
		assertArrayEquals("only".getBytes(), archive.getFile(5, 1, 0));
	}
}
