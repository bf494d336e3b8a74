package unnamed;

/**
 * The Producible that LazyHolder names.
 */
public class Producible {
}
