package unnamed;

/**
 * Supplies a Tier2; ByteBuffer's readOpcode reads the tier's level as the width code of the value
 * it reads.
 */
public interface TierSource {
	/**
	 * Implementations decide what check does; readOpcode takes the returned tier's level as a
	 * width code.
	 */
	Tier2 getTier(byte check);

	Tier2 getDefaultTier();
}
