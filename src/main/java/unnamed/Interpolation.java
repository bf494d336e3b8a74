package unnamed;

/**
 * The Interpolation that InterpolatedByte, NodeIterator2 and SlotState name.
 */
public class Interpolation {
}
