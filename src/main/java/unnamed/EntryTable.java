package unnamed;

/**
 * The EntryTable that MapRegionRenderer and SpriteBounds name.
 */
public class EntryTable {
}
