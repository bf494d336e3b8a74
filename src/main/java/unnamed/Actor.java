package unnamed;

/**
 * The Actor that LazyHolder names.
 */
public class Actor {
}
