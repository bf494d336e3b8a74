package unnamed;

/**
 * A mode the view is in; state is the current one. EntityManager teleports the player the view is
 * kept on while it equals SyncTimer.sharedState.
 */
public class StateHolder {
	static StateHolder state;
}
