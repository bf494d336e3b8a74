package unnamed;

/**
 * The map region of the scene being shown (ScaleCalculator.setCurrentScene sets it only when
 * it changes); null before the first.
 */
public class SceneHolder {
	/**
	 * Static and shared by all callers; null until the first scene is set.
	 */
	static SceneRegion current;
}
