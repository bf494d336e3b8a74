package unnamed;

/**
 * The ConfigEntry that BoundsSync, ConfigBlock, HashedNameEntry, InputUtil and others name.
 */
public abstract class ConfigEntry {
}
