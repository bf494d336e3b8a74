package unnamed;

/**
 * The Resource that ValueSync names.
 */
public class Resource {
}
