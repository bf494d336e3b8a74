package unnamed;

/**
 * What public chat text goes through after it is unpacked, before FontMetrics formats it. The
 * client keeps the text as sent.
 */
public class Codec {
	static String decode(String text, byte guard) {
		return text;
	}
}
