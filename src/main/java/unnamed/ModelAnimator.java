package unnamed;

/**
 * The ModelAnimator that NpcDefinition names.
 */
public class ModelAnimator {
}
