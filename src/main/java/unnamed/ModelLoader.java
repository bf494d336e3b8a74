package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted work on one background thread, in the order it was submitted.
 */
public class ModelLoader {

	/**
	 * A daemon thread, so queued work never keeps the JVM alive. With a single thread, two tasks
	 * never run at once.
	 */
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
	 * The key of the script for id that applies whatever the sub-id or group: id with -2 above its
	 * low byte (id + (subId << 8) keys a sub-id, EventQueue2.packKey a group, with -3 and below).
	 */
	static int defaultKey(int id, byte guard) {
		// -2 << 8 is -512, so id 5 gives -507.
		return id + (-2 << 8);
	}

	/**
	 * The local player, or null before there is one.
	 */
	static Npc findTarget(int guard) {
		return EntityManager.localPlayer;
	}

	/**
	 * Throws IllegalStateException once the loader no longer takes work.
	 */
	void validate() {
		// Once the executor is shut down, submit would be rejected; this check fails first with
		// IllegalStateException instead.
		if (this.worker.isShutdown()) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Decodes keyframe animation id (a group of keyframes) with the skeleton its first two bytes
	 * name (a group of skeletons), or gives null while either has not arrived.
	 */
	static ByteStream load(Archive2 keyframes, Archive2 skeletons, int id, int guard) {
		byte[] data = Archive2.readFile(keyframes, id, 0);
		if (data == null) {
			return null;
		}
		// The first two bytes are big-endian: 0x01 0x02 name skeleton 258.
		int skeletonId = (data[0] & 0xff) << 8 | data[1] & 0xff;
		byte[] skeletonData = Archive2.readFile(skeletons, skeletonId, 0);
		if (skeletonData == null) {
			return null;
		}
		// Built only once both groups are present. Null means the caller tries again later.
		return new ByteStream(data, new AnimationSet(skeletonId, skeletonData));
	}
	/** The local player; null before the first player update. */
	static Npc getLocalPlayer(int guard) {
		return EntityManager.localPlayer;
	}
}
