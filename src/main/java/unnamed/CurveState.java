package unnamed;

/**
 * The state of a curve evaluation: the mode it runs in, and the cycle (client.cycle, decoded) it
 * was last brought up to date in. A state kept in Hash.entries is a node of that table.
 */
public class CurveState extends LinkedEntry {
	CurveMode mode;
	int id;
	/** Whether the flag of id is set in ClientState6.current (RegionData.assignTileFlag). */
	ColorTable2 colorTable;
	int updateCycle;

	/** Brings the state up to date: notes the current cycle. */
	void update(int guard) {
		// Overwrites the earlier cycle; only the latest update is kept.
		this.updateCycle = client.cycle * 1612595797;
	}

	void reset() {
		// Clears only the mode; id, table, cycle and links stay.
		this.mode = null;
	}

	/** The state this one derives from, and its index there, read as index * 707758669; node is the
	 * entry a state stands for (PercentSetting.lookupIndex). */
	LinkedEntry parent;
	int index;
	LinkedEntry node;
}
