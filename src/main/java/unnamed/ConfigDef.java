package unnamed;

/**
 * The ConfigDef that ActionMenuHandler, EntityManager, LinkedNodeIterator, Listener and others name.
 */
public class ConfigDef {
}
