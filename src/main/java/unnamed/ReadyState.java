package unnamed;

/**
 * The ReadyState that LongKeyNode names.
 */
public class ReadyState {
}
