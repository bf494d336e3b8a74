package unnamed;

/**
 * Whether the client's message box is shown; update and setVisible set it.
 */
public class Messages {
	static boolean visible;

	/**
	 * Same effect as setVisible.
	 */
	static void update(boolean visible, int guard) {
		Messages.visible = visible;
	}

	static void setVisible(boolean visible, int guard) {
		Messages.visible = visible;
	}
}
