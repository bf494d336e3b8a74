package unnamed;

/**
 * The Symbol that UrlEncoder names.
 */
public class Symbol {
}
