package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers the files reach through this name: the enum definitions the script ops look up
 * by id.
 */
public class TriangleFilter {
	/** The enum definitions by id; one that was never given is an enum with no keys. */
	static final Map<Integer, ParserState> enums = new HashMap<>();

	static ParserState forId(int id, int guard) {
		return enums.computeIfAbsent(id, key -> new ParserState());
	}
}
