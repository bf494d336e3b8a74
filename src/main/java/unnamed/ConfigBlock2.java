package unnamed;

/**
 * The ConfigBlock2 that AmbientSoundEntity names.
 */
public class ConfigBlock2 {
}
