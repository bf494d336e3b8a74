package unnamed;

/**
 * The ModelProvider that ComponentFactory names.
 */
public interface ModelProvider {
}
