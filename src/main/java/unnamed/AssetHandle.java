package unnamed;

/**
 * The AssetHandle that StateNode names.
 */
public class AssetHandle {
}
