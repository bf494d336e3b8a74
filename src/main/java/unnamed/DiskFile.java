package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file on disk opened for random access. BufferedFile keeps its own idea of where the pointer
 * is, so it seeks before each read or write that does not follow the last one.
 */
public final class DiskFile {
	final RandomAccessFile file;
	final File path;

	/**
	 * Opens path in mode "r" or "rw" with the pointer at 0.
	 */
	public DiskFile(File path, String mode) throws IOException {
		// Throws if the file cannot be opened, for instance a missing file in mode "r".
		this.file = new RandomAccessFile(path, mode);
		this.path = path;
	}

	public void seek(long position) throws IOException {
		this.file.seek(position);
	}

	/**
	 * The same as seek.
	 */
	public void seekTo(long position) throws IOException {
		this.file.seek(position);
	}

	public void write(byte[] bytes, int offset, int length, int guard) throws IOException {
		// Writes at the pointer and moves it past the bytes; a file opened with "r" throws here.
		this.file.write(bytes, offset, length);
	}

	/**
	 * Reads up to length bytes at the pointer; returns the count read, or -1 at the end.
	 */
	public int read(byte[] bytes, int offset, int length, int guard) throws IOException {
		return this.file.read(bytes, offset, length);
	}

	public long length(int guard) throws IOException {
		return this.file.length();
	}

	public static void close(DiskFile file, byte guard) throws IOException {
		// After this, reads and writes on the DiskFile throw.
		file.file.close();
	}

	public static File getFile(DiskFile file, int guard) {
		return file.path;
	}
}
