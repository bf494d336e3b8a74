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
	/**
	 * What the event is about: the component it comes from (the script's active component) and
	 * the one it targets (a drag's or a use's), the option chosen (op, from 1), the index of an
	 * item slot, and the text typed. Null and 0 when the event has none.
	 */
	Widget2 source;
	Widget2 target;
	int op;
	int index;
	String text;
	/** The tracker this job reports to; null for an untracked job. */
	JobTracker tracker;
	/** The stage the job has reached. */
	int stage;

	Job() {
	}

	/** The event that builder describes. */
	Job(ScriptEventBuilderImpl builder) {
		// The arguments array is shared with the builder, not copied, so a later change to either
		// shows in both.
		this.items = builder.arguments;
		this.source = builder.source;
		this.target = builder.target;
		// op and index are kept multiplied by these constants; whatever reads them must undo the
		// same factors.
		this.op = builder.op * 1913904567;
		this.index = builder.index * 1955541041;
		this.text = builder.text;
	}

	boolean isTracked(int guard) {
		return this.tracker != null;
	}

	int getStage(int guard) {
		return this.stage;
	}

	/**
	 * Returns null for an untracked job.
	 */
	static JobTracker getTracker(Job job, int guard) {
		return job.tracker;
	}
}
