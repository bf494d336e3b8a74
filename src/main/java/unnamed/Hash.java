package unnamed;

/**
 * Reads the parts of a loc's tag (the key ObjectCacheDecoder.packKey builds). Also holds entries,
 * the curve states in use by id, which CacheManager.processCallbacks brings up to date.
 */
public class Hash {
	static final NodeHashTable entries = new NodeHashTable(64);
	/** The groups of curve states (ComponentLoader) by id. */
	static final NodeHashTable table = new NodeHashTable(16);

	/**
	 * The loc id the tag carries: its bits 20 to 51.
	 */
	static int extractId(long tag) {
		// The >>> and mask take 32 bits; the cast makes an id with its top bit set negative.
		return (int) (tag >>> 20 & 0xffffffffL);
	}

	/** The state that stands for no curve (PercentSetting.lookupIndex). */
	static final CurveState defaultEntry = new CurveState();
}
