package unnamed;

/**
 * The FixedPoint that CollisionUtil, RotatedHullBounds, SceneLayer and SettingsStore name.
 */
public class FixedPoint {
}
