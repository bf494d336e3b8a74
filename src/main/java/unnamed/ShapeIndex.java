/*
 * Decodes a packed block of per-entry flag bytes and signed values into parallel arrays: the entry
 * indices and three value columns. Entries whose flag byte is zero are dropped. Decoding first
 * fills static staging buffers, and the counted prefix is then copied into right-sized instance
 * arrays. Each entry's type in typeTable.entryIds decides its default values, whether a filler
 * entry is inserted and whether hasSpecialType is set.
 */
package unnamed;

public class ShapeIndex {

    AnimationSet typeTable = null;
    int[] firstValues;
    static int[] secondBuffer;
    /**
     * Staging buffers shared by all instances, holding at most 500 decoded entries.
     */
    static int[] entryIndices= new int[500];
    static int[] thirdBuffer;
    int count = -1;
    int[] indices;
    int[] secondValues;
    static int[] firstBuffer= new int[500];
    int[] thirdValues;
    boolean hasSpecialType = false;

    static {
        secondBuffer = new int[500];
        thirdBuffer = new int[500];
    }


    ShapeIndex(byte[] data, AnimationSet typeTable) {
        this.typeTable = typeTable;
        ByteBuffer reader = new ByteBuffer(data);
        // Flags are read through reader, and the values they select are read through writer, a
        // second cursor over the same bytes whose start is derived from reader's position and
        // count.
        ByteBuffer writer= new ByteBuffer(data);
        reader.position = 2103253898;
        int count = ByteBuffer.readUByteStatic2(reader,-346779531);
        int last = -1;
        int n = 0;
        writer.position = (reader.position * 702114061 + count) * -1095856699;

        for(int e = 0; count > e; ++e) {
            int flags = ByteBuffer.readUByteStatic2(reader, -346779531);
            if (flags > 0) {
                // Before a typed entry is kept, the loop walks back from e - 1 toward the last
                // kept entry. It inserts the first type-0 entry it finds, with all three values 0,
                // so at most one filler precedes each kept entry.
                if (this.typeTable.entryIds[e] != 0) {
                    for (int j = e - 1; j > last; --j) {
                        if (this.typeTable.entryIds[j] == 0) {
                            entryIndices[n] = j;
                            firstBuffer[n] = 0;
                            secondBuffer[n] = 0;
                            thirdBuffer[n] = 0;
                            ++n;
                            break;
                        }
                    }
                }

                entryIndices[n] = e;
                int n1 = 0;
                // Values absent from the data default to 128 for type-3 entries and to 0
                // otherwise.
                if (this.typeTable.entryIds[e] == 3) {
                    n1 = 128;
                }

                // Bits 1, 2 and 4 of flags select which of the three values are stored; for
                // example, flags 5 reads the first and third values and leaves the second at its
                // default.
                if ((flags & 1) != 0) {
                    firstBuffer[n] = writer.readSmartNegSigned();
                } else {
                    firstBuffer[n] = n1;
                }

                if ((flags & 2) != 0) {
                    secondBuffer[n] = writer.readSmartNegSigned();
                } else {
                    secondBuffer[n] = n1;
                }

                if ((flags & 4) != 0) {
                    thirdBuffer[n] = writer.readSmartNegSigned();
                } else {
                    thirdBuffer[n] = n1;
                }

                last = e;
                ++n;
                if (this.typeTable.entryIds[e] == 5) {
                    this.hasSpecialType = true;
                }
            }
        }

        // Every value byte must be consumed exactly; ending short of or past data.length throws
        // RuntimeException.
        if (writer.position * 702114061 != data.length) {
            throw new RuntimeException();
        } else {
            this.count = n;
            this.indices = new int[n];
            this.firstValues = new int[n];
            this.secondValues = new int[n];
            this.thirdValues = new int[n];

            for(int f = 0; f < n; ++f) {
                this.indices[f] = entryIndices[f];
                this.firstValues[f] = firstBuffer[f];
                this.secondValues[f] = secondBuffer[f];
                this.thirdValues[f] = thirdBuffer[f];
            }

            reader.position = writer.position * 1;
        }
    }
}
