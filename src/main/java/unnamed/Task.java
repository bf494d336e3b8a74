package unnamed;

import java.util.concurrent.Future;

/**
 * A piece of work handed to a ModelLoader.
 */
public class Task {

	final int kind;

	final int id;

	final int flags;

	final Future<?> future;

	Task(int kind, int id, int flags, Future<?> future) {
		this.kind = kind;
		this.id = id;
		this.flags = flags;
		this.future = future;
	}

	/**
	 * Asks the future without waiting; also true when it was cancelled or threw.
	 */
	boolean isDone() {
		return this.future.isDone();
	}
}
