package unnamed;

/**
 * The IntRootUtils that MapRegionRenderer and VectorCodebook name.
 */
public class IntRootUtils {
}
