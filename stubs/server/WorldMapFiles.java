/* Stand-in for the game's server: its world map data files. */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the world map data of the same small area as the scene (MapFiles): the 3 by 3
 * regions around the start tile as one area, drawn at the same place on the map, all placeholders
 * in the formats the client decodes.
 *
 * Archive 19 holds the areas: group 0 ("details") file 0 the area's definition (WorldMapArea:
 * label, name, origin, three ints, four bytes, its sections), group 1 ("compositemap") file 0 the
 * area's composite map (its regions' headers as MapRegion.readState reads them, its chunks'
 * headers (none here) and its icons: element id (short) and packed tile (int), each list after a
 * count (short)), group 2 ("compositetexture") file 0 a placeholder. Archive 18 holds a region's
 * tiles (TileData's layout) in group x << 8 | y, file 0 (the area); archive 20 its ground colours
 * there, a 64 by 64 PNG. The map elements are group 35 of the config archive (2): 1 icon sprite,
 * 3 description, 4 label colour, 6 label size, 10 to 14 options, 17 label, 19 category (here the element's id);
 * their icons are sprite groups 400 to 402.
 */
public final class WorldMapFiles {
	public static final int DATA = 19, TILES = 18, GROUND = 20;
	static final int ELEMENTS = 35, ICONS = 400;
	/** The map elements: a bank, a well and a house. */
	static final int BANK = 0, WELL = 1, HOUSE = 2;

	/** The world map's interface group: the map (content type 1339) and a close button. */
	public static final int INTERFACE = 10;

	static void add(CacheBuilder cache) {
		CacheBuilder.Group map = cache.group(InterfaceFiles.ARCHIVE, INTERFACE);
		map.file(0, InterfaceFiles.component(InterfaceFiles.CONTAINER, InterfaceFiles.NONE, 1339, 0, 0, 0, 0, InterfaceFiles.START,
				InterfaceFiles.START, InterfaceFiles.MINUS, InterfaceFiles.MINUS).container(0, 0).end());
		map.file(1, InterfaceFiles.component(InterfaceFiles.CONTAINER, InterfaceFiles.NONE, 0, 4, 4, 20, 20, InterfaceFiles.END,
				InterfaceFiles.START, InterfaceFiles.ABSOLUTE, InterfaceFiles.ABSOLUTE).container(0, 0).closes().end());
		map.file(2, InterfaceFiles.component(InterfaceFiles.RECTANGLE, 1, 0, 0, 0, 0, 0, InterfaceFiles.START, InterfaceFiles.START,
				InterfaceFiles.MINUS, InterfaceFiles.MINUS).rectangle(0x8b1a1a, true, 0).end());
		map.file(3, InterfaceFiles.component(InterfaceFiles.TEXT, 1, 0, 0, 0, 0, 0, InterfaceFiles.START, InterfaceFiles.START,
				InterfaceFiles.MINUS, InterfaceFiles.MINUS).text("X", 0xffffff, 1, 1, false).end());
		int x0 = World.START_X / 64 - 1, y0 = World.START_Y / 64 - 1;
		cache.group(DATA, 0).name("details").file(0, area(x0, y0));
		cache.group(DATA, 1).name("compositemap").file(0, composite(x0, y0));
		cache.group(DATA, 2).name("compositetexture").file(0, new byte[] {0});
		for (int rx = x0; rx < x0 + 3; rx++) {
			for (int ry = y0; ry < y0 + 3; ry++) {
				int[][] ground = new int[64][64];
				cache.group(TILES, rx << 8 | ry).file(0, tiles(rx, ry, ground));
				cache.group(GROUND, rx << 8 | ry).file(0, png(ground));
			}
		}
		cache.group(MapFiles.CONFIG, ELEMENTS).file(BANK, element(ICONS, 0xffe080, "Bank", "Deposit", 1))
				.file(WELL, element(ICONS + 1, 0x80c0ff, "Well", "Draw water", 0))
				.file(HOUSE, element(ICONS + 2, 0xffffff, "House", "Visit", 2));
		cache.group(ArtFiles.SPRITES, ICONS).file(0, ArtFiles.diamond(15, 15, 0xf0c020));
		cache.group(ArtFiles.SPRITES, ICONS + 1).file(0, ArtFiles.diamond(13, 13, 0x3060f0));
		cache.group(ArtFiles.SPRITES, ICONS + 2).file(0, ArtFiles.diamond(15, 11, 0xc04040));
	}

	/** The area: "main", origin at the start tile, one section of the 3 by 3 regions, shown where they lie. */
	static byte[] area(int x0, int y0) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("main\0Misthalin\0".getBytes());
		ints(out, World.START_X << 14 | World.START_Y, 0, -1);
		out.writeBytes(new byte[] {0, 1, 0, 1});
		out.write(1);
		out.writeBytes(new byte[] {0, 1});
		ArtFiles.shorts(out, new int[] {x0, y0, x0 + 2, y0 + 2, x0, y0});
		return out.toByteArray();
	}

	/** The composite map: the nine regions (one plane each, shown where they lie) and three icons. */
	static byte[] composite(int x0, int y0) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ArtFiles.shorts(out, new int[] {9});
		for (int rx = x0; rx < x0 + 3; rx++) {
			for (int ry = y0; ry < y0 + 3; ry++) {
				out.writeBytes(new byte[] {0, 0, 1});
				ArtFiles.shorts(out, new int[] {rx, ry, rx, ry});
			}
		}
		ArtFiles.shorts(out, new int[] {0, 3});
		int[][] icons = {{BANK, 3236, 3226}, {WELL, 3212, 3236}, {HOUSE, 3228, 3219}};
		for (int[] icon : icons) {
			ArtFiles.shorts(out, new int[] {icon[0]});
			ints(out, icon[1] << 14 | icon[2]);
		}
		return out.toByteArray();
	}

	/**
	 * Region (rx, ry)'s tiles from the scene's own terrain and locs (MapFiles): underlays, the
	 * overlays with their shapes, and the walls; its ground colours go to ground[x][y].
	 */
	static byte[] tiles(int rx, int ry, int[][] ground) {
		byte[] terrain = MapFiles.terrain(rx, ry);
		int[][] underlay = new int[64][64], overlay = new int[64][64], shape = new int[64][64];
		int at = 0;
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				int mask = terrain[at++] & 0xff;
				if ((mask & 1) != 0) {
					at++;
				}
				if ((mask & 2) != 0) {
					overlay[x][y] = terrain[at++] & 0xff;
					shape[x][y] = terrain[at++] & 0xff;
				}
				if ((mask & 4) != 0) {
					at++;
				}
				if ((mask & 8) != 0) {
					underlay[x][y] = terrain[at++] & 0xff;
				}
				ground[x][y] = underlay[x][y] == MapFiles.SAND ? 0xc8b070 : underlay[x][y] == MapFiles.DIRT ? 0x7a5a3a : 0x4f8a2c;
			}
		}
		java.util.List<int[]>[][] walls = new java.util.List[64][64];
		byte[] locs = MapFiles.locs(rx, ry);
		int count = (locs[0] & 0xff) << 8 | locs[1] & 0xff;
		for (int i = 0, p = 2; i < count; i++, p += 6) {
			int id = (locs[p] & 0xff) << 8 | locs[p + 1] & 0xff;
			int x = locs[p + 3], y = locs[p + 4], placement = locs[p + 5] & 0xff;
			if (placement >> 2 <= 3) {
				if (walls[x][y] == null) {
					walls[x][y] = new java.util.ArrayList<>();
				}
				walls[x][y].add(new int[] {id, placement});
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				int flags = (underlay[x][y] != 0 ? 1 : 0) | (overlay[x][y] != 0 ? 2 : 0) | (walls[x][y] != null ? 4 : 0);
				out.write(flags);
				if (underlay[x][y] != 0) {
					ArtFiles.shorts(out, new int[] {underlay[x][y]});
				}
				if (overlay[x][y] != 0) {
					ArtFiles.shorts(out, new int[] {overlay[x][y] + 1});
					out.write(shape[x][y]);
				}
				if (walls[x][y] != null) {
					out.write(walls[x][y].size());
					for (int[] wall : walls[x][y]) {
						ArtFiles.shorts(out, new int[] {wall[0]});
						out.write(wall[1]);
					}
				}
			}
		}
		return out.toByteArray();
	}

	static byte[] png(int[][] ground) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, 63 - y, ground[x][y]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static byte[] element(int sprite, int colour, String label, String option, int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		ArtFiles.shorts(out, new int[] {sprite});
		out.write(3);
		out.writeBytes((label + " (map)\0").getBytes());
		out.write(4);
		MapFiles.medium(out, colour);
		out.write(6);
		out.write(size);
		out.write(10);
		out.writeBytes((option + "\0").getBytes());
		out.write(17);
		out.writeBytes((label + "\0").getBytes());
		out.write(19);
		ArtFiles.shorts(out, new int[] {sprite - ICONS});
		out.write(0);
		return out.toByteArray();
	}

	static void ints(ByteArrayOutputStream out, int... values) {
		for (int value : values) {
			out.write(value >> 24);
			out.write(value >> 16);
			out.write(value >> 8);
			out.write(value);
		}
	}
}
