package unnamed;

/**
 * The Archive2 that Archive, ArchiveCache, AssetCache, Base64Codec and others name.
 */
public abstract class Archive2 {
}
