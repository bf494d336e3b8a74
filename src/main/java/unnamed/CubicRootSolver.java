package unnamed;

/**
 * The CubicRootSolver that ClientStateAccessor, MapRegion, RowLookup and SplineMath name.
 */
public class CubicRootSolver {
}
