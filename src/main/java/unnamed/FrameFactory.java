package unnamed;

/**
 * Holds the mouse's x on the canvas (-1 while the mouse is outside it), which InputListener keeps;
 * read it as 773246731 * mouseX. CursorState holds the y.
 */
public class FrameFactory {
	/**
	 * The stored value is not the x itself. Read it through 773246731 * mouseX; the initial value
	 * is in that stored form too.
	 */
	static int mouseX = 2089155421;
}
