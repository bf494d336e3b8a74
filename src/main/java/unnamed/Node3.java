package unnamed;

/**
 * The Node3 that BufferedOutput and Category name.
 */
public class Node3 {
}
