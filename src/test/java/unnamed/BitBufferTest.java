/*
 * Checks that BitBuffer reads bit fields starting from the high end of each byte and can then skip
 * to the next byte boundary. It also checks that keyed opcode bytes change on the wire and read
 * back correctly only with the same key array.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BitBufferTest {
	@Test
	void bitFieldsReadMostSignificantFirstThenRealign() {
		BitBuffer bits = new BitBuffer(3);
		ByteBuffer.writeBytesStatic(bits, new byte[] {(byte) 0b10110011, 0b01011100, (byte) 0b11110000}, 0, 3,
				(byte) 5);
		bits.setPosition(0);
		bits.mark();

		// Three bits of 10110011 give 101; the next seven take the remaining 10011 and the top two
		// bits of 01011100, giving 1001101.
		assertEquals(0b101, BitBuffer.readBitsStatic(bits, 3, 0));
		assertEquals(0b1001101, BitBuffer.readBitsStatic(bits, 7, 0));
		// Ten bits have been used, so aligning skips the rest of the second byte and leaves the
		// position at 2.
		BitBuffer.alignToByte(bits, 0);
		assertEquals(2, bits.getPosition());
		assertEquals(0b11110000, ByteBuffer.readUByteStatic2(bits, -346779531));
	}

	@Test
	void keyedOpcodesReadBackWithTheSameKeys() {
		int[] keys = {12345, -6789, 42, 0x7fffffff};
		int[] opcodes = {5, 200, 77, 0, 255};
		BitBuffer out = new BitBuffer(opcodes.length);
		out.setKeys(keys, 0);
		for (int opcode : opcodes) {
			out.writeByteKeyed(opcode);
		}
		byte[] plain = new byte[opcodes.length];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) opcodes[i];
		}
		// The encoded bytes differ from the plain opcodes, which shows the keys altered them.
		assertFalse(Arrays.equals(plain, out.data));

		BitBuffer in = new BitBuffer(opcodes.length);
		ByteBuffer.writeBytesStatic(in, out.data, 0, opcodes.length, (byte) 5);
		in.setPosition(0);
		in.setKeys(keys, 0);
		assertEquals(opcodes[0], in.readUnsignedByteKeyed());
		// 200 is at least 128, so isLongNext is true here; it only peeks, because the loop below
		// still reads that byte as its first value.
		assertEquals(opcodes[1] >= 128, in.isLongNext(127450546));
		for (int i = 1; i < opcodes.length; i++) {
			assertEquals(opcodes[i], in.readUnsignedByteKeyed());
		}
	}
}
