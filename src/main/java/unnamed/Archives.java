package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * The client's archives and the cache part of its start. open makes the disk cache in the folder
 * the settings name (one data file, an index file per archive and one for the archive indexes),
 * hands the update service's socket to the fetcher and opens archives 0 to COUNT - 1, which then
 * check their index and every group against the disk and fetch what is missing or stale. cycle
 * moves the fetch and the disk worker on; the client calls it every cycle, also after the start,
 * since archives fetch groups on demand. Each archive is also in client.requestGroups by id.
 * close ends it all when the client shuts down.
 */
public final class Archives {
	static final int COUNT = 23;

	static RequestGroup[] archives;
	static ItemCounter[] counters;
	static String host;
	static int port;
	static long nextConnectTime;

	/**
	 * Opens the disk cache in directory, then the archives over it, fetching through socket. When
	 * the folder cannot be opened the archives load from the service alone.
	 */
	static void open(File directory, Socket socket, String host, int port) {
		Archives.host = host;
		Archives.port = port;
		try {
			// The result of mkdirs is not checked; opening the files below decides whether a disk
			// cache exists.
			directory.mkdirs();
			Settings2.dataFile = new BufferedFile(new DiskFile(new File(directory, "cache.dat"), "rw"), 5200, 0);
			Tables.indexFiles = new BufferedFile[COUNT];
			for (int i = 0; i < COUNT; i++) {
				Tables.indexFiles[i] = new BufferedFile(new DiskFile(new File(directory, "cache.idx" + i), "rw"), 6000, 0);
			}
			ConstantsA.archiveLoader = new SectorStore(255, Settings2.dataFile,
					new BufferedFile(new DiskFile(new File(directory, "cache.idx255"), "rw"), 6000, 0), 1000000);
		} catch (IOException e) {
			// A single failure gives up the whole disk cache, and the archives then load from the
			// service alone.
			Settings2.dataFile = null;
			ConstantsA.archiveLoader = null;
		}
		InputUtil.renderCache = new ResourceStore();
		try {
			ResourceStore.attachConnection(InputUtil.renderCache, new Connection(socket), false, 1967420579);
		} catch (IOException e) {
			// A failed attach sets the reconnect time to now, so the next cycle tries again.
			nextConnectTime = Clock.now(0);
		}
		archives = new RequestGroup[COUNT];
		counters = new ItemCounter[COUNT];
		for (int i = 0; i < COUNT; i++) {
			// Archive i is created with id i, which the slots below depend on.
			archives[i] = TileShape.createScene(i, true, true, true, false, (byte) 0);
		}
		// The slots the client's shutdown releases (ClientShutdown.shutdownCaches) hold the archives
		// in its order: 23 slots, one an archive, archive 0 first.
		EntityLookup.instance = archives[0];
		NpcEntity.instance = archives[1];
		ModelCache.instance = archives[2];
		TextCache.instance = archives[3];
		ResourceStore.instance = archives[4];
		ClientState.instance = archives[5];
		DateFormatProvider.settings = archives[6];
		TextCache.secondary = archives[7];
		SerializerImpl.sharedCache = archives[8];
		TileShape.pendingLoad = archives[9];
		StreamCounter.instance = archives[10];
		DataStore.instance = archives[11];
		ClientState3.loadRequest = archives[12];
		Session.instance = archives[13];
		Renderer.instance = archives[14];
		WidgetLookup.sceneRef = archives[15];
		ModelPool.instance = archives[16];
		IntEntry.instance = archives[17];
		Options.instance = archives[18];
		TaskQueue.sharedRegistry = archives[19];
		Session.secondaryInstance = archives[20];
		RegionHelper.cacheStore = archives[21];
		MovingEntity.sharedCache = archives[22];
	}

	/**
	 * One cycle of fetching: hands finished disk reads to their archives and moves the transfer
	 * on, opening the connection again once it has dropped.
	 */
	static void cycle() {
		if (InputUtil.renderCache == null) {
			return;
		}
		RequestWorker.deliverCompleted();
		// A reconnect is tried only when pump reports no progress and no connection is left.
		if (!InputUtil.renderCache.pump((byte) 1) && InputUtil.renderCache.connection == null) {
			long now = Clock.now(0);
			if (now >= nextConnectTime) {
				// The time is set before the attempt, so a failing connect is retried only after
				// RECONNECT_MILLIS.
				nextConnectTime = now + client.RECONNECT_MILLIS;
				try {
					ResourceStore.attachConnection(InputUtil.renderCache, Connection.open(host, port), false, 1967420579);
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Ends the fetching and the disk cache: closes the update service's connection, waits until
	 * the disk worker has done every queued read and write and has ended, then closes the disk
	 * cache's files. The client's loop must have stopped, so that nothing more is queued.
	 */
	static void close() throws InterruptedException {
		if (InputUtil.renderCache != null) {
			InputUtil.renderCache.closeConnection();
		}
		synchronized (RequestWorker.lock) {
			// The timed wait rechecks every 100 ms, so a missed notify cannot hang the shutdown.
			while (RequestWorker.keepAliveTicks * 508619279 != 0) {
				boolean idle;
				synchronized (RequestWorker.queue) {
					// The queue's lock is taken inside RequestWorker.lock; code taking them in the
					// other order could deadlock with this.
					idle = RequestWorker.queue.peek() == null;
				}
				if (idle) {
					// A worker with 1 left ends at its next look at the empty queue.
					RequestWorker.keepAliveTicks = 379503855;
				}
				RequestWorker.lock.wait(100L);
			}
		}
		try {
			if (Settings2.dataFile != null) {
				BufferedFile.closeBuffer(Settings2.dataFile);
				// indexFiles is filled whenever dataFile survived open, since a failure there
				// nulls dataFile.
				for (BufferedFile index : Tables.indexFiles) {
					BufferedFile.closeBuffer(index);
				}
				BufferedFile.closeBuffer(ConstantsA.archiveLoader.indexFile);
			}
		} catch (IOException e) {
			client.logger.error("The disk cache could not be closed", e);
		} finally {
			// The fields are cleared even when closing failed, so no closed file is used again.
			Settings2.dataFile = null;
			Tables.indexFiles = null;
			ConstantsA.archiveLoader = null;
		}
	}

	/**
	 * How far the archives are, 0 to 100: an archive whose index has not arrived counts its
	 * index's download, one with an index the share of its groups that are on disk.
	 */
	static int percent() {
		int total = 0;
		for (RequestGroup archive : archives) {
			// A null groupData means the archive's index has not arrived. Each archive gives 0 to
			// 100.
			total += archive.groupData == null ? archive.getCompletionPercent() : archive.getAverageCompletion();
		}
		// Integer division: totals of 2250 give 97, and only 2300 gives 100.
		return total / COUNT;
	}

	/**
	 * True once every archive holds its index.
	 */
	static boolean indexesLoaded() {
		for (RequestGroup archive : archives) {
			if (archive.groupData == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True once every archive has checked its index and groups and holds every group on disk.
	 */
	static boolean ready() {
		for (int i = 0; i < COUNT; i++) {
			// The check stops at the first archive not done. Counters are made only for complete
			// archives and are then kept.
			if (!archives[i].isComplete()) {
				return false;
			}
			if (counters[i] == null) {
				counters[i] = new ItemCounter(archives[i], "archive " + i);
			}
			if (!ItemCounter.isFullyLoadedStatic(counters[i])) {
				return false;
			}
		}
		return true;
	}
}
