package unnamed;

/**
 * Something that draws itself at a screen position.
 */
public interface Renderer2 {

	/**
	 * x and y are the screen pixels the implementer draws itself at.
	 */
	void render(int x, int y);
}
