package unnamed;

/**
 * The SpriteLoader that LazyHolder names.
 */
public class SpriteLoader {
}
