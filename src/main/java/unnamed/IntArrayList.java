package unnamed;

/**
 * The IntArrayList that AmbientSoundEntity, LevelEntry, Logger, ModelBuffer and others name.
 */
public class IntArrayList {
}
