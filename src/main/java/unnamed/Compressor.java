package unnamed;

/**
 * Turns a challenge the server sends into the answer the client returns (AssetCache picks the
 * kind by its key's type). Each compress variant returns a new buffer holding the answer.
 */
public interface Compressor {
	/**
	 * Every kind shares this shape; the caller picks one by its key's type.
	 */
	ByteBuffer compressLarge(ByteBuffer input);

	ByteBuffer compressSmall(ByteBuffer input);

	ByteBuffer compressMedium(ByteBuffer input);

	ByteBuffer compressDefault(ByteBuffer input);

	ByteBuffer compressWide(ByteBuffer input);
}
