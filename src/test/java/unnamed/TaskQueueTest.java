/*
 * Checks how TaskQueue treats jobs that have a JobTracker. processNodes removes tracked jobs whose
 * stage equals the tracker's targetStage and keeps all others in insertion order. resetAll removes
 * tracked jobs, clears the tracker's flag and empties the task list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class TaskQueueTest {
	static Job job(JobTracker tracker, int stage) {
		Job job = new Job();
		job.tracker = tracker;
		job.stage = stage;
		return job;
	}

	@Test
	void onlyTrackedJobsAtTheirTargetStageAreDropped() {
		JobTracker tracker = new JobTracker();
		tracker.targetStage = 2;
		TaskQueue queue = new TaskQueue();
		Job done = job(tracker, 2);
		Job waiting = job(tracker, 1);
		// This job has no tracker, so it is kept even though its stage of 2 equals the target.
		Job untracked = job(null, 2);
		queue.addNode(done);
		queue.addNode(waiting);
		queue.addNode(untracked);
		queue.processNodes(0);
		// Polling returns the remaining jobs in the order they were added.
		assertSame(waiting, queue.pollNode());
		assertSame(untracked, queue.pollNode());
		assertNull(queue.pollNode());
	}

	@Test
	void resetDropsTrackedJobsClearsTheirFlagAndEmptiesTheTasks() {
		JobTracker tracker = new JobTracker();
		tracker.flagged = true;
		TaskQueue queue = new TaskQueue();
		Job untracked = job(null, 0);
		queue.addNode(job(tracker, 0));
		queue.addNode(untracked);
		queue.queueTask(new ActionEvent());
		queue.resetAll();
		assertFalse(tracker.flagged);
		assertSame(untracked, queue.pollNode());
		assertNull(queue.pollNode());
		// A null result shows that the queued ActionEvent was dropped by the reset.
		assertNull(queue.pollTask((byte) 0));
	}
}
