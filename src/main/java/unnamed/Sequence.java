package unnamed;

/**
 * Iterable sequence type.
 */
public interface Sequence extends Iterable {}
