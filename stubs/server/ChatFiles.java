/* Stand-in for the game's server: the cache data of its chat. */
package server;

/**
 * The chat text's code for the cache: the binary archive's group "huffman", one file of 256 code
 * lengths, one a byte value. The space, the letters and a few marks get 6 bits, every other value
 * 9, which the client's Codec turns into codes.
 */
public final class ChatFiles {
	static final int BINARY = 10;
	static final int HUFFMAN_GROUP = 1;
	static final String SHORT_CODES = " abcdefghijklmnopqrstuvwxyz.,!?'";

	static void add(CacheBuilder cache) {
		cache.group(BINARY, HUFFMAN_GROUP).name("huffman").file(0, "", lengths());
	}

	public static byte[] lengths() {
		byte[] lengths = new byte[256];
		for (int value = 0; value < 256; value++) {
			lengths[value] = (byte) (SHORT_CODES.indexOf(value) >= 0 ? 6 : 9);
		}
		return lengths;
	}
}
