package unnamed;

/**
 * The DragState that ClientStateAccessor names.
 */
public interface DragState {
}
