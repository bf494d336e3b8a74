package unnamed;

/**
 * A job built from a ScriptEventBuilderImpl and queued in a TaskQueue. A tracked job reports to a
 * JobTracker: the queue drops it once its stage reaches the tracker's target stage, or when the
 * queue is reset (which clears the tracker's flag).
 */
public class Job extends LinkedEntry {
	/**
	 * The base id, read as baseId * -522070929 (a writer stores v * -1135474033).
	 */
	int baseId;
	/**
	 * The event's arguments: the id of the script it runs (an Integer), then the values the
	 * script is run with (ScriptRunner.run).
	 */
	Object[] items;
	/** The tracker this job reports to; null for an untracked job. */
	JobTracker tracker;
	/** The stage the job has reached. */
	int stage;

	boolean isTracked(int guard) {
		return this.tracker != null;
	}

	int getStage(int guard) {
		return this.stage;
	}

	static JobTracker getTracker(Job job, int guard) {
		return job.tracker;
	}
}
