package unnamed;

/**
 * The Connection that FlagGrid and ResourceStore name.
 */
public class Connection {
}
