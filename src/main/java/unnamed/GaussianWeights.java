package unnamed;

/**
 * Picks a component's flag override (Config) for one of the components made inside it.
 */
public class GaussianWeights {
	/** entry when it covers childIndex (-1 for the component itself); null otherwise. */
	static Config findEntry(Config entry, int childIndex, int guard) {
		// Both bounds are inclusive, so a range of -1 to -1 covers only the component itself.
		return entry != null && childIndex >= entry.start && childIndex <= entry.end ? entry : null;
	}
}
