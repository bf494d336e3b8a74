package unnamed;

/**
 * The FallbackFonts that LazyHolder names.
 */
public class FallbackFonts {
}
