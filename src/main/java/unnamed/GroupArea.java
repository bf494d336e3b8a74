package unnamed;

/**
 * The GroupArea that MapRegionRenderer names.
 */
public class GroupArea {
}
