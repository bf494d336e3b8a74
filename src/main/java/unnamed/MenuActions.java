package unnamed;

class MenuActions
{
	public static boolean isFinished(Promise promise) {
		if (promise == null) {
			return promise.isComplete();
		}
		else if (Promise.isResolved(promise, -1640283079)) {
			return true;
		}
		else {
			return promise.future.isDone();
		}
	}

	public static LinkedEntry takeNext(NodeIterator2 iterator) {
		if (iterator == null) {
			return iterator.current;
		}
		else {
			// Rewinds first, so this returns the first entry.
			iterator.rewind();
			return (LinkedEntry)iterator.next();
		}
	}
}
