/*
 * Implements KeyedHandler over ByteBuffer: each fetch method returns Decoder.decode(stream, false,
 * ...), and each write path passes an IntArrayList to its writeValue with a fixed byte argument.
 * Methods that catch RuntimeException rethrow it through ErrorWrapper.wrap with a short tag
 * string.
 */
package unnamed;

final class SerializerImpl implements KeyedHandler {
	@Override
	public Object fetchPrimary(ByteBuffer stream) {
		return Decoder.decode(stream, false, -193629541);
	}

	public static void decodeChecked(SerializerImpl self, IntArrayList stream, ByteBuffer buffer, int count) {
		if (null == self) {
			self.writeChecked(stream, buffer, count);
		}

		try {
			stream.writeValue(buffer, (byte) -34);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yo.az(" + ')');
		}
	}

	@Override
	public void applyTo(Object value, ByteBuffer buffer, int count) {
		try {
			// value must be an IntArrayList, or the cast throws ClassCastException, which the
			// catch wraps; count is not passed on, and a fixed value goes in its place.
			decodeChecked(this, (IntArrayList) value, buffer, -1771415505);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yo.ae(" + ')');
		}
	}

	public static void writeCore(SerializerImpl self, IntArrayList stream, ByteBuffer buffer) {
		if (null == self) {
			self.fetchSecondary(buffer);
		}

		stream.writeValue(buffer, (byte) -11);
	}

	@Override
	public Object fetchByMode(ByteBuffer stream, byte mode) {
		try {
			return Decoder.decode(stream, false, -193629541);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yo.af(" + ')');
		}
	}

	void writeBody(IntArrayList stream, ByteBuffer buffer) {
		stream.writeValue(buffer, (byte) -63);
	}

	@Override
	public Object fetchSecondary(ByteBuffer stream) {
		return Decoder.decode(stream, false, -193629541);
	}

	void writeChecked(IntArrayList stream, ByteBuffer buffer, int count) {
		try {
			stream.writeValue(buffer, (byte) -34);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yo.az(" + ')');
		}
	}

	@Override
	public void dispatchRemove(Object value, ByteBuffer buffer) {
		// Follows the same route as applyTo, but a failed cast here is not wrapped; decodeChecked
		// still wraps errors thrown by writeValue.
		decodeChecked(this, (IntArrayList) value, buffer, -588465721);
	}

	static RequestGroup sharedCache;
	
	public static final int DEFAULT_KIND = 0;
}
