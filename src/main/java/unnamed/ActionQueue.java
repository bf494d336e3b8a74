package unnamed;

/**
 * The ActionQueue that LazyHolder names.
 */
public class ActionQueue {
}
