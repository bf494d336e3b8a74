package unnamed;

/**
 * What a tracked Job reports to: flagged while the job may be queued, and the stage at which a
 * queue drops the job (TaskQueue.processNodes).
 */
public class JobTracker {
	boolean flagged;
	/**
	 * Compared with Job.stage; once the stage reaches it, the queue drops the job.
	 */
	int targetStage;
}
