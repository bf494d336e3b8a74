package unnamed;

/**
 * Helpers that walk a NodeList: nextOf continues a walk that the list's first() began.
 */
public class LinkedListUtil {
	/** Forgets where the last frame sounds were heard from. */
	static void refresh(SoundOrigin origin, int guard) {
		origin.scene = null;
		origin.global = false;
	}

	/** The entry after the last one that list's first or next returned, or null at the end. */
	static LinkedEntry nextOf(NodeList list) {
		return list.next();
	}
}
