package unnamed;

/**
 * The LruList that EnvelopeCurve and ResourceStore name.
 */
public class LruList {
}
