package unnamed;

/**
 * Whether an actor's overheads are drawn (LazyHolder.renderEntity asks before each one). The
 * client hides none of them.
 */
public class ActorVisibility {
	static boolean isVisible(Entity entity, boolean overheads) {
		// overheads is not read: every actor's overheads are drawn.
		return true;
	}
}
