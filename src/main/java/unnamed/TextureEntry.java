package unnamed;

/**
 * One texture: its definition, and its pixels once prepared. The definition (a file of group 0 of
 * the texture archive) holds, in order: the average colour (unsigned short, packed HSL, kept in
 * size and used where the texture is not drawn), an opaque flag (byte, kept in ready: 1 when no
 * texel is transparent), the image (unsigned short: a group of the sprite archive holding one
 * palette sprite, 65535 for none, kept in fileId and groupId) and the scroll speed (byte, texel
 * rows per cycle, kept in frameCount: 0 for a still texture). Prepared pixels form a square of
 * the size the manager asks for, 0 being transparent; while prepared, the entry sits in the
 * manager's queue of prepared textures.
 */
public class TextureEntry extends LinkedEntry {
	int size;
	boolean ready;
	int fileId;
	int groupId;
	int frameCount;
	/** Set when the pixels were handed out since the last animation pass. */
	boolean dirty;
	int[] pixels;
	/** The prepared pixels before any scrolling. */
	int[] stillPixels;
	int edge;

	TextureEntry(ByteBuffer buffer) {
		// The reads must keep the definition's order: colour, flag, image, speed.
		this.size = ByteBuffer.readUShortStaticC(buffer, 0);
		this.ready = ByteBuffer.readUByteStatic2(buffer, -346779531) == 1;
		int image = ByteBuffer.readUShortStaticC(buffer, 0);
		// 65535 means no image; it is stored as -1, which prepare checks.
		this.fileId = image == 65535 ? -1 : image;
		// groupId and fileId hold the same image.
		this.groupId = this.fileId;
		this.frameCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
	}

	/**
	 * Builds the pixels from the image: edge by edge texels sampled from the sprite's canvas, each
	 * colour channel raised to the power brightness. False while the image has not arrived.
	 */
	static boolean prepare(TextureEntry entry, double brightness, int edge, Archive2 sprites) {
		if (entry.fileId == -1) {
			return false;
		}
		// False until the sprite's group is there; the entry is left unchanged.
		if (!ModelLoader2.processEntry(sprites, entry.fileId)) {
			return false;
		}
		Bitmap image = ModelLoader2.buildIndexedModel();
		int[] pixels = new int[edge * edge];
		for (int y = 0; y < edge; y++) {
			// Scales the row onto the image's offsetY, less indexKey: with edge 128 and offsetY
			// 64, row 10 reads source row 5 before the subtraction.
			int sourceY = y * image.offsetY / edge - image.indexKey;
			for (int x = 0; x < edge; x++) {
				int sourceX = x * image.offsetX / edge - image.spriteId;
				// Texels falling outside the sprite stay 0, transparent.
				if (sourceX >= 0 && sourceX < image.width && sourceY >= 0 && sourceY < image.height) {
					int rgb = image.pixels[sourceX + sourceY * image.width];
					// A black source stays 0; adjust never returns 0, so a dark colour is not
					// taken for transparent.
					pixels[x + y * edge] = rgb == 0 ? 0 : adjust(rgb, brightness);
				}
			}
		}
		entry.edge = edge;
		entry.stillPixels = pixels;
		// A copy, so flush can scroll pixels while stillPixels keeps the unscrolled source.
		entry.pixels = pixels.clone();
		return true;
	}

	static int adjust(int rgb, double brightness) {
		// The channel as a fraction of 256, raised to brightness, back to 256ths: 128 with
		// brightness 2 gives 0.25 * 256 = 64.
		int red = (int) (Math.pow((rgb >> 16 & 0xff) / 256.0, brightness) * 256.0);
		int green = (int) (Math.pow((rgb >> 8 & 0xff) / 256.0, brightness) * 256.0);
		int blue = (int) (Math.pow((rgb & 0xff) / 256.0, brightness) * 256.0);
		// The cap matters when brightness is 0, where every channel would give 256.
		int adjusted = Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
		// 0 is transparent in the pixels, so an adjusted black becomes 1.
		return adjusted == 0 ? 1 : adjusted;
	}

	/**
	 * Scrolls the pixels to where they stand at cycle: frameCount rows per cycle, wrapping round.
	 */
	void flush(int cycle) {
		// Nothing to scroll before prepare has run.
		if (this.stillPixels == null) {
			return;
		}
		// The long product keeps a large cycle from overflowing; rows wrap at edge and become
		// pixels by times edge. With edge 64, speed 2, cycle 40: 80 % 64 = 16 rows, a shift of
		// 1024.
		int shift = (int) ((long) cycle * this.frameCount % this.edge) * this.edge;
		int length = this.stillPixels.length;
		for (int i = 0; i < length; i++) {
			// Each texel moves shift places on, wrapping round to the start.
			this.pixels[(i + shift) % length] = this.stillPixels[i];
		}
	}

	/**
	 * Drops the pixels and leaves the queue of prepared textures.
	 */
	void clear() {
		this.pixels = null;
		this.stillPixels = null;
		// Only an entry that is linked (prev set) is unlinked; one not in the queue is left as it
		// is.
		if (this.prev != null) {
			this.unlinkSelf();
		}
	}
}
