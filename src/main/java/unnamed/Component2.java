package unnamed;

/**
 * The Component2 that ClientStateAccessor, IndexRange, IntStack2, PacketCodec and others name.
 */
public class Component2 {
}
