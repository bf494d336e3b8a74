/*
 * Handles Long keys. Every fetch method reads one long with readLongBe. applyTo and dispatchRemove
 * cast the key to Long and write it through removeEntryGuarded. Each write path ends in
 * writeLong64, and some of them rewrap RuntimeExceptions through ErrorWrapper with a tag string.
 */
package unnamed;

final class LongKeyHandler implements KeyedHandler {

	@Override
	public Object fetchByMode(ByteBuffer buf, byte dummyByte) {
		try {
			return buf.readLongBe(1472908214);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "yf.af(" + ')');
		}
	}

	@Override
	public void applyTo(Object key, ByteBuffer buf, int dummyInt) {
		try {
			// The Long cast sits inside the try, so a key of another type surfaces as a wrapped
			// ClassCastException.
			removeEntryGuarded(this, (Long) key, buf, 1948608740);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "yf.ae(" + ')');
		}
	}

	public static void removeEntryGuarded(LongKeyHandler handler, Long value, ByteBuffer buf, int dummyInt) {
		if (handler == null) {
			handler.storeEntry(value, buf, dummyInt);
		}

		try {
			buf.writeLong64(value);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "yf.az(" + ')');
		}
	}

	/**
	 * Writes the value to the buffer
	 * @param value the value
	 * @param buf the buffer
	 */
	void removeEntry(Long value, ByteBuffer buf) {
		buf.writeLong64(value);
	}

	@Override
	public Object fetchPrimary(ByteBuffer buf) {
		return buf.readLongBe(-1125198728);
	}

	@Override
	public Object fetchSecondary(ByteBuffer buf) {
		return buf.readLongBe(-630621740);
	}

	public static void removeEntryChecked(LongKeyHandler handler, Long value, ByteBuffer buf) {
		if (handler == null) {
			handler.fetchSecondary(buf);
		}

		buf.writeLong64(value);
	}

	@Override
	public void dispatchRemove(Object key, ByteBuffer buf) {
		// Here the cast sits outside any try, so a key that is not a Long throws an unwrapped
		// ClassCastException.
		this.removeEntryGuarded(this, (Long) key, buf, 1948608740);
	}

	void storeEntry(Long count, ByteBuffer buf, int dummyInt) {
		try {
			buf.writeLong64(count);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "yf.az(" + ')');
		}
	}

}
