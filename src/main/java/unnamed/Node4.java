package unnamed;

/**
 * The Node4 that ObjectCacheDecoder, RecordComparator2, SettingsStore and WidgetNodeEntry name.
 */
public class Node4 {
}
