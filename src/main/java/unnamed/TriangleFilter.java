package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers the files reach through this name: the enum definitions the script ops look up
 * by id. forId decodes one from group 8 of archive (the config archive) the first time it is
 * asked for: opcode 1 the key type and 2 the value type (a byte each, a script type character),
 * 3 the default text, 4 the default int, 5 text values and 6 int values (a two-byte count, then
 * each an int key and its value); 0 ends the file.
 */
public class TriangleFilter {
	/** The enum definitions by id; one that was never given is an enum with no keys. */
	static final Map<Integer, ParserState> enums = new HashMap<>();
	static Archive2 archive;

	static ParserState forId(int id, int guard) {
		// The result is cached, even the empty one made for a missing file or an unset archive, so
		// a later archive does not replace it.
		return enums.computeIfAbsent(id, key -> decode(archive == null ? null : archive.getFile(8, key, 0)));
	}

	static ParserState decode(byte[] data) {
		ParserState state = new ParserState();
		if (data == null) {
			return state;
		}
		ByteBuffer buffer = new ByteBuffer(data);
		// Opcode 0 ends the file; any other unknown opcode reads nothing more, and the loop goes
		// on at the next byte.
		for (int opcode; (opcode = ByteBuffer.readUByteStatic2(buffer, -346779531)) != 0;) {
			if (opcode == 1) {
				// The key type is kept as a character.
				state.currentChar = (char) ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 2) {
				state.valueType = (char) ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 3) {
				state.defaultString = buffer.readCString2();
			} else if (opcode == 4) {
				state.defaultInt = buffer.readInt((byte) 0);
			} else if (opcode == 5 || opcode == 6) {
				// A later 5 or 6 opcode replaces the earlier keys and values.
				int count = ByteBuffer.readUShortStaticC(buffer, 0);
				state.keys = new int[count];
				// Only the array for this opcode's value type gets count slots; the other is left
				// empty.
				state.stringValues = new String[opcode == 5 ? count : 0];
				state.intValues = new int[opcode == 6 ? count : 0];
				for (int i = 0; i < count; i++) {
					state.keys[i] = buffer.readInt((byte) 0);
					if (opcode == 5) {
						state.stringValues[i] = buffer.readCString2();
					} else {
						state.intValues[i] = buffer.readInt((byte) 0);
					}
				}
			}
		}
		return state;
	}
}
