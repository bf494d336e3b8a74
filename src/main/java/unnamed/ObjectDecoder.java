package unnamed;

/**
 * The ObjectDecoder that NpcDefinition names.
 */
public class ObjectDecoder {
}
