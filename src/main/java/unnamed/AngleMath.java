package unnamed;

/**
 * The AngleMath that LazyHolder and LongKeyNode name.
 */
public class AngleMath {
}
