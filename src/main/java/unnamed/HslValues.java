package unnamed;

/**
 * The HslValues that Logger names.
 */
public class HslValues {
}
