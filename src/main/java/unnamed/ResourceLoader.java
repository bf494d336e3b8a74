package unnamed;

/**
 * Loads an instrument (PackedTable) from the instruments archive: group id, file 0.
 */
public class ResourceLoader {
	static PackedTable load(Archive2 archive, int id, int guard) {
		byte[] data = archive.readFile(id, 0, 0);
		// A missing file gives null instead of an empty table.
		return data == null ? null : new PackedTable(data);
	}
}
