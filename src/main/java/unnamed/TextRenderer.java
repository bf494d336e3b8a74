package unnamed;

/**
 * The TextRenderer that LazyHolder names.
 */
public class TextRenderer {
}
