/*
 * Builds NPC definition and model archives from the server's cache parts in a temporary folder,
 * then checks the decoded names, actions, combat level, size and model. A second test checks that
 * a transforming NPC picks its definition from a varp value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;
import server.ModelFiles;
import server.NpcFiles;

class NpcDefinitionTest {
	@TempDir
	Path folder;

	@Test
	void definitionsDecodeFromTheCacheAndBuildTheirModels() throws Exception {
		CacheBuilder cache = CacheParts.build();
		NpcDefinition.definitionArchive = RequestGroupTest.archive(folder, cache, NpcFiles.ARCHIVE, NpcFiles.GROUP);
		NpcDefinition.modelArchive = RequestGroupTest.archive(folder, cache, ModelFiles.ARCHIVE, 0, 1);
		// The definition cache is static, so it is cleared here and definitions are decoded from
		// this archive rather than taken from an earlier test.
		NpcDefinition.clearCaches();

		NpcDefinition rat = NpcDefinition.getNpcDefinition(NpcFiles.RAT);
		assertEquals("Rat", rat.getName());
		assertArrayEquals(new String[] {"Talk-to", "Attack"}, rat.getActions());
		assertEquals(3, rat.getCombatLevel());
		assertEquals(1, rat.getSize());
		assertEquals(2, NpcDefinition.getNpcDefinition(NpcFiles.GUARD).getSize());
		// With no animation or extra arguments, the rat's model is built as decoded, with its 6
		// faces.
		assertEquals(6, NpcDefinition.getModelAt(rat, null, 0, null, 0, null).faceCount);
	}

	@Test
	void aTransformFollowsItsVarpAndFallsBackToItsLastSlot() throws Exception {
		NpcDefinition.definitionArchive = RequestGroupTest.archive(folder, CacheParts.build(), NpcFiles.ARCHIVE, NpcFiles.GROUP);
		// Cleared again for this test's own archive.
		NpcDefinition.clearCaches();
		NpcDefinition changeling = NpcDefinition.getNpcDefinition(NpcFiles.CHANGELING);
		// Varp value 0 selects the first transform slot, the rat.
		VarTable.values[NpcFiles.TRANSFORM_VARP] = 0;
		assertEquals("Rat", changeling.resolveTransform(652890385).getName());
		VarTable.values[NpcFiles.TRANSFORM_VARP] = 1;
		// The transform returns the same cached Guard instance that a direct lookup gives.
		assertSame(NpcDefinition.getNpcDefinition(NpcFiles.GUARD), changeling.resolveTransform(652890385));
		// 7 lies past the transform slots, so the last slot, the Guard, is used.
		VarTable.values[NpcFiles.TRANSFORM_VARP] = 7;
		assertEquals("Guard", changeling.resolveTransform(652890385).getName());
		// VarTable.values is static, so it is set back to 0 for later tests.
		VarTable.values[NpcFiles.TRANSFORM_VARP] = 0;
	}
}
