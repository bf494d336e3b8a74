package unnamed;

/**
 * The ActionEvent that Logger, PooledVertex and TaskQueue name.
 */
public class ActionEvent {
}
