package unnamed;

/**
 * The EntityType that ClientShutdown, NpcDefinition and SlotState name.
 */
public class EntityType {
}
