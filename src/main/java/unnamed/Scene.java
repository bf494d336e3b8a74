package unnamed;

/**
 * The Scene that AbstractEntry, AssetCache, BitReader, ClientState3 and others name.
 */
public class Scene {
}
