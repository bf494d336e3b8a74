package unnamed;

/**
 * The AnimationFrame2 that AmbientSoundEntity, LocType, SmoothValue, StateHolder2 and others name.
 */
public class AnimationFrame2 {
}
