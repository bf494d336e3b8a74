package unnamed;

/**
 * Whether an actor's overheads are drawn (LazyHolder.renderEntity asks before each one). The
 * client hides no actor of its own; the loading program may hide some through hidden.
 */
public class ActorVisibility {
	/** The actors the loading program hides. */
	static final java.util.Set<Entity> hidden = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

	static boolean isVisible(Entity entity, boolean overheads) {
		return !hidden.contains(entity);
	}
}
