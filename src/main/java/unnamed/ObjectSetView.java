/*
 * Presents a Scene's entries as an IndexedObjectSet of Scene values. It reads source.entries on
 * each call instead of holding a copy.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

class ObjectSetView implements IndexedObjectSet
{
	public final Scene source;

	public ObjectSetView(Scene source) {
		this.source = source;
	}

	@Override
	public Iterator iterator() {
		// The mapping is lazy, so each entry's scene is read only as the iterator advances.
		return Iterators.transform(source.entries.iterator(), (entry) -> {
			return entry.scene;
		});
	}

	@Override
	public Scene byIndex(int index) {
		CacheKey entry = this.source.entries.byIndex(index);
		// An index with no entry gives null rather than throwing.
		return entry == null ? null : entry.scene;
	}
}
