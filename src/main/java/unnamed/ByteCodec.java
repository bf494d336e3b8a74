package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Unpacks the container every cache group and index is stored in: a compression byte (0 none,
 * 1 bzip2, 2 gzip), the stored length as an int, then for compressed data the unpacked length as
 * an int, then the stored bytes. Bytes after the container (a group's version trailer) are
 * ignored.
 */
public class ByteCodec {
	static final GzipDecompressor gzip = new GzipDecompressor();

	public static byte[] unpack(byte[] data, byte guard) {
		ByteBuffer buffer = new ByteBuffer(data);
		int compression = buffer.readUByteRaw();
		int length = buffer.readInt((byte) 1);
		if (compression == 0) {
			byte[] unpacked = new byte[length];
			// Uncompressed data starts after the 5-byte header: the type byte plus the length.
			System.arraycopy(data, 5, unpacked, 0, length);
			return unpacked;
		}
		int size = buffer.readInt((byte) 1);
		byte[] unpacked = new byte[size];
		if (compression == 1) {
			// Compressed data starts after 9 bytes, and length here is the stored size, not the
			// unpacked size.
			try (InputStream in = new BZip2CompressorInputStream(new ByteArrayInputStream(data, 9, length))) {
				// A short stream throws, so a returned array is always completely filled.
				if (in.readNBytes(unpacked, 0, size) != size) {
					throw new RuntimeException();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			// There is only one decompressor, so calls on it are made one at a time.
			synchronized (gzip) {
				gzip.decompress(buffer, unpacked);
			}
		}
		return unpacked;
	}

	/** How high above the ground the camera's look-at point is, read as lookAtHeight * 1218236279. */
	static int lookAtHeight;
}
