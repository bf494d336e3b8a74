package unnamed;

/**
 * The IconSprites that LazyHolder names.
 */
public class IconSprites {
}
