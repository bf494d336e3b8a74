package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages the scripts post to the host: a topic and its text, kept in the order posted until
 * the host takes them.
 */
public class ClientMessages {
	static final List<String[]> posted = new ArrayList<>();

	static void post(String topic, String text, int guard) {
		// Each entry is a two-element array: the topic at 0, the text at 1.
		posted.add(new String[] {topic, text});
	}
}
