package unnamed;

/**
 * Helpers that walk a NodeList: nextOf continues a walk that the list's first() began.
 */
public class LinkedListUtil {
	/** Forgets where the last frame sounds were heard from. */
	static void refresh(SoundOrigin origin, int guard) {
		// Both are cleared, so the next frame starts with no scene and not global.
		origin.scene = null;
		origin.global = false;
	}

	/** The entry after the last one that list's first or next returned, or null at the end. */
	static LinkedEntry nextOf(NodeList list) {
		return list.next();
	}

	/** Links entry just before position (a list's sentinel for its tail), unlinking it first. */
	static void insertBefore(LinkedEntry entry, LinkedEntry position) {
		// Unlinking first lets an entry move within its own list or between lists without leaving
		// stale links.
		entry.unlinkSelf();
		entry.next = position;
		// The entry's own links are set before its neighbours are pointed at it.
		entry.prev = position.prev;
		entry.prev.next = entry;
		entry.next.prev = entry;
	}

	/** Links entry just after position, unlinking it first. */
	static void insertAfter(LinkedEntry entry, LinkedEntry position) {
		entry.unlinkSelf();
		entry.prev = position;
		entry.next = position.next;
		entry.prev.next = entry;
		entry.next.prev = entry;
	}
}
