package unnamed;

/**
 * The EntryList that AmbientSoundEntity, InterfaceActions, MovingEntity, NodeIterator2 and others name.
 */
public class EntryList {
}
