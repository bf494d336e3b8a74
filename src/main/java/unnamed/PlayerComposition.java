package unnamed;

/**
 * The PlayerComposition that NpcDefinition names.
 */
public class PlayerComposition {
}
