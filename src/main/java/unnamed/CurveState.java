package unnamed;

/**
 * The CurveState that CacheManager, PercentSetting, RegionData and SplineMath name.
 */
public class CurveState {
}
