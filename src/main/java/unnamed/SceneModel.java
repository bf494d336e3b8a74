package unnamed;

/**
 * The SceneModel that Renderable2 names.
 */
public class SceneModel {
}
