package unnamed;

/**
 * The disk worker thread's job. RequestGroup queues PendingRequests on queue and starts one
 * worker when keepAliveTicks has run down to 0; the worker (LongKeyNode.runWorkerLoop) writes or
 * reads them in order and moves each finished read to completed, which the client's loop hands
 * back to the group through deliverCompleted. queue's monitor guards both lists;
 * keepAliveTicks (read as keepAliveTicks * 508619279) is guarded by lock.
 */
public class RequestWorker implements Runnable {
	static final LinkedQueue queue = new LinkedQueue();
	static final LinkedQueue completed = new LinkedQueue();
	static final Object lock = new Object();
	/**
	 * 0 is the state in which RequestGroup starts a worker; read and written only under lock.
	 */
	static int keepAliveTicks = 0;
	/** Where the frame sounds of the projectiles' animations are heard from (MovingEntity). */
	static final SoundOrigin registry = new SoundOrigin();

	@Override
	public void run() {
		process();
	}

	public void process() {
		LongKeyNode.runWorkerLoop(this);
	}

	/**
	 * Passes every finished read to its group as a non-immediate block, in the order read.
	 */
	static void deliverCompleted() {
		while (true) {
			PendingRequest request;
			// completed is unlinked under queue's monitor, the same lock the worker holds when it
			// adds finished reads.
			synchronized (queue) {
				request = (PendingRequest) completed.first();
				if (request == null) {
					return;
				}
				request.unlinkSelf();
			}
			// Handed over outside the lock, so the worker can go on while the group processes the
			// block.
			request.group.processBlock(request.source, request.index, request.data, false, (byte) 0);
		}
	}
}
