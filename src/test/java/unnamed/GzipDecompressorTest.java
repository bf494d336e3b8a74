/*
 * Round-trips data through the JDK's gzip writer and GzipDecompressor, and checks that a stream
 * whose magic is broken is refused with ErrorWrapper.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

class GzipDecompressorTest {
	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream in the try writes the deflate end and the gzip trailer, so
		// toByteArray must come after the block.
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(data);
		}
		return bytes.toByteArray();
	}

	static byte[] sample() {
		byte[] data = new byte[1000];
		for (int i = 0; i < data.length; i++) {
			// The values repeat every 13 bytes, so the data compresses and deflate has
			// back-references to follow.
			data[i] = (byte) (i * 7 % 13);
		}
		return data;
	}

	@Test
	void inflatesJavaGzip() throws IOException {
		byte[] data = sample();
		byte[] out = new byte[data.length];
		new GzipDecompressor().decompress(new ByteBuffer(gzip(data)), out);
		assertArrayEquals(data, out);
	}

	@Test
	void refusesBadMagic() throws IOException {
		byte[] packed = gzip(sample());
		// Byte 1 is the second gzip magic byte; zeroing it must stop decoding.
		packed[1] = 0;
		assertThrows(ErrorWrapper.class, () -> new GzipDecompressor().decompress(new ByteBuffer(packed), new byte[1000]));
	}
}
