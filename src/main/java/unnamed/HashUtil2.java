package unnamed;

import java.util.zip.CRC32;

/**
 * The CRC-32 checksums that buffers append to and check on their own contents.
 */
public class HashUtil2 {
	/** The standard CRC-32 of data[from] up to but not including data[to]. */
	public static int checksum(byte[] data, int from, int to, int guard) {
		CRC32 crc = new CRC32();
		crc.update(data, from, to - from);
		// The cast keeps the 32 bits, so large checksums come out negative.
		return (int) crc.getValue();
	}
}
