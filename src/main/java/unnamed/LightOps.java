package unnamed;

/**
 * Reads past the optional part of a terrain file (RenderUtil.drawTextureBlock): one byte a tile,
 * which the scene does not use.
 */
public class LightOps {
	static void skipEntry(ByteBuffer buffer, int guard) {
		// The byte is read only to move the buffer on; its value is dropped.
		ByteBuffer.readUByteStatic2(buffer, -346779531);
	}
}
