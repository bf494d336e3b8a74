package unnamed;

/**
 * The ElementType2 that MapElement, SceneTileDrawer and WidgetComparator name.
 */
public class ElementType2 {
}
