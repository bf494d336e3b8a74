package unnamed;

/**
 * The DataHolder that MapElementListener names.
 */
public class DataHolder {
}
