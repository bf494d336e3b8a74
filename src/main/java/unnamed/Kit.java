package unnamed;

/**
 * The Kit that PlayerUpdater names.
 */
public class Kit {
}
