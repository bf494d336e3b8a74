package unnamed;

/**
 * The Font that LazyHolder names.
 */
public class Font {
}
