package unnamed;

/**
 * The Pair that TextDocument, TextLayout, TextLine and TextWrapMode name.
 */
public class Pair {
}
