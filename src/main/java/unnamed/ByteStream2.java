/*
 * Declares the operations of an abstract byte stream (reads of raw, indexed, shifted and block
 * data, writes, skips, rewind, reset and close) and leaves every one to subclasses. The
 * constructor is package-private, so only classes in this package can extend it. A static helper
 * stores an encoded value into client.state, and any RuntimeException it raises is rethrown
 * through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteStream2 {
	static final int MAX_CHUNK = 90;

	public abstract boolean isReadable(int value) throws IOException;

	public abstract int readRaw() throws IOException;

	public abstract int readIndexed(int value) throws IOException;

	public abstract int readShifted(int value) throws IOException;

	public abstract void flushBuffer();

	public abstract void writeBlock(byte[] buffer, int offset, int length, int mode) throws IOException;

	public abstract void skipBytes(int count);

	public abstract int readBlock(byte[] buffer, int offset, int length, int mode) throws IOException;

	public abstract int readLength() throws IOException;

	public abstract boolean hasFlag(int value) throws IOException;

	public abstract int readOffset() throws IOException;

	public abstract int readPartial(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readHeader() throws IOException;

	public abstract int readCount() throws IOException;

	public abstract int readTag() throws IOException;

	public abstract boolean isRange(int start, int end) throws IOException;

	public abstract int readSegment(byte[] buffer, int offset, int length) throws IOException;

	public abstract void clearMarks();

	public abstract void writeBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeSegment(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean checkFlag(int value) throws IOException;

	ByteStream2() {
	}

	public abstract void rewind();

	public abstract void reset();

	public abstract void closeStream();

	/**
	 * Stores value multiplied by a fixed constant rather than value itself, so readers of
	 * client.state must undo the same encoding.
	 */
	static void setClientField(int value, int check) {
		try {
			client.state = value * 82733095;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "uk.hw(" + ')');
		}
	}
}
