package unnamed;

/**
 * The ActorProjector that LazyHolder names.
 */
public class ActorProjector {
}
