package unnamed;

/**
 * The AnimationFrame that AnimationSet, BoundsMath and MovingEntity name.
 */
public class AnimationFrame {
}
