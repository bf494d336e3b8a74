package unnamed;

/**
 * The ContextHolder that StateNode and WidgetLookup name.
 */
public class ContextHolder {
}
