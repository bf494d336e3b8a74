package unnamed;

/**
 * The CompareKey that MapRegion, RegionAccessor and SortKey name.
 */
public class CompareKey {
}
