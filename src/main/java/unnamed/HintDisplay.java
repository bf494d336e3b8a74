package unnamed;

/**
 * The hint box shown over the game screen: its area and texts (show sets them).
 */
public class HintDisplay {
	static int x;
	static int y;
	static int width;
	static int height;
	static String text;
	static String target;

	/**
	 * All six are set together; a null text or target is stored as is.
	 */
	static void show(int x, int y, int width, int height, String text, String target, int guard) {
		HintDisplay.x = x;
		HintDisplay.y = y;
		HintDisplay.width = width;
		HintDisplay.height = height;
		HintDisplay.text = text;
		HintDisplay.target = target;
	}
}
