package unnamed;

/**
 * The Compressor that AssetCache and Encoder name.
 */
public interface Compressor {
}
