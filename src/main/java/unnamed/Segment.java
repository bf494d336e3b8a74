package unnamed;

/**
 * One character of a TextDocument and where layout placed it: x from the line's start and y from
 * the document's top, both stored encoded.
 */
public class Segment {
	char character;
	/**
	 * Stored encoded, like y, so raw values do not compare as positions.
	 */
	int x;
	int y;
}
