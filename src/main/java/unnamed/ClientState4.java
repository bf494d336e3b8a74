package unnamed;

/**
 * A span's bounds: offsets, size, depth and flags (Layout.applyBounds sets them; VertexBatch keeps a
 * list of spans). Stored encoded: offsetX is read as offsetX * -1315156953, height as
 * height * 1073934853 and flags as flags * -979715423.
 */
public class ClientState4 {
	/** Whether every other player's name is drawn over them (OverlayRenderer); off until set. */
	static boolean allNamesShown;

	static boolean showAllNames(byte guard) {
		return allNamesShown;
	}

	int offsetX;
	int offsetY;
	int width;
	int height;
	int depth;
	int flags;

	/**
	 * Sets the six fields to values that are already encoded, as given.
	 */
	void setBoundsRaw(int offsetX, int offsetY, int width, int height, int depth, int flags) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.flags = flags;
	}
	/** Sets the six fields to plain values: the record's tag, slot, other slot, id, other id and count. */
	void setBounds(int offsetX, int offsetY, int width, int height, int depth, int flags, int guard) {
		// Each plain value is multiplied by its own constant before storing. setBoundsRaw takes
		// them as given, so passing plain values there makes every read wrong.
		this.setBoundsRaw(offsetX * -2025561193, offsetY * -378780443, width * 881833361, height * 644877005,
				depth * -1839559751, flags * -1907644063);
	}
}
