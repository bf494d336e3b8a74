package unnamed;

/**
 * The ActionType that SlotState and WidgetComparator name.
 */
public class ActionType {
}
