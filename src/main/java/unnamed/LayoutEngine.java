package unnamed;

/**
 * Runs script events for the files that start them (BoundsMath.applyLayout, ActionMenuHandler):
 * apply and schedule run the event now through ScriptRunner (which stops a run at
 * ScriptRunner.MAX_INSTRUCTIONS; the limits the callers pass are not used).
 */
public class LayoutEngine {
	static void apply(Job job, int limit, int unused, byte guard) {
		// Only the job and the limit reach the runner; unused and guard are ignored.
		ScriptRunner.run(job, limit);
	}

	static void schedule(Job job, int limit, int unused, byte guard) {
		// This is the same as apply: the event runs now, not later.
		ScriptRunner.run(job, limit);
	}
}
