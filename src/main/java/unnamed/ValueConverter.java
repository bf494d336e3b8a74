package unnamed;

/**
 * The ValueConverter that ComponentFactory, SceneTileDrawer and WidgetComparator name.
 */
public class ValueConverter {
}
