package unnamed;

/**
 * Holds the disk worker's thread, the last one RequestGroup started.
 */
public class WorkerHolder {
	static Thread workerThread;
}
