package unnamed;

/**
 * A decoder (SceneLayer names one); decode reads a script array back from a buffer.
 */
public class Decoder {
	/**
	 * Reads an array as IntArrayList.writeValue writes it: the kind byte (0 int, 1 long, 2
	 * object), the size, then the elements. The flag is not read.
	 */
	static IntArrayList decode(ByteBuffer buffer, boolean flag, int guard) {
		int kindCode = ByteBuffer.readUByteStatic2(buffer, -346779531);
		// Any code above 1 reads as objects, so an unknown code is not rejected.
		ArrayKind kind = kindCode == 0 ? ArrayKind.INT : kindCode == 1 ? ArrayKind.LONG : ArrayKind.OBJECT;
		// The reads here must stay in the order the writer writes them.
		int size = buffer.readInt((byte) 1);
		IntArrayList list = new IntArrayList(kind, size);
		// Only the array matching kind is filled; the other two are not touched.
		for (int i = 0; i < size; i++) {
			if (kind == ArrayKind.INT) {
				list.ints[i] = buffer.readInt((byte) 1);
			} else if (kind == ArrayKind.LONG) {
				list.longs[i] = buffer.readLongBe(0);
			} else {
				list.objects[i] = buffer.readString(0);
			}
		}
		return list;
	}
}
