package unnamed;

/**
 * An option the trading post's view is filtered by (MenuState.setOption).
 */
public class MenuOption {
	/**
	 * False until something sets it.
	 */
	boolean enabled;
}
