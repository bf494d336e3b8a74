package unnamed;

/**
 * Reads a trading post slot's state for the script ops 3910-3913 of MapRegion.
 */
public class HealthBarRenderer {
	static int getParam(TradeSlot slot, short guard) {
		// The state is returned as stored; guard is unused.
		return slot.state;
	}
}
