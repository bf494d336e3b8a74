package unnamed;

/**
 * The ActivityState that LazyHolder names.
 */
public class ActivityState {
}
