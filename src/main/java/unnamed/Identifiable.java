package unnamed;

/**
 * The Identifiable that LabelUtil names.
 */
public interface Identifiable {
}
