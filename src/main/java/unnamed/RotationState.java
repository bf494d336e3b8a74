package unnamed;

/**
 * The RotationState that LevelEntry names.
 */
public class RotationState {
}
