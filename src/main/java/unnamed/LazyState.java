package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * What a LazyHolder holds: the value once made, or the source that makes it on first use. The
 * source is dropped once the value exists. Readers that may race hold lock around the fill.
 */
public class LazyState {

	/**
	 * There is one final lock per state, so every racing reader locks the same object.
	 */
	final ReentrantLock lock = new ReentrantLock();

	Producer source;

	Producible value;

	LazyState(Producer source, Producible value) {
		this.source = source;
		this.value = value;
	}
}
