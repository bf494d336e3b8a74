package unnamed;

/**
 * The Promise that ActionMenuHandler and MenuActions name.
 */
public class Promise {
}
