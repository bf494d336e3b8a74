package unnamed;

/**
 * A job built from a ScriptEventBuilderImpl and queued in a TaskQueue.
 */
public class Job {
	/**
	 * The base id, read as baseId * -522070929 (a writer stores v * -1135474033).
	 */
	int baseId;
}
