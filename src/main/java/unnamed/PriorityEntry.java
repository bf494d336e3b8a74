package unnamed;

/**
 * An entry ordered by priority (ByteBuffer.comparePriority); the field is read as
 * priority * -847650061, so a writer stores p * -3340741.
 */
public class PriorityEntry {
	/**
	 * Only the scaled form is stored, so read and write it through the multipliers above.
	 */
	int priority;
}
