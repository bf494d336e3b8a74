package unnamed;

/**
 * The LinkedListUtil that AssetCache, ConfigBlock, EventGroup, EventMixer and others name.
 */
public class LinkedListUtil {
}
