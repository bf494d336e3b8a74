/*
 * Serves decoded files of one archive from a shared store and keeps them in a cache so that repeat
 * lookups skip the fetch and decode. Each of the four overridden lookups locks cache and returns a
 * hit. On a miss it fetches the raw bytes, decodes them into a CacheFile through a ByteBuffer, and
 * caches the file before the lock is released. The static and instance read helpers repeat the
 * same fetch and decode without touching the cache, and the clear methods empty the cache under
 * the same lock.
 */
package unnamed;

import java.util.Iterator;

public class ArchiveCache extends Fonts implements Sequence  {

	static int counter = 0;

	/**
	 * Holds the constructor's argument multiplied by a constant; every fetch multiplies it by a
	 * second constant and passes the product as the archive key.
	 */
	final int archiveId;

	final Archive2 store;

	
	/**
	 * Every lookup and clear method synchronizes on this object, so a load on a miss blocks other
	 * lookups until the new file is cached.
	 */
	final ResourceCache cache = new ResourceCache(64);

	@Override
	protected CacheEntry getFileCached(int fileId) {
		CacheFile file;
		synchronized(cache) {
			file = (CacheFile) cache.get(fileId);
			if(file == null) {
				file = loadFromStore(fileId, 504848329);
				cache.put(file, fileId);
			}
		}
		return file;
	}

	/**
	 * A null fetch result still yields a CacheFile, left undecoded, and callers cache that empty
	 * file like any other. Runtime errors are rethrown through ErrorWrapper with a tag naming the
	 * method.
	 */
	CacheFile loadFromStore(int fileId, int guard) {
		try {
			byte[] bytes = store.fetch(1925511657 * archiveId, fileId, -1784809144);
			CacheFile file = new CacheFile(fileId);
			if(null != bytes) {
				ByteBuffer buffer = new ByteBuffer(bytes);
				file.decode(buffer, -1830946202);
			}
			return file;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xr.aq(" + ')');
		}
	}

	@Override
	protected CacheEntry getFileSafe(int fileId) {
		CacheFile file;
		synchronized(cache) {
			file = (CacheFile) cache.get(fileId);
			if(null == file) {
				file = loadFromStore(fileId, 294972746);
				cache.put(file, fileId);
			}
		}
		return file;
	}

	public static Iterator iteratorOf(ArchiveCache arc) {
		if(arc == null) {
			arc.clearCache();
		}
		return new ArchiveIterator(arc);
	}

	@Override
	public Iterator iterator() {
		try {
			return new ArchiveIterator(this);
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xr.iterator(" + ')');
		}
	}

	public Iterator createIterator() {
		return new ArchiveIterator(this);
	}
	
	public ArchiveCache(SlotKind slotKind, int archiveId, LabelHolder lblHolder, Archive2 archive) {
		// A null archive gives the superclass a file count of zero instead of being queried.
		super(slotKind, lblHolder, archive != null ? archive.getFileCount(archiveId, -785956127) : 0);
		this.store = archive;
		this.archiveId = 472608345 * archiveId;
	}
	
	@Override
	protected CacheEntry getFileAlt(int fileId) {
		CacheFile file;
		synchronized(cache) {
			file = (CacheFile) cache.get(fileId);
			if(file == null) {
				file = loadFromStore(fileId, -438976494);
				cache.put(file, fileId);
			}
		}
		return file;
	}
	
	public void clearCache() {
		synchronized(cache) {
			cache.clear();
		}
	}

	@Override
	protected CacheEntry getFileOrLoad(int fileId, int guard) {
		try {
			CacheFile file;
			synchronized(cache) {
				file = (CacheFile) cache.get(fileId);
				if(file == null) {
					// On a miss with guard equal to -600712840, this throws IllegalStateException
					// before any load, and the catch below wraps it.
					if(guard == -600712840) {
						throw new IllegalStateException();
					}
					file = loadFromStore(fileId, -684085159);
					cache.put(file, fileId);
				}
			}
			return file;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xr.az(" + ')');
		}
	}

	CacheFile readFile(int fileId) {
		byte[] bytes = store.fetch(1925511657 * archiveId, fileId, -2084427893);
		CacheFile file = new CacheFile(fileId);
		if(bytes != null) {
			ByteBuffer buffer = new ByteBuffer(bytes);
			file.decode(buffer, -1830946202);
		}
		return file;
	}
	
	public static CacheFile readFileFromArchive(ArchiveCache arc, int fileId) {
		// The product is taken in long and cast back to int, which keeps the same low 32 bits as
		// the int multiplication the other readers use, so the fetch key matches theirs.
		byte[] bytes = arc.store.fetch((int) (1925511657L * arc.archiveId), fileId, -1887504987);
		CacheFile file = new CacheFile(fileId);
		if(null != bytes) {
			ByteBuffer buffer = new ByteBuffer(bytes);
			file.decode(buffer, -1830946202);
		}
		return file;
	}
	
	public static CacheFile readFileFromStore(ArchiveCache arc, int fileId) {
		byte[] bytes = arc.store.fetch(1925511657 * arc.archiveId, fileId, -1404446809);
		CacheFile file = new CacheFile(fileId);
		if(null != bytes) {
			ByteBuffer buffer = new ByteBuffer(bytes);
			file.decode(buffer, -1830946202);
		}
		return file;
	}
	
	public static void clearCacheStatic(ArchiveCache arc, byte b) {
		if(arc == null) {
			arc.flushPending(b);
		} else {
			try {
				synchronized(arc.cache) {
					arc.cache.clear();
				}
			} catch (RuntimeException runtime) {
				throw ErrorWrapper.wrap(runtime, "xr.ad(" + ')');
			}
		}
	}
	
	CacheFile readFileDirect(int fileId) {
		byte[] data = store.fetch(1925511657 * archiveId, fileId, -1046223987);
		CacheFile file = new CacheFile(fileId);
		if(null != data) {
			ByteBuffer buffer = new ByteBuffer(data);
			file.decode(buffer, -1830946202);
		}
		return file;
	}
	
	/**
	 * Same as clearCache: after this, the next lookup for any id fetches and decodes again.
	 */
	public void clearAll() {
		synchronized(cache) {
			cache.clear();
		}
	}
	
	public void clearEntries() {
		synchronized(cache) {
			cache.clear();
		}
	}
	
	public void resetCache() {
		synchronized(cache) {
			cache.clear();
		}
	}

	public void flushCache() {
		synchronized(cache) {
			cache.clear();
		}
	}

	public static CacheFile readFileByArchive(ArchiveCache arc, int fileId) {
		byte[] bytes = arc.store.fetch(1925511657 * arc.archiveId, fileId, -1908654534);
		CacheFile file = new CacheFile(fileId);
		if(null != bytes) {
			ByteBuffer buffer = new ByteBuffer(bytes);
			file.decode(buffer, -1830946202);
		}
		return file;
	}

	public void flushPending(byte unused) {
		try {
			synchronized(cache) {
				// This calls reset rather than clear, unlike every other clearing method in this
				// class.
				cache.reset();
			}
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xr.ad(" + ')');
		}
	}
}
