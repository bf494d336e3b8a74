package unnamed;

/**
 * Supplies the same tier on every call: MEDIUM_HIGH, the unsigned big-endian short that
 * ByteBuffer.readOpcode and readOpcodeChecked read for level 3. SkinHolder.alternateSkin holds it
 * beside the default skin's TierProvider (Tier2.MAX, a four-byte int).
 */
final class AlternateProvider implements TierSource {
	@Override
	public Tier2 getTier(byte check) {
		// check is not read; both methods give the same tier, so the alternate skin's tier never
		// varies.
		return Tier2.MEDIUM_HIGH;
	}

	@Override
	public Tier2 getDefaultTier() {
		return Tier2.MEDIUM_HIGH;
	}
}
