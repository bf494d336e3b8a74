/*
 * Tracks one archive group: an index block read from secondarySource and per-entry data blocks
 * read from source, with the ResourceStore as the fallback for anything missing or invalid. An
 * index block must match expectedCrc over its packed bytes, carry a format byte from 5 to 7 and
 * match expectedVersion before it is decoded. After that, a read request is queued on the shared
 * RequestWorker queue for each entry that has files. Entry blocks are checked against groupCrcs
 * and groupVersions through a version trailer, and loadedFlags records which entries passed.
 * Writes are queued as type 0 requests, and lookups scan that same queue for pending bytes before
 * reading the SectorStore. Completion figures combine groupData, loadedFlags and
 * store.progressFor.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * Keeps an archive's index and data blocks in step with a local SectorStore and a ResourceStore.
 * Local reads and writes go through the shared RequestWorker queue, and misses are requested from
 * the loader.
 */
public class RequestGroup extends Archive2 {

	/**
	 * True only when the state product equals 1; isFinished, isLoaded, isSettled, hasFinishedFlag
	 * and isFinishedStatic apply the same test.
	 */
	public boolean isComplete() {
		return 1 == state * 1031852869;
	}

	/**
	 * Averages getBlockCompletion over the entries whose file count is positive, weighting each at
	 * 100; entries with no files are left out. For example, three populated entries at 100, 50 and
	 * 0 give 100 * 150 / 300 = 50.
	 */
	public int computeCompletion(int progress) {
		try {
			int allSize = 0;
			int corSize = 0;
			for (int i = 0; i < groupData.length; i++) {
				if (progress >= -1370204663)
					throw new IllegalStateException();
				if (groupFileCounts[i] > 0) {
					if (progress >= -1370204663)
						throw new IllegalStateException();
					allSize += 100;
					int p = getBlockCompletion(i, -1795423275);
					corSize += p;
				}
			}
			// With no populated entries there is nothing to wait for, so this reports full
			// completion instead of dividing by zero.
			if (0 == allSize) {
				if (progress >= -1370204663)
					throw new IllegalStateException();
				return 100;
			}
			return 100 * corSize / allSize;
		} catch (RuntimeException runtimeexception) {
			// As in the other wrapped methods, a failure is rethrown through ErrorWrapper tagged
			// with a short method label.
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.ay(" + ')');
		}
	}

	/**
	 * Rebuilds loadedFlags and re-queues reads for the populated entries; processBlock calls this
	 * right after a new index has been decoded.
	 */
	public void resetState() {
		initializeRequests(this, -1610851517);
	}

	/**
	 * When a local source exists and the entry is already flagged, the block comes from a pending
	 * write still on the worker queue, or else from the SectorStore, and is validated by
	 * processBlock with immediate set so it lands in groupData. In every other case the entry is
	 * requested from the ResourceStore with its expected CRC from groupCrcs.
	 */
	@Override
	void prefetchWithPriority(int index, int idleWhile) {
		try {

			if (null != this.source && null != loadedFlags
					&& loadedFlags[index]) {
				if (idleWhile >= 1284385685)
					throw new IllegalStateException();
				SectorStore loadSource = this.source;
				byte[] data = null;
				// The walk holds the queue's monitor, the same lock every append site takes, so
				// the list cannot change while it is being scanned.
				synchronized (RequestWorker.queue) {
					for (PendingRequest request = ((PendingRequest) RequestWorker.queue
							.first()); request != null; request = ((PendingRequest) LinkedQueue
							.next(RequestWorker.queue))) {
						if (idleWhile >= 1284385685)
							throw new IllegalStateException();
						if (request.index == index) {
							if (idleWhile >= 1284385685)
								return;
							if (request.source == loadSource) {
								if (idleWhile >= 1284385685)
									throw new IllegalStateException();
								// Only requests of type 0, the kind the write paths create, carry
								// block bytes. Taking them here means bytes still waiting to be
								// written are used in place of an older copy on disk.
								if (((request.type * -1312025255)) == 0) {
									if (idleWhile >= 1284385685)
										throw new IllegalStateException();
									data = request.data;
									break;
								}
							}
						}
					}
				}
				// The queued bytes are preferred over readEntryChecked, since the store may not
				// yet hold them.
				if (data != null) {
					if (idleWhile >= 1284385685)
						return;
					this.processBlock(loadSource, index,
							data, true, (byte) 9);
				} else
					this.processBlock(loadSource, index,
							loadSource.readEntryChecked(index, -1142684788), true,
							(byte) 67);
			} else
				ResourceStore.insertEntry(this.store, this,
						groupId * -169317867, index, groupCrcs[index], (byte) 4,
						true, -1536139829);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.ab(" + ')');
		}
	}

	/**
	 * Puts this instance in client.requestGroups under the raw groupId, and only for ids 0 to 22;
	 * any other id leaves the array untouched.
	 */
	public void register(SectorStore loadSource, SectorStore indexSource,
			ResourceStore loader, int groupId, boolean indexed,
			boolean timeSensitive, boolean blockingMode) {
		if (groupId >= 0 && groupId < 23)
			client.requestGroups[groupId] = this;
	}

	/**
	 * Cuts every decoded index array to length zero, so the completion loops over groupData find
	 * no entries; loadedFlags keeps its old length. clearArrays does the same without the
	 * wrapping.
	 */
	void resetBuffers(byte idleWhile) {
		try {
			state = 1379634970;
			groupIds = new int[0];
			groupCrcs = new int[0];
			groupVersions = new int[0];
			groupFileCounts = new int[0];
			fileIds = new int[0][];
			groupData = new Object[0];
			fileData = new Object[0][];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.ag(" + ')');
		}
	}

	/**
	 * Unpacks a stored container through ByteCodec; processBlock uses this on an index block only
	 * to read its header.
	 */
	public static byte[] decodeBytes(byte[] data) {
		return ByteCodec.unpack(data, (byte) 27);
	}

	/**
	 * Clears the map icon cache held by MapElement and touches no state of this group.
	 */
	public static void flushSystem(int idleWhile) {
		try {
			LruCache.clear(MapElement.iconCache);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.af(" + ')');
		}
	}

	/**
	 * Returns 100 when the state product is 1, or when partialLoad is set and the product is 2.
	 * Otherwise it returns 99 once groupData is non-null. Failing that, it returns the store's
	 * progress for this group within the configured index, capped at 99, so 100 is reached only
	 * through the state test.
	 */
	public int getAvailability(int idleWhile) {
		try {
			if (state * 1031852869 != 1) {
				if (idleWhile == -2329933)
					throw new IllegalStateException();
				if (!partialLoad || 2 != state * 1031852869) {
					if (groupData != null) {
						if (idleWhile == -2329933)
							throw new IllegalStateException();
						return 99;
					}
					int completion = store.progressFor(
							(ClientConfig.current.indexId) * 1060637953, groupId
									* -169317867, -1779850424);
					if (completion >= 100) {
						if (idleWhile == -2329933)
							throw new IllegalStateException();
						completion = 99;
					}
					return completion;
				}
				if (idleWhile == -2329933)
					throw new IllegalStateException();
			}
			return 100;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.af(" + ')');
		}
	}

	/**
	 * Uses the same loop as computeCompletion; only the constant applied to corSize and the value
	 * returned when no entry is populated differ.
	 */
	public int getWeightedCompletion() {
		int allSize = 0;
		int corSize = 0;
		for (int i = 0; i < groupData.length; i++) {
			if (groupFileCounts[i] > 0) {
				allSize += 100;
				int p = getBlockCompletion(i, -1338221037);
				corSize += p;
			}
		}
		if (0 == allSize)
			return 1965985208;
		return (-1333453745 * corSize) / allSize;
	}

	/**
	 * With emptyBlock set, blockData is taken as the group's index. It is refused once the state
	 * product is 1; otherwise it is queued as a write to secondarySource under the group id,
	 * decoded, and the entry reads are re-queued. Without emptyBlock, the entry's version is
	 * stamped into the block's last four bytes, the block is queued as a write to source and
	 * flagged loaded, and it is kept in groupData when cache is set.
	 */
	void storeBlock(int index, byte[] blockData, boolean emptyBlock,
			boolean cache, int idleWhile) {
		try {
			if (emptyBlock) {
				if (idleWhile == 685517991)
					return;
				// The index cannot be replaced once the group has reached its finished state.
				if (1 == state * 1031852869) {
					if (idleWhile == 685517991)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				if (this.secondarySource != null) {
					if (idleWhile == 685517991)
						return;
					int group_ID = -169317867 * groupId;
					SectorStore xyzSource = this.secondarySource;

					// request
					PendingRequest request = new PendingRequest();
					// Type 0 marks a write; the prefetch and expected-checksum methods reuse
					// pending bytes only from requests of this type.
					request.type = 0;
					request.index = group_ID;
					request.data = blockData;
					request.source = xyzSource;
					synchronized (RequestWorker.queue) {
						LinkedQueue.append(RequestWorker.queue, request);
					}

					// A new daemon RequestWorker thread is created only when the keepAliveTicks
					// product is zero. The counter is reset after every enqueue, whether or not a
					// thread was started.
					synchronized (RequestWorker.lock) {
						if (0 == 508619279 * RequestWorker.keepAliveTicks) {
							if (idleWhile == 685517991)
								throw new IllegalStateException();
							WorkerHolder.workerThread = new Thread(
									new RequestWorker());
							client.onWorkerStarted(-1);
							WorkerHolder.workerThread.setDaemon(true);
							WorkerHolder.workerThread.start();
							WorkerHolder.workerThread.setPriority(5);
						}
						RequestWorker.keepAliveTicks = 69046312;
					}

				}
				// The index is decoded only after its write is queued; initializeRequests then
				// sizes loadedFlags to the new groupData.
				decodeIndex(blockData, 1479807699);
				initializeRequests(this, -3211026);
			} else {
				// Writes the entry's version big-endian into the last four bytes of the caller's
				// array, overwriting them; processBlock reads this trailer back. Version
				// 0x0102012C, for example, leaves the tail 01 02 01 2C.
				blockData[blockData.length - 4] = (byte) (groupVersions[index] >> 24);
				blockData[blockData.length - 3] = (byte) (groupVersions[index] >> 16);
				blockData[blockData.length - 2] = (byte) (groupVersions[index] >> 8);
				blockData[blockData.length - 1] = (byte) groupVersions[index];
				if (null != this.source) {
					SectorStore loadSource = this.source;

					// request
					PendingRequest request = new PendingRequest();
					request.type = 0;
					request.index = index;
					request.data = blockData;
					request.source = loadSource;
					synchronized (RequestWorker.queue) {
						LinkedQueue.append(RequestWorker.queue, request);
					}

					synchronized (RequestWorker.lock) {
						if (0 == 508619279 * RequestWorker.keepAliveTicks) {
							if (idleWhile == 685517991)
								throw new IllegalStateException();
							WorkerHolder.workerThread = new Thread(
									new RequestWorker());
							client.onWorkerStarted(-1);
							WorkerHolder.workerThread.setDaemon(true);
							WorkerHolder.workerThread.start();
							WorkerHolder.workerThread.setPriority(5);
						}
						RequestWorker.keepAliveTicks = 69046312;
					}

					// The flag is set as soon as the write is queued, so getBlockCompletion
					// reports 100 for this entry immediately.
					loadedFlags[index] = true;
				}
				if (cache) {
					if (idleWhile == 685517991)
						throw new IllegalStateException();
					// ByteSource.wrap is called with false here, unlike processBlock, which goes
					// through wrapLargeBytes.
					groupData[index] = ByteSource.wrap(blockData, false);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "vp.ax("
					+ ')');
		}
	}

	/**
	 * Returns 100 when the block is held in groupData or flagged in loadedFlags, and otherwise the
	 * store's progress for this entry.
	 */
	public int getBlockCompletion(int index, int idleWhile) {
		try {
			if (null != groupData[index]) {
				if (idleWhile >= -324749371)
					throw new IllegalStateException();
				return 100;
			}
			if (loadedFlags[index]) {
				if (idleWhile >= -324749371)
					throw new IllegalStateException();
				return 100;
			}
			return store.progressFor(groupId * -169317867, index, -1779850424);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.ao(" + ')');
		}
	}

	/**
	 * Reads loadedFlags only, so an entry that was queued for writing or passed validation counts
	 * whether or not its bytes are held in groupData.
	 */
	public boolean isBlockReady(int index, int idleWhile) {
		try {
			return loadedFlags[index];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.al(" + ')');
		}
	}

	/**
	 * Calls removeNodeStatic for this group's entry with byte argument 1; requestRetry,
	 * requestLoad and requestRefresh make the same call.
	 */
	public static void sendRequest(RequestGroup target,
			int index, int idleWhile) {
		if (target == null)
			target.requestRetry(index, index);
		try {
			ResourceStore.removeNodeStatic(target.store,
					-169317867 * target.groupId, index, (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.ae(" + ')');
		}
	}

	/**
	 * Gives the same result as getAvailability, without the error wrapping.
	 */
	public int isLoadedPercent() {
		if (state * 1031852869 != 1
				&& (!partialLoad || 2 != state * 1031852869)) {
			if (groupData != null)
				return 99;
			int completion = store.progressFor((ClientConfig.current.indexId)
					* 1060637953, groupId * -169317867, -1779850424);
			if (completion >= 100)
				completion = 99;
			return completion;
		}
		return 100;
	}

	/**
	 * Arrays longer than 136 bytes are handed to a new SoftByteRef through writeBytes, shorter
	 * arrays are returned as they are, and null stays null. A 137-byte block therefore becomes a
	 * SoftByteRef, while a 136-byte block stays a plain array.
	 */
	public static Object wrapLargeBytes(byte[] data, boolean big) {
		if (data == null)
			return null;
		if (data.length > 136) {
			SoftByteRef ref = new SoftByteRef();
			ref.writeBytes(data, 0);
			return ref;
		}
		return data;
	}

	public boolean isFinished() {
		return 1 == state * 1031852869;
	}

	public boolean isLoaded() {
		return 1 == state * 1031852869;
	}

	static final int LIMIT = 200;
	/**
	 * Set once in the static block from the class's desired assertion status; it gates the
	 * already-cached check in processBlock.
	 */
	private static final boolean assertionsDisabled;
	static final int STATE_PARTIAL = 2;
	/**
	 * A single CRC32 shared by all instances; processBlock holds its monitor around each reset,
	 * update and read.
	 */
	static CRC32 crc = new CRC32();
	boolean keepData = false;
	/**
	 * Local store for entry blocks. When it is null, initializeRequests queues no reads, and the
	 * prefetch methods go to the ResourceStore.
	 */
	SectorStore source;
	static final byte DEFAULT_TYPE = 4;
	/**
	 * Local store holding this group's index block under the group id; blocks coming from it are
	 * handled as the index.
	 */
	SectorStore secondarySource;
	/**
	 * Held as a product; getGroupId gives the plain id used for store lookups and requests.
	 */
	int groupId;
	/**
	 * Compared through a product: 1 is the finished state that the is* methods report, and 2 also
	 * counts as done for the percentage methods when partialLoad is set.
	 */
	volatile int state;
	/**
	 * Taken from blockingMode; when set, a failed entry is re-requested even on a non-immediate
	 * load.
	 */
	boolean reportErrors;
	boolean partialLoad = false;
	/**
	 * An index block must match this CRC and expectedVersion before it is decoded; both are set by
	 * setExpectedChecksum and its variants.
	 */
	int expectedCrc;
	int expectedVersion;
	/**
	 * Names the last entry queued by initializeRequests; a non-immediate arrival of that entry
	 * moves the group to its final state.
	 */
	int pendingIndex;
	ResourceStore store;
	/**
	 * One flag per groupData slot, created by initializeRequests; a flag is true once its block
	 * has passed validation or has been queued for writing.
	 */
	volatile boolean[] loadedFlags;
	public static ModelArchive sharedInstance;
	static final int CAPACITY = 200;
	static {
		assertionsDisabled = !RequestGroup.class.desiredAssertionStatus();
	}

	/**
	 * Does the same queue-then-store lookup as prefetchWithPriority; prefetchLazy and
	 * prefetchBackground differ from it only in the byte passed to processBlock and the last
	 * insertEntry argument.
	 */
	@Override
	void prefetchUrgent(int index) {

		if (null != this.source && null != loadedFlags && loadedFlags[index]) {
			SectorStore loadSource = this.source;
			byte[] data = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest request = ((PendingRequest) RequestWorker.queue
						.first()); request != null; request = ((PendingRequest) LinkedQueue
						.next(RequestWorker.queue))) {
					if (request.index == index
							&& request.source == loadSource
							&& ((request.type * -1312025255)) == 0) {
						data = request.data;
						break;
					}
				}
			}
			if (data != null) {
				this.processBlock(loadSource, index,
						data, true, (byte) 99);
			} else
				this.processBlock(loadSource, index,
						loadSource.readEntryChecked(index, -1142684788), true,
						(byte) 93);
		} else
			ResourceStore.insertEntry(this.store, this, groupId * -169317867,
					index, groupCrcs[index], (byte) 4, true, -571323226);
	}

	@Override
	void prefetchLazy(int index) {

		if (null != this.source && null != loadedFlags && loadedFlags[index]) {
			SectorStore loadSource = this.source;
			byte[] data = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest request = ((PendingRequest) RequestWorker.queue
						.first()); request != null; request = ((PendingRequest) LinkedQueue
						.next(RequestWorker.queue))) {
					if (request.index == index
							&& request.source == loadSource
							&& 0 == (request.type * -1312025255)) {
						data = request.data;
						break;
					}
				}
			}
			if (data != null) {
				this.processBlock(loadSource, index,
						data, true, (byte) 16);
			} else
				this.processBlock(loadSource, index,
						loadSource.readEntryChecked(index, -1142684788), true,
						(byte) 27);
		} else
			ResourceStore.insertEntry(this.store, this, groupId * -169317867,
					index, groupCrcs[index], (byte) 4, true, -587411731);
	}

	/**
	 * Static form of hasFinishedFlag for the given group.
	 */
	public static boolean isFinishedStatic(RequestGroup target,
			byte idleWhile) {
		if (target == null)
			return target.hasFinishedFlag(idleWhile);
		try {
			return 1 == target.state * 1031852869;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.az(" + ')');
		}
	}

	@Override
	void prefetchBackground(int index) {

		if (null != this.source && null != loadedFlags && loadedFlags[index]) {
			SectorStore loadSource = this.source;
			byte[] data = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest request = ((PendingRequest) RequestWorker.queue
						.first()); request != null; request = ((PendingRequest) LinkedQueue
						.next(RequestWorker.queue))) {
					if (request.index == index
							&& request.source == loadSource
							&& 0 == (request.type * -1312025255)) {
						data = request.data;
						break;
					}
				}
			}
			if (data != null) {
				this.processBlock(loadSource, index,
						data, true, (byte) 120);
			} else
				this.processBlock(loadSource, index,
						loadSource.readEntryChecked(index, -1142684788), true,
						(byte) 120);
		} else
			ResourceStore.insertEntry(this.store, this, groupId * -169317867,
					index, groupCrcs[index], (byte) 4, true, -367119212);
	}

	/**
	 * Delegates to ArrayUtil.copy and returns its result unchanged.
	 */
	public static int copyBytes(byte[] src, int srcOffset,
			byte[] dest, int destOffset, int length) {
		return ArrayUtil.copy(src, srcOffset, dest, destOffset,
				length);
	}

	public int getCompletionPercent() {
		if (state * 1031852869 != 1
				&& (!partialLoad || 2 != state * 1031852869)) {
			if (groupData != null)
				return 99;
			int completion = store.progressFor((ClientConfig.current.indexId)
					* 1060637953, groupId * -169317867, -1779850424);
			if (completion >= 100)
				completion = 99;
			return completion;
		}
		return 100;
	}

	public int getProgressPercent() {
		if (state * 1031852869 != 1
				&& (!partialLoad || 2 != state * 1031852869)) {
			if (groupData != null)
				return 99;
			int completion = store.progressFor((ClientConfig.current.indexId)
					* 1060637953, groupId * -169317867, -1779850424);
			if (completion >= 100)
				completion = 99;
			return completion;
		}
		return 100;
	}

	/**
	 * Stores the sources and flags, registers with the loader through storeNode under the plain
	 * group id, and then lists itself in client.requestGroups. The instance is therefore reachable
	 * from both places before the constructor returns.
	 */
	public RequestGroup(SectorStore loadSource, SectorStore indexSource,
			ResourceStore loader, int groupId, boolean indexed,
			boolean timeSensitive, boolean blockingMode,
			boolean bigRef,
			boolean keepRaw) {
		super(indexed, timeSensitive);
		this.state = 0;
		this.reportErrors = false;
		this.pendingIndex = -1916962393;
		this.source = loadSource;
		this.secondarySource = indexSource;
		// Only the product is kept; register below still receives the raw groupId.
		this.groupId = groupId * -50391747;
		this.reportErrors = blockingMode;
		this.partialLoad = bigRef;
		this.keepData = keepRaw;
		this.store = loader;
		this.store.storeNode(this, -169317867 * this.groupId, 2124696322);
		register(loadSource, indexSource, loader, groupId, indexed,
				timeSensitive, blockingMode);
	}

	/**
	 * Creates loadedFlags sized to groupData, all false. Without a local source, state is set
	 * straight to the value processBlock writes on completion. Otherwise, each entry with files
	 * gets a read request on the worker queue.
	 */
	public static void initializeRequests(RequestGroup target,
			int idleWhile) {
		if (target == null) {
			target.initPendingRequests(idleWhile);
			return;
		}
		try {

			target.loadedFlags = new boolean[target.groupData.length];
			for (int i = 0; i < target.loadedFlags.length; i++) {
				if (idleWhile >= 16777215)
					throw new IllegalStateException();
				target.loadedFlags[i] = false;
			}

			// nothing available
			if (null == target.source) {
				if (idleWhile >= 16777215)
					throw new IllegalStateException();
				target.state = 689817485;
				return;
			}

			// send requests for existing blocks
			target.pendingIndex = -1916962393;
			// pendingIndex is reset before this loop and overwritten for each queued entry, so
			// afterwards it names the last one; the test below decides from it whether the group
			// is finished already.
			for (int i = 0; i < target.loadedFlags.length; i++) {
				if (target.groupFileCounts[i] > 0) {
					if (idleWhile >= 16777215)
						throw new IllegalStateException();
					SectorStore xyzSource = target.source;
					RequestGroup group = target;

					// request
					PendingRequest request = new PendingRequest();
					// A nonzero type marks a read; the queue scans in the prefetch methods skip
					// such requests because they match only type 0.
					request.type = 11068137;
					request.index = i;
					request.source = xyzSource;
					request.group = group;
					synchronized (RequestWorker.queue) {
						LinkedQueue.append(RequestWorker.queue, request);
					}

					synchronized (RequestWorker.lock) {
						if (0 == 508619279 * RequestWorker.keepAliveTicks) {
							WorkerHolder.workerThread = new Thread(
									new RequestWorker());
							client.onWorkerStarted(-1);
							WorkerHolder.workerThread.setDaemon(true);
							WorkerHolder.workerThread.start();
							WorkerHolder.workerThread.setPriority(5);
						}
						RequestWorker.keepAliveTicks = 69046312;
					}

					target.pendingIndex = i * 1916962393;
				}
			}

			if (-1 == 929849833 * target.pendingIndex) {
				if (idleWhile >= 16777215)
					throw new IllegalStateException();
				target.state = 689817485;
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.aa(" + ')');
		}
	}

	/**
	 * Static counterpart of setExpectedChecksum. It records the expected CRC and version, then
	 * validates the index from a pending write or from secondarySource, or requests it from the
	 * ResourceStore when there is no secondary store.
	 */
	public static void configureStatic(RequestGroup target,
			int crcValue, int version) {
		if (target == null) {
			target.requestDefault(crcValue);
			return;
		}
		target.expectedCrc = crcValue * -1493060365;
		target.expectedVersion = version * 376657241;
		if (target.secondarySource != null) {
			int grpId = target.groupId * 1618452037;
			SectorStore loadSource = target.secondarySource;
			RequestGroup requestGroup = target;
			byte[] reference = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest node = (PendingRequest) RequestWorker.queue
						.first(); null != node; node = (PendingRequest) LinkedQueue
						.next(RequestWorker.queue)) {
					if (node.index == grpId
							&& node.source == loadSource
							&& 0 == ((node.type * -1312025255))) {
						reference = node.data;
						break;
					}
				}
			}
			if (null != reference) {
				requestGroup.processBlock(loadSource, grpId,
						reference, true, (byte) 112);
			} else
				requestGroup.processBlock(loadSource, grpId,
						loadSource.readEntryChecked(grpId, -1142684788), true, (byte) 6);
		} else
			ResourceStore.insertEntry(
					target.store,
					target,
					(ClientConfig.current.indexId) * -1661953164,
					target.groupId * -722774945,
					target.expectedCrc * -2057620979,
					(byte) 0, true, -1183449495);
	}

	/**
	 * Same as computeCompletion, without the error wrapping.
	 */
	public int getAverageCompletion() {
		int allSize = 0;
		int corSize = 0;
		for (int i = 0; i < groupData.length; i++) {
			if (groupFileCounts[i] > 0) {
				allSize += 100;
				int p = getBlockCompletion(i, -1943569917);
				corSize += p;
			}
		}
		if (0 == allSize)
			return 100;
		return 100 * corSize / allSize;
	}

	/**
	 * Same loop as computeCompletion, with a different constant applied to corSize and a different
	 * value returned when nothing is populated.
	 */
	public int getAverageCompletionRaw() {
		int allSize = 0;
		int corSize = 0;
		for (int i = 0; i < groupData.length; i++) {
			if (groupFileCounts[i] > 0) {
				allSize += 100;
				int p = getBlockCompletion(i, -774554380);
				corSize += p;
			}
		}
		if (0 == allSize)
			return -2011217011;
		return 756422341 * corSize / allSize;
	}

	/**
	 * Receives the packed index block as stored; processBlock passes the original bytes, not the
	 * unpacked copy it read the header from.
	 */
	public void storeRawBytes(byte[] payload) {
		decodeIndex(payload, 1479807699);
	}

	public void requestRetry(int index, int idleWhile) {
		try {
			ResourceStore.removeNodeStatic(store, -169317867 * groupId, index,
					(byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.ae(" + ')');
		}
	}

	/**
	 * True when getGroupData returns a non-null value for the entry.
	 */
	public boolean hasBlockAt(int index, int idleWhile) {
		try {
			boolean present;
			if (null != getGroupData(index, -1777905122)) {
				if (idleWhile != 1100671196)
					throw new IllegalStateException();
				present = true;
			} else
				present = false;
			return present;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.aj(" + ')');
		}
	}

	/**
	 * Instance form of initializeRequests with the same steps, applied to this group.
	 */
	void initPendingRequests(int idleWhile) {
		try {
			loadedFlags = new boolean[groupData.length];
			for (int i = 0; i < loadedFlags.length; i++) {
				if (idleWhile >= 16777215)
					throw new IllegalStateException();
				loadedFlags[i] = false;
			}
			if (null == source) {
				if (idleWhile >= 16777215)
					throw new IllegalStateException();
				state = 689817485;
				return;
			}
			pendingIndex = -1916962393;
			for (int i = 0; i < loadedFlags.length; i++) {
				if (groupFileCounts[i] > 0) {
					if (idleWhile >= 16777215)
						throw new IllegalStateException();
					SectorStore xyzSource = this.source;
					PendingRequest request = new PendingRequest();
					request.type = 11068137;
					request.index = i;
					request.source = xyzSource;
					request.group = this;
					synchronized (RequestWorker.queue) {
						LinkedQueue.append(RequestWorker.queue, request);
					}

					synchronized (RequestWorker.lock) {
						if (0 == 508619279 * RequestWorker.keepAliveTicks) {
							WorkerHolder.workerThread = new Thread(
									new RequestWorker());
							client.onWorkerStarted(-1);
							WorkerHolder.workerThread.setDaemon(true);
							WorkerHolder.workerThread.start();
							WorkerHolder.workerThread.setPriority(5);
						}
						RequestWorker.keepAliveTicks = 69046312;
					}

					pendingIndex = i * 1916962393;
				}
			}
			if (-1 == 929849833 * pendingIndex) {
				if (idleWhile >= 16777215)
					throw new IllegalStateException();
				state = 689817485;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.aa(" + ')');
		}
	}

	public static boolean hasBlockStatic(RequestGroup target,
			int index, int idleWhile) {
		if (target == null)
			return target.hasBlockAt(index, index);
		try {
			boolean present;
			if (null != target.getGroupData(index, -1777905122)) {
				if (idleWhile != 1100671196)
					throw new IllegalStateException();
				present = true;
			} else
				present = false;
			return present;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.aj(" + ')');
		}
	}

	/**
	 * Same state test as isComplete, wrapped for error reporting.
	 */
	public boolean hasFinishedFlag(byte idleWhile) {
		try {
			return 1 == state * 1031852869;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.az(" + ')');
		}
	}

	public void requestLoad(int index) {
		ResourceStore
				.removeNodeStatic(this.store, groupId * -169317867, index,
						(byte) 1);
	}

	public void requestRefresh(int index) {
		ResourceStore
				.removeNodeStatic(this.store, groupId * -169317867, index,
						(byte) 1);
	}

	/**
	 * Records the CRC and version an index must match, then loads the index. Bytes from a pending
	 * type 0 write to secondarySource under the group id are preferred, then the stored entry;
	 * either one goes through processBlock. Without a secondary store, the index is requested from
	 * the ResourceStore with the expected CRC and byte argument 0.
	 */
	void setExpectedChecksum(int crcValue, int version,
			int idleWhile) {
		try {
			expectedCrc = crcValue * -1493060365;
			expectedVersion = version * 376657241;

			if (this.secondarySource != null) {
				if (idleWhile >= -1055295741)
					throw new IllegalStateException();
				// Same product getGroupId returns, so the queue match and the store read use the
				// plain id.
				int grpId = groupId * -169317867;
				SectorStore loadSource = this.secondarySource;
				byte[] reference = null;
				synchronized (RequestWorker.queue) {
					for (PendingRequest node = (PendingRequest) RequestWorker.queue
							.first(); null != node; node = (PendingRequest) LinkedQueue
							.next(RequestWorker.queue)) {
						if (node.index == grpId) {
							if (idleWhile >= -1055295741)
								throw new IllegalStateException();
							if (node.source == loadSource) {
								if (idleWhile >= -1055295741)
									throw new IllegalStateException();
								if (0 == ((node.type * -1312025255))) {
									reference = node.data;
									break;
								}
							}
						}
					}
				}
				if (null != reference) {
					if (idleWhile >= -1055295741)
						throw new IllegalStateException();
					this.processBlock(loadSource, grpId,
							reference, true, (byte) 48);
				} else
					this.processBlock(loadSource, grpId,
							loadSource.readEntryChecked(grpId, -1142684788), true,
							(byte) 23);
			} else
				ResourceStore.insertEntry(this.store, this,
						(ClientConfig.current.indexId) * 1060637953, groupId * -169317867,
						expectedCrc * 1694139451, (byte) 0, true, -843457140);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"vp.as(" + ')');
		}
	}

	/**
	 * Plain group id, used for queue matching, store reads and requests.
	 */
	public int getGroupId() {
		return -169317867 * groupId;
	}

	public boolean isSettled() {
		return 1 == state * 1031852869;
	}

	/**
	 * Same as resetBuffers, without the error wrapping.
	 */
	void clearArrays() {
		state = 1379634970;
		groupIds = new int[0];
		groupCrcs = new int[0];
		groupVersions = new int[0];
		groupFileCounts = new int[0];
		fileIds = new int[0][];
		groupData = new Object[0];
		fileData = new Object[0][];
	}

	/**
	 * Same steps as setExpectedChecksum, without the error wrapping.
	 */
	void updateExpected(int crcValue, int version) {
		expectedCrc = crcValue * -1493060365;
		expectedVersion = version * 376657241;

		if (this.secondarySource != null) {
			int grpId = groupId * -169317867;
			SectorStore loadSource = this.secondarySource;
			byte[] reference = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest node = (PendingRequest) RequestWorker.queue
						.first(); null != node; node = (PendingRequest) LinkedQueue
						.next(RequestWorker.queue)) {
					if (node.index == grpId && node.source == loadSource
							&& 0 == ((node.type * -1312025255))) {
						reference = node.data;
						break;
					}
				}
			}
			if (null != reference) {
				this.processBlock(loadSource, grpId,
						reference, true, (byte) 106);
			} else
				this.processBlock(loadSource, grpId,
						loadSource.readEntryChecked(grpId, -1142684788), true, (byte) 11);
		} else
			ResourceStore.insertEntry(this.store, this,
					(ClientConfig.current.indexId) * 1060637953, groupId * -169317867,
					expectedCrc * 1694139451, (byte) 0, true, -1028318273);
	}

	/**
	 * Forwards to sendRequest for this group.
	 */
	public void requestDefault(int index) {
		sendRequest(this, index, -161570027);
	}

	/**
	 * Same as updateExpected apart from the bytes passed to processBlock and the last insertEntry
	 * argument.
	 */
	void updateExpectedLegacy(int crcValue, int version) {
		expectedCrc = crcValue * -1493060365;
		expectedVersion = version * 376657241;

		if (this.secondarySource != null) {
			int grpId = groupId * -169317867;
			SectorStore loadSource = this.secondarySource;
			byte[] reference = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest node = (PendingRequest) RequestWorker.queue
						.first(); null != node; node = (PendingRequest) LinkedQueue
						.next(RequestWorker.queue)) {
					if (node.index == grpId && node.source == loadSource
							&& 0 == ((node.type * -1312025255))) {
						reference = node.data;
						break;
					}
				}
			}
			if (null != reference) {
				this.processBlock(loadSource, grpId,
						reference, true, (byte) 90);
			} else
				this.processBlock(loadSource, grpId,
						loadSource.readEntryChecked(grpId, -1142684788), true, (byte) 11);
		} else
			ResourceStore.insertEntry(this.store, this,
					(ClientConfig.current.indexId) * 1060637953, groupId * -169317867,
					expectedCrc * 1694139451, (byte) 0, true, -485351830);
	}

	/**
	 * Follows the setExpectedChecksum steps, but uses other multipliers for expectedCrc,
	 * expectedVersion, the lookup id, the type test and the insertEntry arguments.
	 */
	void updateExpectedScaled(int crcValue, int version) {
		expectedCrc = crcValue * -411187916;
		expectedVersion = version * -2113858107;

		if (this.secondarySource != null) {
			int grpId = groupId * 31712364;
			SectorStore loadSource = this.secondarySource;
			byte[] reference = null;
			synchronized (RequestWorker.queue) {
				for (PendingRequest node = (PendingRequest) RequestWorker.queue
						.first(); null != node; node = (PendingRequest) LinkedQueue
						.next(RequestWorker.queue)) {
					if (node.index == grpId && node.source == loadSource
							&& 0 == ((node.type * -917611729))) {
						reference = node.data;
						break;
					}
				}
			}
			if (null != reference) {
				this.processBlock(loadSource, grpId,
						reference, true, (byte) 31);
			} else
				this.processBlock(loadSource, grpId,
						loadSource.readEntryChecked(grpId, -1142684788), true, (byte) 73);
		} else
			ResourceStore.insertEntry(this.store, this,
					(ClientConfig.current.indexId) * 1295346181, groupId * -169317867,
					expectedCrc * 594987468, (byte) 0,
					true, -1675479739);
	}

	/**
	 * Same as storeBlock, but with no client.onWorkerStarted call when a worker thread starts and
	 * no error wrapping.
	 */
	void writeBlock(int index, byte[] blockData, boolean emptyBlock, boolean cache) {

		if (emptyBlock) {
			if (1 == state * 1031852869)
				throw new RuntimeException();
			if (this.secondarySource != null) {
				int group_ID = -169317867 * groupId;
				SectorStore xyzSource = this.secondarySource;

				// request
				PendingRequest request = new PendingRequest();
				request.type = 0;
				request.index = group_ID;
				request.data = blockData;
				request.source = xyzSource;
				synchronized (RequestWorker.queue) {
					LinkedQueue.append(RequestWorker.queue, request);
				}

				synchronized (RequestWorker.lock) {
					if (0 == 508619279 * RequestWorker.keepAliveTicks) {
						WorkerHolder.workerThread = new Thread(
								new RequestWorker());
						WorkerHolder.workerThread.setDaemon(true);
						WorkerHolder.workerThread.start();
						WorkerHolder.workerThread.setPriority(5);
					}
					RequestWorker.keepAliveTicks = 69046312;
				}

			}
			decodeIndex(blockData, 1479807699);
			initializeRequests(this, -163465794);
		} else {
			blockData[blockData.length - 4] = (byte) (groupVersions[index] >> 24);
			blockData[blockData.length - 3] = (byte) (groupVersions[index] >> 16);
			blockData[blockData.length - 2] = (byte) (groupVersions[index] >> 8);
			blockData[blockData.length - 1] = (byte) groupVersions[index];
			if (null != this.source) {
				SectorStore loadSource = this.source;

				// request
				PendingRequest request = new PendingRequest();
				request.type = 0;
				request.index = index;
				request.data = blockData;
				request.source = loadSource;
				synchronized (RequestWorker.queue) {
					LinkedQueue.append(RequestWorker.queue, request);
				}

				synchronized (RequestWorker.lock) {
					if (0 == 508619279 * RequestWorker.keepAliveTicks) {
						WorkerHolder.workerThread = new Thread(
								new RequestWorker());
						WorkerHolder.workerThread.setDaemon(true);
						WorkerHolder.workerThread.start();
						WorkerHolder.workerThread.setPriority(5);
					}
					RequestWorker.keepAliveTicks = 69046312;
				}

				loadedFlags[index] = true;
			}
			if (cache) {
				groupData[index] = ByteSource.wrap(blockData, false);
			}
		}
	}

	/**
	 * Validates a block read from either store, following the same outline as processBlock but
	 * without holding the crc monitor.
	 */
	public void onBlockReceived(SectorStore loadSource, int index,
			byte[] blockData, boolean immediate) {

		// A block from secondarySource is the index. A null block, a CRC mismatch or a version
		// mismatch each re-request it from the ResourceStore; only a block that matches is decoded
		// and followed by initializeRequests.
		if (loadSource == this.secondarySource) {
			if ((-1741645360 * state) == 1)
				throw new RuntimeException();
			if (null == blockData) {
				ResourceStore.insertEntry(this.store, this,
						(-2120889335 * ClientConfig.current.indexId),
						-169317867 * groupId, 1694139451 * expectedCrc,
						(byte) 0, true, -1272075715);
				return;
			}
			// The CRC covers the whole packed block, before unpacking.
			crc.reset();
			crc.update(blockData, 0, blockData.length);
			if ((int) crc.getValue() != -628655536 * expectedCrc) {
				ResourceStore.insertEntry(this.store, this,
						(ClientConfig.current.indexId) * 1060637953,
						-169317867 * groupId, expectedCrc * 1694139451,
						(byte) 0, true, -1295882108);
				return;
			}

			byte[] decryptedData = ByteCodec.unpack(blockData,
					(byte) 113);
			ByteBuffer packet = new ByteBuffer(decryptedData);
			// The first unpacked byte is the container format, and only 5 to 7 are accepted.
			// Formats 6 and 7 carry a 4-byte version after it, while format 5 is compared as
			// version 0.
			int format = ByteBuffer.readUByteStatic2(packet, -346779531);
			if (format < 5 || format > 7)
				throw new RuntimeException(
						new StringBuilder().append(format).append(",")
								.append(915858580 * groupId).append(",")
								.append(index).toString());
			int versionNumber = 0;
			if (format >= 6)
				versionNumber = packet.readInt((byte) 1);
			if (versionNumber != 723372223 * expectedVersion) {
				ResourceStore.insertEntry(this.store, this,
						((-1063587421 * ClientConfig.current.indexId)),
						groupId * -169317867, (expectedCrc * 180990173),
						(byte) 0, true, -1653106887);
				return;
			}
			decodeIndex(blockData, 1479807699);
			initializeRequests(this, 3383084);
		} else {
			// A non-immediate arrival of the last queued entry changes state before the block is
			// checked.
			if (!immediate
					&& 929849833 * pendingIndex == index)
				state = -1765763023;
			// A block of 4 bytes or fewer has no room for data plus a trailer, so it counts as
			// missing.
			if (null == blockData || blockData.length <= 4) {
				loadedFlags[index] = false;
				if (reportErrors || immediate)
					ResourceStore.insertEntry(this.store, this,
							(groupId * -1929466463), index, groupCrcs[index],
							(byte) 4, immediate,
							-1944941817);
				return;
			}
			crc.reset();
			crc.update(blockData, 0, blockData.length - 4);
			int checksum = (int) crc.getValue();
			int trailer = (blockData[blockData.length - 1] & 0xff)
					+ (((blockData[blockData.length - 2] & 0x6ddfe4f1) << 8)
							+ (((blockData[blockData.length - 4] & 0x96a210d8) << 24)
									+ ((blockData[blockData.length - 3] & 0x5af3eb96) << 16)));
			// If the 4-byte form fails, the check is retried with a 2-byte trailer, the CRC then
			// covering all but the last two bytes.
			if (checksum != groupCrcs[index]
					|| trailer != groupVersions[index]) {
				crc.reset();
				crc.update(blockData, 0, blockData.length - 2);
				checksum = (int) crc.getValue();
				trailer = (blockData[blockData.length - 1] & 0xd2f53ec6)
						+ ((blockData[blockData.length - 2] & 0x609d7724) << 8);
			}
			if (groupCrcs[index] != checksum
					|| groupVersions[index] != trailer) {
				loadedFlags[index] = false;
				if (reportErrors || immediate)
					ResourceStore.insertEntry(this.store, this,
							(-169317867 * groupId), index, groupCrcs[index],
							(byte) 4, immediate,
							-1672103699);
				return;
			}
			loadedFlags[index] = true;
			// Only an immediate load keeps the bytes; a background read just sets the flag.
			if (immediate)
				groupData[index] = ByteSource.wrap(blockData, false);
		}
	}

	/**
	 * Same checks as getBlockCompletion, but with a different multiplier on the group id passed to
	 * progressFor.
	 */
	public int getBlockStatus(int index) {
		if (null != groupData[index])
			return 100;
		if (loadedFlags[index])
			return 100;
		return store
				.progressFor(groupId * -1219249535, index, -1779850424);
	}

	/**
	 * Central validation for a block from either local store or from a pending write. An index
	 * block from secondarySource must match expectedCrc over its packed bytes and expectedVersion
	 * inside the unpacked header before storeRawBytes and resetState replace the index; a null or
	 * mismatched block re-requests it under archive 255. Entry blocks are checked against
	 * groupCrcs and groupVersions, first with a 4-byte version trailer, then with a 2-byte one.
	 */
	public void processBlock(SectorStore loadSource, int index,
			byte[] blockData, boolean immediate, byte idleWhile) {

		if (loadSource == this.secondarySource) {
			// Replacing the index after the group has finished is refused.
			if (state * 1031852869 == 1)
				throw new RuntimeException();
			if (blockData == null) {
				this.store.insertEntryPublic(this,
						255, groupId * -169317867,
						expectedCrc * 1694139451, (byte) 0, true);
			} else {
				int checksum;
				// The reset, update and read run under the shared crc monitor so that concurrent
				// callers cannot interleave them.
				synchronized (crc) {
					crc.reset();
					crc.update(blockData, 0, blockData.length);
					checksum = (int) crc.getValue();
				}
				if (checksum != expectedCrc * 1694139451) {
					this.store.insertEntryPublic(
							this, 255, groupId * -169317867,
							expectedCrc * 1694139451, (byte) 0, true);
				} else {
					byte[] decryptedData = decodeBytes(blockData);
					ByteBuffer packet = new ByteBuffer(
							decryptedData);
					// The format byte must be 5 to 7. Formats 6 and above carry a 4-byte version,
					// and format 5 is compared as version 0.
					int format = packet.readUByteRaw();
					if (format < 5 || format > 7)
						throw new RuntimeException(format + ","
								+ groupId * -169317867 + "," + index);
					int versionNumber = 0;
					if (format >= 6)
						versionNumber = packet.readInt((byte) 1);
					if (versionNumber != expectedVersion * -879910167) {
						this.store
								.insertEntryPublic(this, 255,
										groupId * -169317867,
										expectedCrc * 1694139451, (byte) 0,
										true);
					} else {
						// The original packed bytes are passed on; decryptedData was used only to
						// read the header.
						storeRawBytes(blockData);
						resetState();
					}
				}
			}
		} else {
			// A non-immediate arrival of pendingIndex, the last entry queued by
			// initializeRequests, sets the completed state before validation, so even a bad last
			// block ends the wait.
			if (!immediate
					&& index == pendingIndex * 929849833) {
				state = 1 * 689817485;
			}
			if (blockData != null && blockData.length > 4) {
				int checksum;
				synchronized (crc) {
					crc.reset();
					crc.update(blockData, 0, blockData.length - 4);
					checksum = (int) crc.getValue();
				}
				// the last four bytes carry the version
				int trailer = ((blockData[blockData.length - 4] & 255) << 24)
						| ((blockData[blockData.length - 3] & 255) << 16)
						| ((blockData[blockData.length - 2] & 255) << 8)
						| (blockData[blockData.length - 1] & 255);
				// Falls back to a 2-byte trailer: the CRC then covers all but the last two bytes,
				// and the version is those two bytes, so 01 2C again gives 300. Blocks stored with
				// the shorter trailer are accepted this way.
				if (checksum != groupCrcs[index]
						|| trailer != groupVersions[index]) {
					synchronized (crc) {
						crc.reset();
						crc.update(blockData, 0, blockData.length - 2);
						checksum = (int) crc.getValue();
					}
					trailer = (((blockData[blockData.length - 2] & 255) << 8) + (blockData[blockData.length - 1] & 255));
				}
				// A failure clears the flag, and the entry is re-requested only when reportErrors
				// or immediate is set.
				if (checksum != groupCrcs[index]
						|| trailer != groupVersions[index]) {
					loadedFlags[index] = false;
					if (reportErrors || immediate)
						this.store
								.insertEntryPublic(this, groupId
										* -169317867, index, groupCrcs[index],
										(byte) 4, immediate);
				} else {
					loadedFlags[index] = true;
					if (immediate) {
						// With assertions enabled, an entry must not already be cached, so a
						// second immediate load of the same entry fails here.
						if (!assertionsDisabled && groupData[index] != null)
							throw new AssertionError();
						// Stored through wrapLargeBytes, so a block over 136 bytes is held by a
						// SoftByteRef.
						groupData[index] = wrapLargeBytes(blockData, false);
					}
				}
			} else {
				// A null block or one of at most 4 bytes has no room for data and trailer, and is
				// handled like a failed check.
				loadedFlags[index] = false;
				if (reportErrors || immediate)
					this.store.insertEntryPublic(this,
							groupId * -169317867, index, groupCrcs[index],
							(byte) 4, immediate);
			}
		}
	}

	/**
	 * True when getGroupData returns a non-null value for the entry.
	 */
	public boolean hasBlockData(int index) {
		return null != getGroupData(index, -1637457958);
	}

}
