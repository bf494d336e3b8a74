package unnamed;

/**
 * The ControlState that AbstractRenderable, RegionAccessor, SentinelListIterator, SpotDefinition and others name.
 */
public class ControlState {
}
