package unnamed;

/**
 * The WidgetState that ConfigDefinition names.
 */
public class WidgetState {
}
