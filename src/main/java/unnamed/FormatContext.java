package unnamed;

/**
 * The FormatContext that Camera names.
 */
public class FormatContext {
}
