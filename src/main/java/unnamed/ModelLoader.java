package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted work on one background thread, in the order it was submitted.
 */
public class ModelLoader {

	final ExecutorService worker = Executors.newSingleThreadExecutor(work -> {
		Thread thread = new Thread(work, "loader");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Queues work and returns its task; kind, id and flags are kept on the task.
	 */
	static Task submit(ModelLoader loader, int kind, int id, int flags, Runnable work, int guard) {
		return new Task(kind, id, flags, loader.worker.submit(work));
	}

	/**
	 * Throws IllegalStateException once the loader no longer takes work.
	 */
	void validate() {
		if (this.worker.isShutdown()) {
			throw new IllegalStateException();
		}
	}
}
