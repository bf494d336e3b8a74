package unnamed;

/**
 * The PriorityEntry that ByteBuffer names.
 */
public class PriorityEntry {
}
