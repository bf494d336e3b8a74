package unnamed;

/**
 * The Constants2 that CollisionUtil, DefinitionLoader, MapElement, NpcDefinition and others name.
 */
public class Constants2 {
}
