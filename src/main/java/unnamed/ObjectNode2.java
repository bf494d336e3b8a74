package unnamed;

/**
 * The ObjectNode2 that ModelBuffer and ObjectCacheDecoder name.
 */
public class ObjectNode2 {
}
