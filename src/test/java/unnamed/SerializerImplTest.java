/*
 * Writes an INT array and an OBJECT array back to back into one buffer with applyTo, then reads
 * both back with fetchPrimary and checks each kind and its contents.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SerializerImplTest {
	@Test
	void arraysReadBackAsWritten() {
		SerializerImpl codec = new SerializerImpl();
		IntArrayList ints = new IntArrayList(ArrayKind.INT, 3);
		ints.ints[0] = 7;
		ints.ints[1] = -1;
		ints.ints[2] = 70000;
		IntArrayList names = new IntArrayList(ArrayKind.OBJECT, 2);
		names.objects[0] = "alpha";
		// The values cover a negative number, one too large for 16 bits, and an empty string.
		names.objects[1] = "";
		ByteBuffer buffer = new ByteBuffer(64);
		codec.applyTo(ints, buffer, 0);
		codec.applyTo(names, buffer, 0);
		// Reading starts at the current position, so the buffer is rewound to 0 first.
		buffer.setPosition(0);

		IntArrayList readInts = (IntArrayList) codec.fetchPrimary(buffer);
		IntArrayList readNames = (IntArrayList) codec.fetchPrimary(buffer);
		assertSame(ArrayKind.INT, readInts.kind);
		assertArrayEquals(ints.ints, readInts.ints);
		assertSame(ArrayKind.OBJECT, readNames.kind);
		assertArrayEquals(names.objects, readNames.objects);
	}
}
