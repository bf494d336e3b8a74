package unnamed;

/**
 * The Decoder that SceneLayer and SerializerImpl name.
 */
public class Decoder {
}
