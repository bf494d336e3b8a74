/* Stand-in for the game's server: the part of its game that places players in the world. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Sends a player the region to load: at login the map around its tile (REGION: its tile x and y
 * as shorts, its level as a byte), and on the console command "instance NAME" an instanced region
 * (INSTANCE: the same three, then the chunk grid as RegionMap decodes it: the count of distinct
 * regions (a short), then for each level, x and y of the 13 by 13 chunks a bit, set when a 26-bit
 * chunk reference follows: the source chunk's y (bits 0-10) and x (11-21) in chunks of 8 tiles, its
 * rotation (22-23) and level (24-25)). The player's tile stays in its Session.
 */
public final class WorldMap implements Feature {
	public static final int REGION = 10;
	public static final int INSTANCE = 11;

	@Override
	public void login(Session session) {
		session.send(REGION, position(session).toByteArray());
	}

	@Override
	public boolean command(String[] words, Session target) {
		if (!words[0].equals("instance")) {
			return false;
		}
		target.send(INSTANCE, instance(target));
		World.log("sent " + target.username + " an instanced region");
		return true;
	}

	static ByteArrayOutputStream position(Session session) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ArtFiles.shorts(out, new int[] {session.x, session.y});
		out.write(session.plane);
		return out;
	}

	/**
	 * The instance: the chunks around the player's own, each taken from a chunk of the house and
	 * the pond nearby, turned a quarter more with every ring out; chunks at the corners stay empty.
	 */
	static byte[] instance(Session session) {
		ByteArrayOutputStream out = position(session);
		int[] sources = {3224 >> 3 << 11 | 3216 >> 3, 3208 >> 3 << 11 | 3224 >> 3, 3216 >> 3 << 11 | 3216 >> 3};
		BitWriter bits = new BitWriter();
		java.util.Set<Integer> regions = new java.util.HashSet<>();
		for (int level = 0; level < 4; level++) {
			for (int x = 0; x < 13; x++) {
				for (int y = 0; y < 13; y++) {
					boolean corner = (x < 2 || x > 10) && (y < 2 || y > 10);
					if (level != 0 || corner) {
						bits.write(1, 0);
						continue;
					}
					int source = sources[(x + y) % sources.length];
					int rotation = Math.max(Math.abs(x - 6), Math.abs(y - 6)) & 3;
					bits.write(1, 1);
					bits.write(26, source | rotation << 22);
					regions.add((source >> 11 >> 3) << 8 | (source & 0x7ff) >> 3);
				}
			}
		}
		ArtFiles.shorts(out, new int[] {regions.size()});
		out.writeBytes(bits.toByteArray());
		return out.toByteArray();
	}

	/** Bits written high bit first, as the client's BitBuffer reads them. */
	static final class BitWriter {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int current;
		int count;

		void write(int n, int value) {
			for (int i = n - 1; i >= 0; i--) {
				current = current << 1 | (value >> i & 1);
				if (++count == 8) {
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
		}

		byte[] toByteArray() {
			if (count != 0) {
				write(8 - count, 0);
			}
			return bytes.toByteArray();
		}
	}
}
