package unnamed;

/**
 * The LinkedList2 that SentinelListIterator names.
 */
public class LinkedList2 {
}
