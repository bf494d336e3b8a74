package unnamed;

/**
 * The NpcActor that LazyHolder names.
 */
public class NpcActor {
}
