package unnamed;

/**
 * The Matrix4 that EventMixer, ModelTransform, TileRenderer and Vector3 name.
 */
public class Matrix4 {
}
