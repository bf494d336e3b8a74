package unnamed;

import java.lang.ref.SoftReference;

/**
 * Holds a large byte array behind a soft reference, so the collector may drop it under memory
 * pressure: every read may give null, and the caller must then load the bytes again.
 */
public class SoftByteRef extends ByteSource {
	/** The config archive that ObjectDefinition reads its definitions from (group 5). */
	static Archive2 archive;

	SoftReference<byte[]> reference;

	@Override
	byte[] readBytes(int check) {
		return this.reference == null ? null : this.reference.get();
	}

	@Override
	void writeBytes(byte[] data, int check) {
		this.reference = new SoftReference<>(data);
	}

	@Override
	byte[] toBytes() {
		return readBytes(0);
	}

	@Override
	byte[] getEncoded() {
		return readBytes(0);
	}

	@Override
	byte[] getRaw() {
		return readBytes(0);
	}

	@Override
	void setRaw(byte[] data) {
		writeBytes(data, 0);
	}

	@Override
	void setEncoded(byte[] data) {
		writeBytes(data, 0);
	}

	@Override
	void setPayload(byte[] data) {
		writeBytes(data, 0);
	}

	@Override
	void setHeader(byte[] data) {
		writeBytes(data, 0);
	}
}
