package unnamed;

/**
 * The ByteCodec that AbstractMapIcon, LabelWidget and RequestGroup name.
 */
public class ByteCodec {
}
