package unnamed;

/**
 * The Group that DefinitionLoader, MapRegionRenderer and SlotType name.
 */
public class Group {
}
