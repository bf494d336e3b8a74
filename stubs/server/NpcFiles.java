/* Stand-in for the game's server: its NPC definitions. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's NPC definitions: archive 2 (config), group 9, file = NPC id, the
 * opcode stream the client's NpcDefinition decodes. 0 "Rat": the pyramid (model 1) recoloured,
 * shrunk, options Talk-to and Attack, the animation of ArtFiles as its idle and walk; 1 "Guard":
 * the cube (model 0), two tiles wide, with an area sound; 2 "Changeling": no look of its own, it is 0 or 1 as varp
 * TRANSFORM_VARP is 0 or 1 (its last slot, for any other value, is 1).
 */
public final class NpcFiles {
	public static final int ARCHIVE = 2;
	public static final int GROUP = 9;
	public static final int TRANSFORM_VARP = 300;
	public static final int RAT = 0, GUARD = 1, CHANGELING = 2;
	/** The Guard's area sound (opcode 148): VorbisFiles' effect, heard within 3 tiles, full within 1. */
	public static final int AREA_RANGE = 3, AREA_FULL_RANGE = 1;

	static void add(CacheBuilder cache) {
		cache.group(ARCHIVE, GROUP).file(RAT, rat());
		cache.group(ARCHIVE, GROUP).file(GUARD, guard());
		cache.group(ARCHIVE, GROUP).file(CHANGELING, changeling());
	}

	static byte[] rat() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		name(out, "Rat");
		models(out, 1);
		out.write(13);
		ArtFiles.shorts(out, new int[] {0});
		out.write(14);
		ArtFiles.shorts(out, new int[] {0});
		option(out, 30, "Talk-to");
		option(out, 31, "Attack");
		out.write(40);
		out.write(1);
		ArtFiles.shorts(out, new int[] {ModelFiles.hsl(8, 5, 80), ModelFiles.hsl(20, 6, 60)});
		out.write(95);
		ArtFiles.shorts(out, new int[] {3});
		out.write(97);
		ArtFiles.shorts(out, new int[] {96});
		out.write(98);
		ArtFiles.shorts(out, new int[] {96});
		out.write(0);
		return out.toByteArray();
	}

	static byte[] guard() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		name(out, "Guard");
		models(out, 0);
		out.write(12);
		out.write(2);
		option(out, 31, "Attack");
		out.write(95);
		ArtFiles.shorts(out, new int[] {21});
		out.write(148);
		ArtFiles.shorts(out, new int[] {VorbisFiles.VORBIS_EFFECT});
		out.write(AREA_RANGE);
		out.write(AREA_FULL_RANGE);
		out.write(0);
		return out.toByteArray();
	}

	static byte[] changeling() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		name(out, "Changeling");
		out.write(118);
		ArtFiles.shorts(out, new int[] {65535, TRANSFORM_VARP, GUARD});
		out.write(1);
		ArtFiles.shorts(out, new int[] {RAT, GUARD});
		out.write(0);
		return out.toByteArray();
	}

	static void name(ByteArrayOutputStream out, String name) {
		out.write(2);
		SocialFeature.string(out, name);
	}

	static void models(ByteArrayOutputStream out, int model) {
		out.write(61);
		out.write(1);
		ArtFiles.shorts(out, new int[] {model});
	}

	static void option(ByteArrayOutputStream out, int opcode, String text) {
		out.write(opcode);
		SocialFeature.string(out, text);
	}
}
