package unnamed;

/**
 * The ColorTags that ActionMenuHandler, CacheNode, VectorCodebook and WidgetLookup name.
 */
public class ColorTags {
}
