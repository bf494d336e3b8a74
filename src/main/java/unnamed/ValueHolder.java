package unnamed;

/**
 * The ValueHolder that TextDocument names.
 */
public class ValueHolder {
}
