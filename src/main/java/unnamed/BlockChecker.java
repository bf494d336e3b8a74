package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Judges a proof-of-work answer: the SHA-256 digest of the seed text followed by the nonce
 * (eight bytes, big-endian) must start with at least difficulty zero bits.
 */
public class BlockChecker {
	final MessageDigest digest;

	BlockChecker(ReadCursor cursor) {
		try {
			this.digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform provides SHA-256, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	boolean check(int difficulty, String seed, long nonce) {
		// The digest is reused on every call, so calls to check must not overlap across threads.
		digest.reset();
		digest.update(seed.getBytes(StandardCharsets.UTF_8));
		// The nonce is fed most significant byte first; shift 56 gives the top byte.
		for (int shift = 56; shift >= 0; shift -= 8) {
			digest.update((byte) (nonce >> shift));
		}
		return leadingZeroBits(digest.digest()) >= difficulty;
	}

	static int leadingZeroBits(byte[] hash) {
		int bits = 0;
		for (byte b : hash) {
			if (b != 0) {
				// b & 0xff always has 24 leading zero bits from the int's upper bytes, so 24 is
				// subtracted. For example, 0x0f adds 4.
				return bits + Integer.numberOfLeadingZeros(b & 0xff) - 24;
			}
			bits += 8;
		}
		return bits;
	}
}
