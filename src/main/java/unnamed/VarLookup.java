package unnamed;

/**
 * The variables an option's text may depend on (ActionSet.get reads them); current is the
 * client's.
 */
public class VarLookup {
	/**
	 * Made once when the class loads and shared through this static field.
	 */
	static VarLookup current = new VarLookup();
}
