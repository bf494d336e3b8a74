package unnamed;

/**
 * What ScaleCalculator.scaleToFit resets when it redraws the viewport's frame: the scene's view,
 * whose renderables placed for the last frame are dropped so the next frame starts anew.
 */
public class CacheLoader {
	static void reset(Scene scene) {
		// Without a scene or its world, there is nothing placed to drop.
		if (scene != null && scene.world != null) {
			scene.world.placed.clear();
		}
	}
}
