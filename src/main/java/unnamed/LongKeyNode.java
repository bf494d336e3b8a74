/*
 * Linked entry keyed by a long, whose class also hosts a background loop that drains
 * RequestWorker.queue, plus small field readers. The loop peeks at the queue head under the queue
 * lock, does the store write or read outside that lock, then locks again to complete the request.
 * A keep-alive counter guarded by RequestWorker.lock decides when the thread ends.
 */
package unnamed;

public class LongKeyNode extends LinkedEntry {
	public long key;
	/** The value held under key (FriendManager.getLongValue). */
	long value;

	public static void runWorkerLoop(RequestWorker worker) {
		if (worker == null) {
			worker.process();
		}

		try {
			while (true) {
				PendingRequest request;
				synchronized (RequestWorker.queue) {
					request = (PendingRequest) RequestWorker.queue.peek();
				}

				if (request != null) {
					// type 0 writes the request's data, type 1 reads it back
					if (0 == request.type * -1312025255) {
						SectorStore.writeWithFallback(request.source, request.index, request.data, request.data.length,
								665812228);
						// Only the write path removes the request and notifies; the read path
						// instead appends the request, now holding the data it read, to
						// RequestWorker.completed.
						synchronized (RequestWorker.queue) {
							request.removeAndNotify();
						}
					} else if (request.type * -1312025255 == 1) {
						request.data = request.source.readEntryChecked(request.index, -1142684788);
						synchronized (RequestWorker.queue) {
							LinkedQueue.append(RequestWorker.completed, request);
						}
					}

					// A handled request resets keepAliveTicks to a fixed start value so the worker
					// keeps running while work arrives. A scaled count of 1 or less ends the loop
					// and wakes the threads waiting on lock.
					synchronized (RequestWorker.lock) {
						if (RequestWorker.keepAliveTicks * 508619279 <= 1) {
							RequestWorker.keepAliveTicks = 0;
							RequestWorker.lock.notifyAll();
							return;
						}

						RequestWorker.keepAliveTicks = 2125268663;
					}
				} else {
					// With nothing queued, the worker sleeps 100 ms per poll and steps the counter
					// by a fixed amount each time, so a run of idle polls brings it to the exit
					// check.
					Thread.sleep(100L);
					synchronized (RequestWorker.lock) {
						if (508619279 * RequestWorker.keepAliveTicks <= 1) {
							RequestWorker.keepAliveTicks = 0;
							RequestWorker.lock.notifyAll();
							return;
						}

						RequestWorker.keepAliveTicks -= 379503855;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including an interrupt during the sleep, is logged and ends the loop.
			ClientUtil.logClientError((String) null, e, (byte) 53);
		}
	}

	public static float getScaledValue(Camera angle) {
		return AngleMath.toFloat(angle.angle * 1379695375, 1196830319);
	}

	public static int getCount(MapElement element) {
		return element.mapElementId * 872689451;
	}

	public static boolean isReady(ReadyState state) {
		return state.ready;
	}

	public LongKeyNode(long key) {
		this.key = key;
	}
}
