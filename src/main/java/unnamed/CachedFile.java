package unnamed;

/**
 * An entry of archive group 32 as BufferedOutput.loadFromArchive loads it, kept in cache by id. An
 * entry with variants stands for one of them, picked by a flag or client variable (resolve).
 */
public class CachedFile {
	/** The entries of group 32 loaded so far, by id. */
	static LruCache cache = new LruCache(64);
	/** Three more caches of decoded entries, by id, that the client's shutdown releases. */
	static LruCache indexFile = new LruCache(64);
	static LruCache dataFile = new LruCache(64);
	static LruCache metaFile = new LruCache(64);

	/** The cycle (client.cycle, decoded) at which the friend or ignore list last changed. */
	static int friendListChangeCycle;

	/**
	 * Notes that the friend or ignore list changed in this cycle.
	 */
	static void onFriendListChanged(int guard) {
		// Stored in encoded form; decode it before comparing it with another cycle.
		friendListChangeCycle = client.cycle * 1612595797;
	}

	/** The entry's bytes as the archive holds them. */
	final byte[] data;

	/**
	 * The flag whose value picks the variant, read as flagId * 1137484171 (stored as
	 * v * -201654749); -1 for none.
	 */
	int flagId = 201654749;

	/**
	 * The client variable whose value picks the variant when there is no flag, read as
	 * valueIndex * 1654141009 (stored as v * -1550903119); -1 for none.
	 */
	int valueIndex = 1550903119;

	/** The ids of the entries this one stands for, by picked value; the last is the fallback. */
	int[] variants;

	/**
	 * Decodes a hitmark's look from buffer (none when the archive lacks it), as
	 * stubs/server/OverheadFiles writes it: opcodes 1 to 4 the left, right, middle and end sprite
	 * ids (shorts), 5 the duration, 6 and 7 scrollX and scrollY, 8 the fade start (shorts, the
	 * scrolls signed), 9 the text colour (three bytes), 10 textOffsetY (a signed short), 11 the
	 * format (a string), 0 the end.
	 */
	CachedFile(ByteBuffer buffer) {
		this.data = buffer.data;
		// An entry the archive lacks has no data, and every field keeps its default.
		if (this.data == null) {
			return;
		}
		// Each opcode reads only its own fields; the loop ends only on opcode 0, so the data must
		// close with a 0.
		for (int opcode; (opcode = ByteBuffer.readUByteStatic2(buffer, -346779531)) != 0;) {
			if (opcode == 1) {
				this.leftSpriteId = ByteBuffer.readUShortStaticC(buffer, 0);
			} else if (opcode == 2) {
				this.rightSpriteId = ByteBuffer.readUShortStaticC(buffer, 0);
			} else if (opcode == 3) {
				this.middleSpriteId = ByteBuffer.readUShortStaticC(buffer, 0);
			} else if (opcode == 4) {
				this.endSpriteId = ByteBuffer.readUShortStaticC(buffer, 0);
			} else if (opcode == 5) {
				// Unsigned, so the duration is 0 to 65535 cycles.
				this.duration = ByteBuffer.readUShortStaticC(buffer, 0) * -583748177;
			} else if (opcode == 6) {
				// The cast makes the short signed before it is encoded: 65535 becomes -1.
				this.scrollX = (short) ByteBuffer.readUShortStaticC(buffer, 0) * 2134533691;
			} else if (opcode == 7) {
				this.scrollY = (short) ByteBuffer.readUShortStaticC(buffer, 0) * -176011081;
			} else if (opcode == 8) {
				this.fadeStart = ByteBuffer.readUShortStaticC(buffer, 0) * -545870135;
			} else if (opcode == 9) {
				// A three-byte value, 0 to 16777215.
				this.textColor = buffer.readUMedium(0) * -528735583;
			} else if (opcode == 10) {
				this.textOffsetY = (short) ByteBuffer.readUShortStaticC(buffer, 0) * -235141837;
			} else if (opcode == 11) {
				this.format = buffer.readString(0);
			}
		}
	}

	/**
	 * As a hitmark's look (OverlayRenderer): it shows for the last duration cycles of the hitmark
	 * (read as duration * -265436849), moving by (scrollX, scrollY) pixels over them (scrollX *
	 * -175799565, scrollY * 525276423) and fading from fadeStart cycles on (fadeStart * 585026425,
	 * -1: never); its text, format with "%1" standing for the amount (null: the amount alone), is
	 * drawn in textColor (textColor * 682377569) with font (null: a fallback), textOffsetY
	 * (textOffsetY * 1496284667) pixels lower. Until set: 70 cycles, no movement or fading, white.
	 */
	int duration = 2087300570;
	int scrollX;
	int scrollY;
	/**
	 * 545870135 is -1 * -545870135 (the store multiplier of opcode 8), so a hitmark never fades
	 * until opcode 8 sets it.
	 */
	int fadeStart = 545870135;
	int textColor = -1065099937;
	int textOffsetY;
	String format;
	ModelArchive font;
	/**
	 * The sprites it is made of, by id in the sprite archive (-1 for none): left, then right, then
	 * middle tiles under the text, then end.
	 */
	int leftSpriteId = -1;
	int rightSpriteId = -1;
	int middleSpriteId = -1;
	int endSpriteId = -1;

	Bitmap getLeftSprite(int guard) {
		return Scene2.loadSprite(this.leftSpriteId);
	}

	Bitmap getRightSprite(int guard) {
		return Scene2.loadSprite(this.rightSpriteId);
	}

	Bitmap getMiddleSprite(int guard) {
		return Scene2.loadSprite(this.middleSpriteId);
	}

	static Bitmap getEndSprite(CachedFile file, int guard) {
		return Scene2.loadSprite(file.endSpriteId);
	}

	ModelArchive getFont(int guard) {
		return this.font;
	}

	/**
	 * The text it shows for amount.
	 */
	static String formatValue(CachedFile file, int amount, int guard) {
		String value = Integer.toString(amount);
		// replace swaps every "%1", so a format holding it twice shows the amount twice, and a
		// format without it shows no amount.
		return file.format == null ? value : file.format.replace("%1", value);
	}

	/**
	 * The entry this one stands for under the client's current values, or null for none.
	 */
	CachedFile resolve() {
		return HitType.resolveCached(this);
	}
}
