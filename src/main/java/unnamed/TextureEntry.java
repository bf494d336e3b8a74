package unnamed;

/**
 * The TextureEntry that ClientShutdown and TextureManager name.
 */
public class TextureEntry {
}
