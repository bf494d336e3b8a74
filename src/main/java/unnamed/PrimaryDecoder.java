package unnamed;

/**
 * The decoder SceneLayer.createDecoder makes first; when it cannot be made, ModelPool is made
 * instead.
 */
public class PrimaryDecoder extends Decoder {
}
