package unnamed;

/**
 * A value that a LazyHolder keeps, made up front or by a Producer on first use.
 */
public interface Producible {
}
