package unnamed;

import java.util.concurrent.Future;

/**
 * A result that a task computes. A promise with no task (future null) has nothing pending.
 */
public class Promise {
	/** The task computing the result; null when none is pending. */
	Future<?> future;

	/**
	 * True when the promise has no task pending.
	 */
	static boolean isResolved(Promise promise, int guard) {
		// promise must not be null. Unlike isComplete, a finished task still counts as pending
		// here.
		return promise.future == null;
	}

	/**
	 * True when no task is pending or the task has finished.
	 */
	boolean isComplete() {
		// By the Future contract, isDone is also true after cancellation or failure.
		return this.future == null || this.future.isDone();
	}

	/** The option text as shown for option index; it is shown as it is. */
	static String rewriteOption(String action, int option, byte guard) {
		// option is ignored and the text is returned unchanged.
		return action;
	}
}
