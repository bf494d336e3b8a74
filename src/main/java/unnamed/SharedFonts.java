package unnamed;

/**
 * The SharedFonts that LazyHolder names.
 */
public class SharedFonts {
}
