package unnamed;

/**
 * The WorldView that InterpolatedRange names.
 */
public class WorldView {
}
