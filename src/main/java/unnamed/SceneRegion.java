package unnamed;

/**
 * A map region to load into a scene: its base tile and its level.
 */
public class SceneRegion {
	int baseX;
	int baseY;
	int level;
}
