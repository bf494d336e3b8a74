package unnamed;

/**
 * One record of a ConfigBlock, kept in the block's list in stream order. readFields reads the
 * record's payload as ConfigBlock reads it and writeWithFlag writes it back; readState and
 * readSnapshot read the same layout, and writeData, writeTo and writeCompact write it (by
 * default through readFields and writeWithFlag).
 */
public abstract class ConfigEntry extends LinkedEntry {
	abstract void readFields(ByteBuffer buffer, int guard);

	void readState(ByteBuffer buffer) {
		// Both reads go through readFields, so a subclass overriding only the two abstract methods
		// covers them all.
		readFields(buffer, 0);
	}

	void readSnapshot(ByteBuffer buffer) {
		readFields(buffer, 0);
	}

	abstract void writeWithFlag(OutputBuffer out, byte guard);

	void writeData(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	void writeTo(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	void writeCompact(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	/** Reads the record's payload, as ConfigBlock reads each record after its opcode. */
	void read(ByteBuffer buffer, int guard) {
		// guard goes on to readFields unchanged.
		readFields(buffer, guard);
	}

	/** Applies the record to the clan settings, as ConfigBlock writes each record in list order. */
	void writeChecked(OutputBuffer out, byte guard) {
		writeWithFlag(out, guard);
	}

	/** The first view of list that holds the player at index, or its top-level view when none does. */
	static Scene lookupConfig(int index, EntryList list, int guard) {
		return WidgetLookup.findContainerWithComponent(index, list);
	}

	/** The first of scenes that holds the loc with that id, or null. */
	static Scene findScene(int id, java.util.List<Scene> scenes, int guard) {
		// Scenes are tried in list order and the first match wins; an empty list gives null.
		for (Scene scene : scenes) {
			// A null list throws NullPointerException.
			if (scene.locs.lookup(id) != null) {
				return scene;
			}
		}
		return null;
	}

}
