package unnamed;

/**
 * The TierSource that ByteBuffer, SkinHolder and TierProvider name.
 */
public interface TierSource {
}
