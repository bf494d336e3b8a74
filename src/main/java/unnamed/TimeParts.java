package unnamed;

/**
 * The TimeParts that NamedEntry and TextFormat name.
 */
public class TimeParts {
}
