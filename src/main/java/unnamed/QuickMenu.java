package unnamed;

/**
 * Adds a component's plain entries (close, continue, its button) to the client's menu: no item,
 * world view 0, on top of the entries already there.
 */
public class QuickMenu {
	static int addOption(String option, String target, int opcode, int identifier, int param0, int param1, byte guard) {
		// Item -1, flag true and world view 0 are the same for every entry added here.
		return client.menu.add(option, target, opcode, identifier, param0, param1, -1, true, 0);
	}
}
