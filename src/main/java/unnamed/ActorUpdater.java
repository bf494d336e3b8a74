package unnamed;

/**
 * The ActorUpdater that LazyHolder names.
 */
public class ActorUpdater {
}
