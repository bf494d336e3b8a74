package unnamed;

/**
 * The CacheNode2 that EnvelopeCurve and NpcDefinition name.
 */
public class CacheNode2 {
}
