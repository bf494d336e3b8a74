package unnamed;

/**
 * The ValueConverter that ComponentFactory, SceneTileDrawer and WidgetComparator name: besides the
 * parameter conversion, the minimap's area as its dots are drawn into it. width and height are its
 * size (read as width * -1246906611 and height * -1637380195, stored as v * 1709305797 and
 * v * -38113611); row y of the area shows tint[y] to tint[y] + mode[y] - 1 (x within the area).
 */
public class ValueConverter {
	int width;
	int height;
	int[] tint;
	int[] mode;

	/** A parameter value as the object stack holds it: a String as is, any other value as its text. */
	static Object convert(Object value, byte guard) {
		// Null stays null instead of becoming the text "null" that String.valueOf would give; a
		// String comes back as the same object.
		return value instanceof String || value == null ? value : String.valueOf(value);
	}
}
