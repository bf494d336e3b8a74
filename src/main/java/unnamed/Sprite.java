package unnamed;

/**
 * The Sprite that ComponentFactory, IirFilter, LazyHolder and SpriteBounds name.
 */
public class Sprite {
}
