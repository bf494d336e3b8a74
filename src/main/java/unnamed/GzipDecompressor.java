/*
 * Inflates one gzip member from a ByteBuffer's backing array into a caller-supplied array, using a
 * single Inflater per instance that is created on first use and reset after every attempt.
 * decompressWith and decompressGzip take a magic argument that can end the call early and rewrap
 * failures through ErrorWrapper, while unzipData makes the same checks but throws plain
 * RuntimeExceptions. decompress passes its own instance to decompressWith.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecompressor {

	/**
	 * The Inflater is built with nowrap set to true, so it reads raw deflate data without a zlib
	 * header, matching the body of a gzip member.
	 */
	Inflater inflater;
	final static int BUFFER_SIZE = 768;
	// 31, -117 are the gzip magic bytes; the 10-byte header and 8-byte trailer are skipped
	public static void decompressWith(GzipDecompressor decompressor, ByteBuffer src, byte[] dst, int magic) {
		if (decompressor == null) {
			decompressor.decompressGzip(src, dst, magic);
			return;
		}
		try {
			if (31 != src.data[702114061 * src.position]) throw new RuntimeException(""); else {
				if (magic == 169444602) return;
				else if (src.data[702114061 * src.position + 1] == -117) {
					if (null == decompressor.inflater) decompressor.inflater = new Inflater(true);
					try {
						// The input runs to 8 bytes before the end of the array, so the member
						// must end at the end of the backing array. For example, position 0 and
						// array length 100 give offset 10 and length 82.
						decompressor.inflater.setInput(src.data, 702114061 * src.position + 10, src.data.length - (702114061 * src.position + 10 + 8));
						// At most dst.length bytes are written, and output beyond that is not
						// read.
						decompressor.inflater.inflate(dst);
					} catch (Exception ex) {
						// Resetting before the rethrow leaves the shared Inflater clean for the
						// next call.
						decompressor.inflater.reset();
						throw new RuntimeException("");
					}
					decompressor.inflater.reset();
				} else {
					if (magic == 169444602) return; else throw new RuntimeException("");
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aat.az(" + ')');
		}
	}
	public void decompress(ByteBuffer src, byte[] dst) {
		decompressWith(this, src, dst, -323332688);
	}
	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}
	GzipDecompressor(int param, int limitIn, int limitOut) {
	}
	/**
	 * Same steps as decompressGzip, but with no magic argument and no error wrapping.
	 */
	public void unzipData(ByteBuffer src, byte[] dst) {
		if (31 != src.data[702114061 * src.position]) throw new RuntimeException(""); else {
			if (src.data[702114061 * src.position + 1] == -117) {
				if (null == this.inflater) this.inflater = new Inflater(true);
				try {
					this.inflater.setInput(src.data, 702114061 * src.position + 10, src.data.length - (702114061 * src.position + 10 + 8));
					this.inflater.inflate(dst);
				} catch (Exception ex) {
					this.inflater.reset();
					throw new RuntimeException("");
				}
				this.inflater.reset();
			} else throw new RuntimeException("");
		}
	}
	public void decompressGzip(ByteBuffer src, byte[] dst, int magic) {
		try {
			if (31 != src.data[702114061 * src.position]) throw new RuntimeException(""); else {
				if (magic == 169444602) return;
				else if (src.data[702114061 * src.position + 1] == -117) {
					if (null == this.inflater) this.inflater = new Inflater(true);
					try {
						this.inflater.setInput(src.data, 702114061 * src.position + 10, src.data.length - (702114061 * src.position + 10 + 8));
						this.inflater.inflate(dst);
					} catch (Exception ex) {
						this.inflater.reset();
						throw new RuntimeException("");
					}
					this.inflater.reset();
				} else {
					if (magic == 169444602) return; else throw new RuntimeException("");
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aat.az(" + ')');
		}
	}
}
