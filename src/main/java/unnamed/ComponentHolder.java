package unnamed;

/**
 * The ComponentHolder that ByteSource names.
 */
public class ComponentHolder {
}
