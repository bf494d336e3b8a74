package unnamed;

import java.util.Arrays;

/**
 * One file of an archive group as an ArchiveCache holds it: its id and, once decoded, its bytes
 * as value (an empty file when the archive had none).
 */
public class CacheFile extends CacheEntry {
	final int fileId;

	CacheFile(int fileId) {
		this.fileId = fileId;
	}

	/**
	 * Takes the bytes from the buffer's position to its end.
	 */
	void decode(ByteBuffer buffer, int guard) {
		// The position is stored encoded, so it is multiplied before use; a position at the
		// buffer's end gives an empty array.
		this.value = Arrays.copyOfRange(buffer.data, buffer.position * 702114061, buffer.data.length);
	}
}
