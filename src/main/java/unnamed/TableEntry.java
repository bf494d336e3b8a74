package unnamed;

/**
 * The TableEntry that LazyHolder and SpriteBounds name.
 */
public class TableEntry {
}
