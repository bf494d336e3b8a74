package unnamed;

/**
 * The PlayerActor that LazyHolder names.
 */
public class PlayerActor {
}
