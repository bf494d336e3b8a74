package unnamed;

/**
 * The LazyState that LazyHolder names.
 */
public class LazyState {
}
