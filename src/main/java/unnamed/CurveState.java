package unnamed;

/**
 * The state of a curve evaluation: the mode it runs in, and the cycle (client.cycle, decoded) it
 * was last brought up to date in. A state kept in Hash.entries is a node of that table.
 */
public class CurveState extends LinkedEntry {
	CurveMode mode;
	int updateCycle;

	/** Brings the state up to date: notes the current cycle. */
	void update(int guard) {
		this.updateCycle = client.cycle * 1612595797;
	}

	void reset() {
		this.mode = null;
	}
}
