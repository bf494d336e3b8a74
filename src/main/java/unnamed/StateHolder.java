package unnamed;

/**
 * The StateHolder that EntityManager and SyncTimer name.
 */
public class StateHolder {
}
