package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The socket to the update service that ResourceStore reads replies from and writes requests to.
 * readIndexed says how many bytes can be read without blocking, and skipBytes closes the socket.
 * The game session's connection is one too: ByteStream2's other names for the same reads, writes
 * and close lead to these.
 */
public class Connection extends ByteStream2 {
	final Socket socket;
	final InputStream input;
	final OutputStream output;

	public Connection(Socket socket) throws IOException {
		this.socket = socket;
		// Nagle's delay is off, so small requests leave at once.
		this.socket.setTcpNoDelay(true);
		this.input = socket.getInputStream();
		this.output = socket.getOutputStream();
	}

	public static Connection open(String host, int port) throws IOException {
		return new Connection(new Socket(host, port));
	}

	/**
	 * Bytes ready to read now; 0 when none, -1 once the socket is closed.
	 */
	@Override
	public int readIndexed(int guard) throws IOException {
		// available() on a closed socket's stream would throw; -1 reports the close instead.
		if (this.socket.isClosed()) {
			return -1;
		}
		return this.input.available();
	}

	/**
	 * Reads exactly length bytes, waiting for them; EOFException when the stream ends first.
	 */
	@Override
	public int readBlock(byte[] buffer, int offset, int length, int guard) throws IOException {
		int done = 0;
		while (done < length) {
			// read may return fewer bytes than asked; the loop keeps going until length is
			// reached. A length of 0 returns 0 at once.
			int count = this.input.read(buffer, offset + done, length - done);
			if (count < 0) {
				// -1 means the stream ended before length bytes arrived.
				throw new EOFException();
			}
			done += count;
		}
		return done;
	}

	@Override
	public void writeBlock(byte[] buffer, int offset, int length, int guard) throws IOException {
		this.output.write(buffer, offset, length);
		// Flushed on every write, so a request leaves now and not when a buffer fills.
		this.output.flush();
	}

	@Override
	public void skipBytes(int guard) {
		try {
			// An error while closing is ignored; closing an already closed socket does nothing.
			this.socket.close();
		} catch (IOException ignored) {
		}
	}

	/** True when count bytes can be read without blocking. */
	@Override
	public boolean isReadable(int count) throws IOException {
		// A closed socket reports -1, so this is false for any count of 0 or more.
		return readIndexed(0) >= count;
	}

	@Override
	public boolean hasFlag(int count) throws IOException {
		return isReadable(count);
	}

	@Override
	public boolean checkFlag(int count) throws IOException {
		return isReadable(count);
	}

	/** True when the bytes from start up to end can be read without blocking. */
	@Override
	public boolean isRange(int start, int end) throws IOException {
		// An end before start gives a negative count, which an open socket always satisfies.
		return isReadable(end - start);
	}

	/** Reads one byte, waiting for it; -1 once the stream has ended. */
	@Override
	public int readRaw() throws IOException {
		// Blocks until a byte arrives or the stream ends.
		return this.input.read();
	}

	@Override
	public int readShifted(int guard) throws IOException {
		return readRaw();
	}

	@Override
	public int readHeader() throws IOException {
		return readRaw();
	}

	@Override
	public int readTag() throws IOException {
		return readRaw();
	}

	@Override
	public int readLength() throws IOException {
		// The bytes ready now, not a length read off the stream.
		return readIndexed(0);
	}

	@Override
	public int readOffset() throws IOException {
		return readIndexed(0);
	}

	@Override
	public int readCount() throws IOException {
		return readIndexed(0);
	}

	@Override
	public int readPartial(byte[] buffer, int offset, int length) throws IOException {
		return readBlock(buffer, offset, length, 0);
	}

	@Override
	public int readSegment(byte[] buffer, int offset, int length) throws IOException {
		return readBlock(buffer, offset, length, 0);
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int length) throws IOException {
		writeBlock(buffer, offset, length, 0);
	}

	@Override
	public void writeSegment(byte[] buffer, int offset, int length) throws IOException {
		writeBlock(buffer, offset, length, 0);
	}

	@Override
	public void flushBuffer() {
		try {
			this.output.flush();
		} catch (IOException ignored) {
		}
	}

	/** A socket cannot go back: rewind, reset, clearMarks and closeStream close it, as skipBytes does. */
	@Override
	public void rewind() {
		// The socket stays closed; there is no way to reopen it through this object.
		skipBytes(0);
	}

	@Override
	public void reset() {
		skipBytes(0);
	}

	@Override
	public void clearMarks() {
		skipBytes(0);
	}

	@Override
	public void closeStream() {
		skipBytes(0);
	}
}
