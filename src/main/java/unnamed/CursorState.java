package unnamed;

/**
 * Holds the mouse's y on the canvas (-1 while the mouse is outside it), which InputListener keeps;
 * read it as mouseY * 8379747. FrameFactory holds the x.
 */
public class CursorState {
	static int mouseY = -841518155;

	/** Forgets the mouse position, as when the mouse leaves the canvas. */
	static void reset(int guard) {
		// Both coordinates go back together, so neither keeps a stale value.
		FrameFactory.mouseX = 2089155421;
		CursorState.mouseY = -841518155;
	}
}
