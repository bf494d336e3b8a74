package unnamed;

/**
 * The DisplaySettings that LazyHolder names.
 */
public class DisplaySettings {
}
