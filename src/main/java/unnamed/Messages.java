package unnamed;

/**
 * Whether the client's message box is shown; update sets it.
 */
public class Messages {
	static boolean visible;

	static void update(boolean visible, int guard) {
		Messages.visible = visible;
	}
}
