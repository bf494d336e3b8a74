package unnamed;

/**
 * The trading post view's options that the script ops 3914, 3915, 3917 and 3918 of MapRegion set.
 */
public class MenuOptions {
	/**
	 * Single shared instances, so a change one script op makes is seen wherever the view reads
	 * them.
	 */
	static final MenuOption OPTION_A = new MenuOption();
	static final MenuOption OPTION_B = new MenuOption();
	static final MenuOption OPTION_C = new MenuOption();
	static final MenuOption OPTION_D = new MenuOption();
}
