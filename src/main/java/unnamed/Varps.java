package unnamed;

/**
 * Sets the client's variables (VarTable.values, also client.varValues): a varp takes its value and
 * runs ScriptOpcodes.processOpcode, which applies the option its definition names and notes the
 * change (changed) for the components' variable listeners; a varbit (LookupEntries) sets its bits
 * of its varp the same way, leaving the others.
 */
public class Varps {
	/** The ids of the varps changed, in the order they changed; the last 32 are kept. */
	static final int[] changed = new int[32];
	/** How many varps have changed since the client started; changed[count & 31] is the next slot. */
	static int changeCount;

	/** The same for the stats the server sets (GameSession.STAT) and its inventories (InterfacePackets). */
	static final int[] changedStats = new int[32];
	static int statChangeCount;
	static final int[] changedInventories = new int[32];
	static int inventoryChangeCount;

	/**
	 * Writes VarTable.values directly, so id must be 0 to 65535 or the write throws.
	 */
	static void set(int id, int value) {
		VarTable.values[id] = value;
		ScriptOpcodes.processOpcode(id, 0);
	}

	/** Sets varbit id to value, cut to its bit range. */
	static void setBits(int id, int value) {
		LookupEntry entry = LookupEntries.get(id, (short) 0);
		int baseIndex = -1681019861 * entry.baseIndex;
		int startBit = -526564793 * entry.startBit;
		// The mask covers bits startBit to endBit. For startBit 4 and endBit 7, bitMasks[3] is 0xf
		// and the mask is 0xf0; value is shifted and cut by it, so the other bits of the varp keep
		// their values.
		int mask = VarTable.bitMasks[2095283109 * entry.endBit - startBit] << startBit;
		set(baseIndex, VarTable.values[baseIndex] & ~mask | value << startBit & mask);
	}

	static void noteChange(int id) {
		// "& 31" wraps the slot into the 32 entries while the count keeps growing; once the count
		// passes the int range it turns negative, and & 31 still gives a slot from 0 to 31.
		changed[changeCount++ & 31] = id;
	}

	static void noteStat(int skill) {
		changedStats[statChangeCount++ & 31] = skill;
	}

	static void noteInventory(int id) {
		changedInventories[inventoryChangeCount++ & 31] = id;
	}
}
