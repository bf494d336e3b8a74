/*
 * Round-trips values through ByteBuffer: fixed-width integers, variable-width smarts and varints,
 * UTF-8 and Windows-1252 strings, an XTEA block and an RSA block. Each test writes, resets the
 * position to 0 and then reads, so every read depends on that reset.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class ByteBufferTest {
	@Test
	void integersReadBackInOrder() {
		ByteBuffer b = new ByteBuffer(64);
		ByteBuffer.writeByteStatic(b, 200, (byte) 0);
		b.writeShort(0xbeef, -1542382992);
		ByteBuffer.writeMediumStatic(b, -123456, (byte) 0);
		b.writeInt(0xcafebabe, 0);
		b.writeLong64(0x0123456789abcdefL);
		// 1 + 2 + 3 + 4 + 8 bytes for the byte, short, medium, int and long gives 18.
		assertEquals(18, b.getPosition());

		b.setPosition(0);
		assertEquals(200, ByteBuffer.readUByteStatic2(b, -346779531));
		assertEquals(0xbeef, ByteBuffer.readUShortStaticC(b, 0));
		// A medium is three bytes, so the unsigned read returns the low 24 bits of the negative
		// value written.
		assertEquals(-123456 & 0xffffff, b.readUMedium(0));
		assertEquals(0xcafebabe, b.readInt((byte) 1));
		assertEquals(0x0123456789abcdefL, b.readLongBe(0));
	}

	@Test
	void smartsAndVarintsTakeTheirWidths() {
		ByteBuffer b = new ByteBuffer(16);
		b.writeSmartSafe(100, 0);
		b.writeSmartSafe(20000, 0);
		ByteBuffer.writeVarintStatic3(b, 300000, (byte) 0);
		// 100 fits a one-byte smart, 20000 needs the two-byte form, and 300000 needs three varint
		// bytes, for six bytes in all.
		assertEquals(1 + 2 + 3, b.getPosition());

		b.setPosition(0);
		assertEquals(100, b.readSmartU());
		assertEquals(20000, b.readSmartU());
		assertEquals(300000, b.readVarintBE());
	}

	@Test
	void smartOutOfRangeIsRefused() {
		ByteBuffer b = new ByteBuffer(4);
		// 32768 is past the two-byte smart range; the IllegalArgumentException reaches the caller
		// wrapped in an ErrorWrapper.
		ErrorWrapper e = assertThrows(ErrorWrapper.class, () -> b.writeSmartSafe(32768, 0));
		assertEquals(IllegalArgumentException.class, e.getCause().getClass());
	}

	@Test
	void utf8StringReadsBack() {
		ByteBuffer b = new ByteBuffer(64);
		b.writeUtf8("h\u00e9llo \u20ac", -910745300);
		b.setPosition(0);
		assertEquals("h\u00e9llo \u20ac", b.readStringChecked2());
	}

	@Test
	void windows1252StringDecodesToTerminator() {
		ByteBuffer b = new ByteBuffer(new byte[] {'c', 'a', 'f', (byte) 0xe9, ' ', (byte) 0x80, 0, 'x'});
		// Byte 0xe9 maps to é and 0x80 to the euro sign; the zero byte ends the string, leaving
		// the position just past it at 7, with 'x' unread.
		assertEquals("caf\u00e9 \u20ac", b.readString(0));
		assertEquals(7, b.getPosition());
	}

	@Test
	void xteaEncryptsTheStandardBlockAndDecryptsBack() {
		int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
		ByteBuffer b = new ByteBuffer(8);
		b.writeInt(0x41424344, 0);
		b.writeInt(0x45464748, 0);
		ByteBuffer.xteaEncryptStatic(b, key);

		b.setPosition(0);
		// These two words are the standard XTEA ciphertext for this key and plaintext, read from
		// the same eight bytes the plaintext occupied.
		assertEquals(0x497df3d0, b.readInt((byte) 1));
		assertEquals(0x72612cb5, b.readInt((byte) 1));

		// Decrypting bytes 0 to 8 in place restores the original two words.
		b.xteaDecrypt(key, 0, 8, -1664008178);
		b.setPosition(0);
		assertEquals(0x41424344, b.readInt((byte) 1));
		assertEquals(0x45464748, b.readInt((byte) 1));
	}

	@Test
	void rsaBlockDecryptsWithThePrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();

		ByteBuffer b = new ByteBuffer(200);
		ByteBuffer.writeByteStatic(b, 10, (byte) 0);
		b.writeInt(0x11223344, 0);
		b.writeLong64(-2L);
		byte[] plain = new byte[13];
		System.arraycopy(b.data, 0, plain, 0, 13);
		// The 13 bytes written so far are encrypted with the public key; the buffer then holds a
		// two-byte length followed by the RSA block, which the reads below rely on.
		b.encryptRsaChecked(pub.getPublicExponent(), pub.getModulus(), 0);

		int end = b.getPosition();
		b.setPosition(0);
		int length = ByteBuffer.readUShortStaticC(b, 0);
		assertEquals(end - 2, length);
		byte[] block = new byte[length];
		b.readBytes(block, 0, length, (byte) 5);
		// The plain bytes begin with 10, a positive non-zero byte, so toByteArray returns exactly
		// the 13 original bytes, with no sign byte added and no leading zero dropped.
		byte[] decrypted = new BigInteger(block).modPow(priv.getPrivateExponent(), priv.getModulus()).toByteArray();
		assertArrayEquals(plain, decrypted);
	}
}
