package unnamed;

/**
 * The Model2 that ConfigDefinition, LinkedNodeIterator, NpcDefinition, PlayerSpawn and others name.
 */
public class Model2 {
}
