package unnamed;

/**
 * The Coords that LazyHolder names.
 */
public class Coords {
}
