package unnamed;

/**
 * Holds the target the player has selected in the world, if any.
 */
public class TargetSelector {
	/**
	 * Null while nothing is selected; getSelected passes that null on.
	 */
	static RenderTarget selected;

	static RenderTarget getSelected(int guard) {
		return selected;
	}
}
