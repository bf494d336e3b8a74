package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Random numbers of the sound code.
 *
 * Also: Decodes an image file (PNG, JPEG) into a Bitmap of its RGB pixels.
 */
public class RandomSource {

	/** A random int from min to max, both included (min when max is not above it). */
	static int between(int min, int max, int guard) {
		// Math.random is below 1, so the offset stays under max - min + 1. With min 3 and max 5
		// the result is 3, 4 or 5.
		return max <= min ? min : min + (int) (Math.random() * (max - min + 1));
	}

	/**
	 * The image, or null when the bytes are no image the platform reads.
	 */
	static Bitmap decode(byte[] data, int guard) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			// ImageIO.read gives null for a format it has no reader for, rather than throwing.
			if (image == null) {
				return null;
			}
			Bitmap bitmap = new Bitmap(image.getWidth(), image.getHeight());
			image.getRGB(0, 0, image.getWidth(), image.getHeight(), bitmap.pixels, 0, image.getWidth());
			for (int i = 0; i < bitmap.pixels.length; i++) {
				// This drops the alpha byte so each pixel is 0xRRGGBB. A fully transparent pixel
				// keeps its colour bits and so becomes visible.
				bitmap.pixels[i] &= 0xffffff;
			}
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
