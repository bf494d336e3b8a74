package unnamed;

/**
 * The ColorTable that ModelLoader2, NamedEntry, NamedEntry2, NpcDefinition and others name.
 */
public class ColorTable {
}
