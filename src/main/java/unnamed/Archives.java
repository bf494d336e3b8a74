package unnamed;

/**
 * The Archives that ClientShutdown and LazyHolder name.
 */
public class Archives {
}
