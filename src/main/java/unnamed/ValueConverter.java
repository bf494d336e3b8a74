package unnamed;

/**
 * The ValueConverter that ComponentFactory, SceneTileDrawer and WidgetComparator name.
 */
public class ValueConverter {
	/** A parameter value as the object stack holds it: a String as is, any other value as its text. */
	static Object convert(Object value, byte guard) {
		return value instanceof String || value == null ? value : String.valueOf(value);
	}
}
