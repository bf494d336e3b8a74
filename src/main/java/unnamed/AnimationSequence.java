package unnamed;

/**
 * The AnimationSequence that NpcDefinition and SpotAnimation name.
 */
public class AnimationSequence {
}
