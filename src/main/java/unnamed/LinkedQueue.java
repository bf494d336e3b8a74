package unnamed;

/**
 * The LinkedQueue that ActionMenuHandler, AmbientSoundEntity, AssetCache, LinkedEntry and others name.
 */
public class LinkedQueue {
}
