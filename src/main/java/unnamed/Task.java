package unnamed;

/**
 * The Task that LinkedNodeIterator and MapShape name.
 */
public class Task {
}
