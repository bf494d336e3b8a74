package unnamed;

/**
 * The ViewConfig that DistanceComparator and ScriptOpcodes name.
 */
public class ViewConfig {
}
