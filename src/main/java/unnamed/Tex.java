package unnamed;

/**
 * The Tex that PlayerSpawn names.
 */
public class Tex {
}
