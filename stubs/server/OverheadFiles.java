/* Stand-in for the game's server: the looks of health bars and hitsplats. */
package server;

/**
 * Placeholder looks of what the client draws over actors, in the formats it decodes:
 * - archive 2 (config), group 33 file 0: health bar 0 (Scene2.get), 30 units wide, its front
 *   sprite (the empty bar, red) and back sprite (the fill, green) 30 by 5 pixels, its fill
 *   moving every cycle of a change, staying 300 cycles after it and fading from 250 on;
 * - archive 2, group 32 files 0 and 1: hitsplats 0 and 1 (CachedFile), a red diamond under the
 *   amount in white, shown 70 cycles and fading from 50 on;
 * - archive 8 (sprites), groups 300 to 302: those sprites.
 */
final class OverheadFiles {
	static final int BAR_FRONT = 300, BAR_BACK = 301, SPLAT = 302;

	static void add(CacheBuilder cache) {
		cache.group(ArtFiles.SPRITES, BAR_FRONT).file(0, ArtFiles.single(30, 5, new int[] {0, 0xc00000}, filled(30, 5)));
		cache.group(ArtFiles.SPRITES, BAR_BACK).file(0, ArtFiles.single(30, 5, new int[] {0, 0x00c000}, filled(30, 5)));
		cache.group(ArtFiles.SPRITES, SPLAT).file(0, ArtFiles.diamond(24, 22, 0xb01010));
		// Opcodes 1 and 2 the sprites, 3 the width, 5 the step, 6 the fade time and 7 the fade start, 0 the end.
		cache.group(ArtFiles.CONFIG, 33).file(0, new byte[] {1, 1, 44, 2, 1, 45, 3, 30, 5, 1, 6, 1, 44, 7, 0, (byte) 250, 0});
		// Opcode 3 the middle sprite, 5 the duration, 8 the fade start, 9 the text colour, 0 the end.
		byte[] splat = {3, 1, 46, 5, 0, 70, 8, 0, 50, 9, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0};
		cache.group(ArtFiles.CONFIG, 32).file(0, splat).file(1, splat);
	}

	static byte[] filled(int width, int height) {
		byte[] pixels = new byte[width * height];
		java.util.Arrays.fill(pixels, (byte) 1);
		return pixels;
	}
}
