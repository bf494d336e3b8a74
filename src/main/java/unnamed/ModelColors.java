package unnamed;

/**
 * The ModelColors that AmbientSoundEntity, CollisionUtil, LocType, NpcDefinition and others name.
 */
public class ModelColors {
}
