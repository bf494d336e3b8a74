package unnamed;

/**
 * One offer slot of the trading post, as the script ops 3903-3913 of MapRegion read it: its
 * text, the item, price, total and done counts and spent amount (read through their
 * multipliers), and its state (HealthBarRenderer.getParam).
 */
public class TradeSlot {
	int text;
	int scrollX;
	int scrollY;
	int widgetId;
	int childCount;
	int type;
	int state;

	/**
	 * Gives text as stored, with no multiplier applied.
	 */
	int getText(int guard) {
		return text;
	}
}
