/* Stand-in for the game's server: the players' identity kits and their models. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's identity kits: placeholder kit models in the model archive
 * (boxes, in the grey the client's PlayerComposition recolours: 50 the torso, 30 the legs, 70 the
 * skin) and their definitions in config group 3 (file = kit id), in the opcodes Constants2 decodes.
 * Kit 0 is a head, 1 a torso, 2 legs, 3 a hat whose white its definition turns red.
 */
public final class KitFiles {
	static final int GROUP = 3;
	static final int HEAD = 0, TORSO = 1, LEGS = 2, HAT = 3;
	static final int FIRST_MODEL = 20;

	static void add(CacheBuilder cache) {
		int archive = ModelFiles.ARCHIVE;
		cache.group(archive, FIRST_MODEL + HEAD).file(0, MapFiles.box(-24, 24, -24, 24, -210, -160, 70));
		// The torso's back half carries label 1, which animation 0 moves (as the NPC cube's).
		cache.group(archive, FIRST_MODEL + TORSO).file(0, MapFiles.join(new int[][][] {MapFiles.boxVertices(-40, 40, -160, -80, -24, 24)}, new int[] {50},
				new int[] {0, 0, 0, 0, 1, 1, 1, 1}));
		cache.group(archive, FIRST_MODEL + LEGS).file(0, MapFiles.join(new int[][][] {MapFiles.boxVertices(-36, -6, -80, 0, -20, 20), MapFiles.boxVertices(6, 36, -80, 0, -20, 20)}, new int[] {30, 30}));
		cache.group(archive, FIRST_MODEL + HAT).file(0, MapFiles.box(-30, 30, -30, 30, -240, -210, ModelFiles.hsl(0, 0, 100)));
		CacheBuilder.Group group = cache.group(ArtFiles.CONFIG, GROUP);
		for (int kit = HEAD; kit <= HAT; kit++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(1);
			out.write(kit);
			out.write(2);
			out.write(1);
			ArtFiles.shorts(out, new int[] {FIRST_MODEL + kit});
			if (kit == HAT) {
				out.write(40);
				out.write(1);
				ArtFiles.shorts(out, new int[] {ModelFiles.hsl(0, 0, 100), ModelFiles.hsl(0, 7, 50)});
			}
			out.write(0);
			group.file(kit, out.toByteArray());
		}
	}

	/**
	 * The looks part of a player's appearance block: seven body parts (0 none, else 256 + kit), a
	 * hat for every other name, then three colour indices picked from the name.
	 */
	static void writeLooks(ByteArrayOutputStream out, String username) {
		int hash = username.hashCode() & 0x7fffffff;
		int[] parts = {HEAD, TORSO, LEGS, hash % 2 == 0 ? HAT : -1, -1, -1, -1};
		for (int kit : parts) {
			ArtFiles.shorts(out, new int[] {kit < 0 ? 0 : 256 + kit});
		}
		out.write(hash % 4);
		out.write(hash / 4 % 3);
		out.write(hash / 12 % 2);
	}
}
