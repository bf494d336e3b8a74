package unnamed;

import java.util.ArrayDeque;

/**
 * Byte arrays handed back by buffers, kept by exact length (100, 5000 and 30000 bytes) for
 * ArrayFactory to hand out again. A released array must no longer be used by its old owner;
 * arrays of other lengths are left to the garbage collector.
 */
public class ArrayPool {
	static final int[] SIZES = {100, 5000, 30000};

	/**
	 * The limits bound what is held: 1000 * 100 + 250 * 5000 + 50 * 30000 = 2,850,000 bytes at
	 * most.
	 */
	static final int[] LIMITS = {1000, 250, 50};

	static final ArrayDeque<byte[]>[] FREE = newQueues();

	@SuppressWarnings("unchecked")
	static ArrayDeque<byte[]>[] newQueues() {
		ArrayDeque<byte[]>[] queues = new ArrayDeque[SIZES.length];
		for (int i = 0; i < queues.length; i++) {
			queues[i] = new ArrayDeque<>();
		}
		return queues;
	}

	/** The queue for arrays of exactly length bytes, or -1 when that length is not pooled. */
	static int bucket(int length) {
		for (int i = 0; i < SIZES.length; i++) {
			if (SIZES[i] == length) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * These methods are synchronized because buffers release and take from several threads. A null
	 * array throws.
	 */
	public static synchronized void release(byte[] array, int guard) {
		int bucket = bucket(array.length);
		if (bucket >= 0 && FREE[bucket].size() < LIMITS[bucket]) {
			// Past its limit an array is dropped. push and poll both use the front, so the last
			// array released is the first taken.
			FREE[bucket].push(array);
		}
	}

	/** A pooled array of exactly size bytes, or null when none is free. */
	static synchronized byte[] take(int size) {
		int bucket = bucket(size);
		// A size that is not pooled gives null, so ArrayFactory allocates a new array.
		return bucket < 0 ? null : FREE[bucket].poll();
	}
}
