package unnamed;

/**
 * The server's loc change (GameSession.LOC_CHANGE): a loc on a tile of the current scene is put
 * in place of the one of its layer there, or that one is taken away. The packet: the tile's world
 * x and y (shorts), its level (a byte), the loc's id (a short; 65535 takes the loc away), its
 * placement type and rotation (a byte each).
 */
final class LocChange {
	static final int REMOVE = 65535;

	private LocChange() {
	}

	static void read(BitBuffer packet) {
		// All six fields are read before the scene check, so a packet that is skipped is still
		// fully consumed.
		int x = ByteBuffer.readUShortStaticC(packet, 0);
		int y = ByteBuffer.readUShortStaticC(packet, 0);
		int level = ByteBuffer.readUByteStatic2(packet, -346779531);
		int id = ByteBuffer.readUShortStaticC(packet, 0);
		int type = ByteBuffer.readUByteStatic2(packet, -346779531);
		int rotation = ByteBuffer.readUByteStatic2(packet, -346779531);
		Scene scene = Constants.currentScene;
		if (scene == null || scene.world == null || scene.world.tiles == null) {
			return;
		}
		// Converts world to scene coordinates by subtracting the scene's base.
		apply(scene, level, x - scene.baseX * -1444178379, y - scene.baseY * -351145363, id, type, rotation);
	}

	/**
	 * Takes away the locs of type's layer on scene tile (x, y) of level (their wall flags with
	 * them), then places loc id there unless id is REMOVE. A tile off the scene changes nothing.
	 */
	static void apply(Scene scene, int level, int x, int y, int id, int type, int rotation) {
		if (!scene.world.inBounds(level, x, y)) {
			return;
		}
		// Type to layer: 0 to 3 wall, 4 to 9 wall decoration, 10 to 21 scenery, 22 and up ground
		// decoration; type 10 gives 2.
		int layer = type <= 3 ? 0 : type <= 9 ? 1 : type <= 21 ? 2 : 3;
		MapCell cell = scene.world.tiles[level][x][y];
		if (cell != null) {
			// The iterator's remove allows locs to be deleted while the tile is walked.
			for (java.util.Iterator<LocObject> it = cell.locs.iterator(); it.hasNext();) {
				LocObject loc = it.next();
				if (loc.layer != layer) {
					continue;
				}
				it.remove();
				ConfigDef def = ConfigDef.get(loc.id);
				// Only wall types of a solid definition have wall flags cleared.
				if (loc.type <= 3 && def != null && def.solid && scene.collisionMaps != null) {
					scene.collisionMaps[level].clearWallFlags(x, y, loc.type, loc.rotation, false, Integer.MIN_VALUE);
				}
			}
		}
		// 65535 only takes the loc away.
		if (id != REMOVE) {
			MapLoader.addLoc(scene, level, x, y, id, type, rotation);
		}
		// Cleared on every change that gets this far, removal included; a tile off the scene
		// returned earlier.
		SceneView.minimapOf = null;
	}
}
