package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The bit-field variables (varbits) known to the client, by id. get decodes one from group 14 of
 * archive (the config archive) the first time it is asked for: opcode 1 carries its varp (two
 * bytes), its first and its last bit (a byte each); 0 ends the file.
 */
public class LookupEntries {
	static final Map<Integer, LookupEntry> entries = new HashMap<>();
	static Archive2 archive;

	static void put(int id, LookupEntry entry) {
		entries.put(id, entry);
	}

	/**
	 * The entry for id, or null when none is known.
	 */
	static LookupEntry get(int id, short guard) {
		LookupEntry entry = entries.get(id);
		if (entry == null && archive != null) {
			// A missing file gives null and nothing is cached, so the next get tries again.
			byte[] data = archive.getFile(14, id, 0);
			if (data != null) {
				ByteBuffer buffer = new ByteBuffer(data);
				int baseIndex = 0;
				int startBit = 0;
				int endBit = 0;
				// Only opcode 1 reads operands; a file without it gives bits 0 to 0 of variable 0.
				for (int opcode; (opcode = ByteBuffer.readUByteStatic2(buffer, -346779531)) != 0;) {
					if (opcode == 1) {
						baseIndex = ByteBuffer.readUShortStaticC(buffer, 0);
						startBit = ByteBuffer.readUByteStatic2(buffer, -346779531);
						endBit = ByteBuffer.readUByteStatic2(buffer, -346779531);
					}
				}
				entry = new LookupEntry(baseIndex, startBit, endBit);
				// The entry is cached once decoded; later gets read it from the map.
				entries.put(id, entry);
			}
		}
		return entry;
	}
}
