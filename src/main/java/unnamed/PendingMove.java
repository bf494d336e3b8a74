package unnamed;

/**
 * The PendingMove that MovingEntity names.
 */
public class PendingMove {
}
