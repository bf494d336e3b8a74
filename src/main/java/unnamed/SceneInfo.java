package unnamed;

/**
 * The SceneInfo that LazyHolder names.
 */
public class SceneInfo {
}
