package unnamed;

/**
 * The LoadableEntry that MapRegionRenderer names.
 */
public class LoadableEntry {
}
