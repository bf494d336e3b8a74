package unnamed;

/**
 * The SeededRandom that BitBuffer, BufferedOutput, ModelTransform and SceneLayer name.
 */
public class SeededRandom {
}
