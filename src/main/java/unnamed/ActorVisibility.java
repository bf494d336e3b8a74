package unnamed;

/**
 * The ActorVisibility that LazyHolder names.
 */
public class ActorVisibility {
}
