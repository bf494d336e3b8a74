package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;

class SpotAnimationTest {
	@TempDir
	Path folder;

	/** Archive index of cache, its index and the given group arrived, on a disk store of its own. */
	RequestGroup archive(CacheBuilder cache, int index, int group) throws Exception {
		Path store = Files.createDirectories(folder.resolve("store" + index));
		RequestGroup archive = new RequestGroup(SectorStoreTest.open(store, index), SectorStoreTest.open(store, 255),
				new ResourceStore(), index, true, true, true, false, false);
		byte[] indexData = cache.container(255, index);
		CRC32 crc = new CRC32();
		crc.update(indexData);
		archive.expectedCrc = (int) crc.getValue() * -1493060365;
		archive.expectedVersion = CacheBuilder.VERSION * 376657241;
		archive.processBlock(archive.secondarySource, index, indexData, true, (byte) 0);
		archive.processBlock(archive.source, group, RequestGroupTest.withVersion(cache.container(index, group)), true, (byte) 0);
		return archive;
	}

	@Test
	void standInSpotAnimationDecodesWithItsModelAndAnimation() throws Exception {
		CacheBuilder cache = CacheParts.build();
		EntityLookup.fileStore = archive(cache, 2, 13);
		SpotAnimation.archive = archive(cache, 7, 0);
		LruCache.clear(SpotAnimation.definitionCache);
		LruCache.clear(SpotAnimation.modelCache);

		// Opcode 3 reads its model through SkinHolder.defaultSkin, a four-byte int.
		SpotAnimation spot = SpotAnimation.getDefinition(0);
		assertEquals(0, spot.transformId * 696329207);
		assertEquals(0, spot.modelId * -1176461121);
		assertEquals(8, spot.getCachedModel(0).vertexCount);
	}
}
