package unnamed;

/**
 * The IndexFinder that AbstractEntry names.
 */
public class IndexFinder {
}
