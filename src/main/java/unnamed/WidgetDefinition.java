package unnamed;

/**
 * The WidgetDefinition that ConfigDefinition names.
 */
public class WidgetDefinition {
}
