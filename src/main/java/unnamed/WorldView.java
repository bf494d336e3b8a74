package unnamed;

/**
 * A world view as InterpolatedRange.isEnabled sees it: whether it is enabled.
 */
public class WorldView {
	/** Whether the view is enabled. */
	boolean enabled;
}
