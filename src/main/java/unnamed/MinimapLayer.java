package unnamed;

/**
 * The MinimapLayer that SortKey names.
 */
public class MinimapLayer {
}
