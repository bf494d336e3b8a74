package unnamed;

/**
 * The Segment that FontStyle, TextDocument, TextLayout, TextLine and others name.
 */
public class Segment {
}
