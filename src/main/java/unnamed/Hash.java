package unnamed;

/**
 * Reads the parts of a loc's tag (the key ObjectCacheDecoder.packKey builds).
 */
public class Hash {

	/**
	 * The loc id the tag carries: its bits 20 to 51.
	 */
	static int extractId(long tag) {
		return (int) (tag >>> 20 & 0xffffffffL);
	}
}
