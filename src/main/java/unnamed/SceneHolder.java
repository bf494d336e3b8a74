package unnamed;

/**
 * The region keys of the scene being shown (ScaleCalculator.setCurrentScene sets them only when
 * they change); null before the first.
 */
public class SceneHolder {
	static RegionKeys current;
}
