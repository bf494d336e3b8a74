package unnamed;

/**
 * The CachedTexture that EventGroup, MovingEntity, Priority, SceneLayer and others name.
 */
public class CachedTexture {
}
