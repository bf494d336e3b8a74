package unnamed;

/**
 * The Npc that ClientState5, ComponentFactory, EntityManager, LocRenderer and others name.
 */
public class Npc {
}
