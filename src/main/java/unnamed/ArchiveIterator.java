package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an ArchiveCache's files in id order, loading each through the cache.
 */
public class ArchiveIterator implements Iterator<CacheEntry> {
	final ArchiveCache cache;
	int next;

	ArchiveIterator(ArchiveCache cache) {
		this.cache = cache;
	}

	@Override
	public boolean hasNext() {
		// count is read on each call, so a change to it is seen mid-walk.
		return this.next < this.cache.count;
	}

	@Override
	public CacheEntry next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// next moves on even when the load gives nothing, so each id is visited once.
		return this.cache.getFileOrLoad(this.next++, 0);
	}
}
