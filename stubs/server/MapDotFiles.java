/* Stand-in for the game's server: the minimap's dot sprites. */
package server;

/**
 * Placeholder minimap dots, in the format the client decodes: archive 8 (sprites), a group named
 * "mapdots" (ElementType2), file 0 with seven 4 by 4 dots in order: a tile of a moving world view
 * (grey), an NPC (yellow), a player (white), a friend (green), a team mate (blue), a clan member
 * (purple), a pet (orange).
 */
final class MapDotFiles {
	static final int GROUP = 320;
	static final int[] COLOURS = {0x808080, 0xffff00, 0xffffff, 0x00ff00, 0x0000ff, 0xc000c0, 0xff8000};

	static void add(CacheBuilder cache) {
		int count = COLOURS.length;
		int[] palette = new int[count + 1];
		int[] zeros = new int[count];
		int[] sizes = new int[count];
		byte[][] pixels = new byte[count][];
		for (int i = 0; i < count; i++) {
			palette[i + 1] = COLOURS[i];
			sizes[i] = 4;
			pixels[i] = new byte[16];
			java.util.Arrays.fill(pixels[i], (byte) (i + 1));
		}
		cache.group(ArtFiles.SPRITES, GROUP).name("mapdots").file(0, ArtFiles.spriteFile(4, 4, palette, zeros, zeros, sizes, sizes, zeros, pixels));
	}
}
