package unnamed;

/**
 * The SharedResource that BoundsMath names.
 */
public class SharedResource {
}
