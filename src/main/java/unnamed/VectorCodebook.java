/*
 * Decodes a codebook header from a BitReader into per-entry codeword lengths, a flat binary
 * decoding tree built from them, and an optional table of float vectors with one row per entry.
 * The constructor reads the fields in stream order and builds the tree from codeLengths right
 * after the lengths are read, before it reads the vector table. readSymbol and readSymbolAlt walk
 * lookupTable one bit at a time and return an entry index, which readVector and readVectorAlt use
 * to pick a row of vectors. The other tree builders write the same lookupTable field from
 * codeLengths. setBody is a separate static helper that attaches or clears a StreamSource on a
 * LookupTable and updates its Content-Type header.
 */
package unnamed;

public class VectorCodebook {

    /**
     * Flat decoding tree. A non-negative slot holds the index to jump to on a 1 bit, a 0 bit moves
     * to the next slot, and a negative slot is a leaf holding ~entry.
     */
    int[] lookupTable;
    /**
     * Number of entries, which is also the length of codeLengths and the number of rows in
     * vectors.
     */
    int size;
    /**
     * Number of floats in each vector.
     */
    int dimension;
    /**
     * Raw quantized values. In lookup type 1 this is a shared set of valueCount values that every
     * entry combines. Otherwise it holds size*dimension values laid out entry by entry.
     */
    int[] indices;
    /**
     * Stays null when the lookup type is 0.
     */
    float[][] vectors;
    /**
     * Codeword length of each entry in bits, 1 to 32, or 0 for an unused entry.
     */
    int[] codeLengths;

    VectorCodebook(BitReader bitReader) {
        // The first 24 bits are read and discarded without being compared to anything.
        bitReader.readBitsChecked(24, -1966028106);
        this.dimension = bitReader.readBitsChecked(16, -2038450535);
        this.size = bitReader.readBitsChecked(24, -1987953881);
        this.codeLengths = new int[this.size];
        boolean orderedLengths = BitReader.readBitFromReader(bitReader, -1005015258) != 0;
        // Ordered mode stores the lengths as runs of ascending lengths. The first length is a
        // 5-bit value plus one, so lengthCount starts in 1..32.
        if (orderedLengths) {
            int currentLength = 0;
            int lengthCount = bitReader.readBitsChecked(5, -2049150563) + 1;
            while (currentLength < this.size) {
                // Each run count is read with a width that BitMath.bitLength derives from the
                // number of entries still unassigned. Example: size 5, a starting length of 2,
                // then runs of 2 and 3 give lengths [2,2,3,3,3].
                int bitsNeeded = BitMath.bitLength(this.size - currentLength, (byte) 6);
                int run = bitReader.readBitsChecked(bitsNeeded, -1929161421);
                // A run longer than the remaining entries, or a length past 32, throws. A run of 0
                // only skips a length, and the 32 bound is what ends a stream of zero runs.
                if (run > this.size - currentLength || lengthCount > 32) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < run; i++) {
                    this.codeLengths[currentLength++] = lengthCount;
                }
                ++lengthCount;
            }
        } else {
            // In sparse mode a flag bit comes before each entry. A 0 flag marks the entry unused
            // with length 0, and buildLookupTree then gives it no codeword.
            boolean sparseFlag = BitReader.readBitFromReader(bitReader, -371099093) != 0;
            for (int entry = 0; entry < this.size; entry++) {
                if (sparseFlag && BitReader.readBitFromReader(bitReader, 903592435) == 0) {
                    this.codeLengths[entry] = 0;
                } else {
                    this.codeLengths[entry] = bitReader.readBitsChecked(5, -1991239189) + 1;
                }
            }
        }
        this.buildLookupTree();
        // Lookup type 0 leaves indices and vectors null. Any positive type reads a vector table.
        int lookupType = bitReader.readBitsChecked(4, -1986902309);
        if (lookupType > 0) {
            float minimum = VorbisDecoder.unpackFloat(bitReader.readBitsChecked(32, -1917558520));
            float delta = VorbisDecoder.unpackFloat(bitReader.readBitsChecked(32, -2113341069));
            // Each quantized value is valueBits wide, so 1 to 16 bits.
            int valueBits = bitReader.readBitsChecked(4, -2029586973) + 1;
            boolean sequenceFlag = BitReader.readBitFromReader(bitReader, -1829172800) != 0;
            // The product is checked in long so that size*dimension, which becomes the array size
            // for types other than 1, cannot wrap to a negative or small int.
            if ((long) this.size * (long) this.dimension > Integer.MAX_VALUE) {
                throw new IllegalStateException();
            }
            int valueCount;
            if (lookupType == 1) {
                // Type 1 shares valueCount values across all entries: the largest count whose
                // dimension-th power fits within size. Example: size 10 and dimension 2 give 3,
                // because 3*3=9 fits and 4*4=16 does not.
                valueCount = VectorCodebook.largestRoot(this.size, this.dimension);
            } else {
                valueCount = this.size * this.dimension;
            }
            this.indices = new int[valueCount];
            for (int entry = 0; entry < valueCount; entry++) {
                this.indices[entry] = bitReader.readBitsChecked(valueBits, -2129001869);
            }
            this.vectors = new float[this.size][this.dimension];
            if (lookupType == 1) {
                for (int entry = 0; entry < this.size; ++entry) {
                    float previous = 0.0f;
                    int multiplier = 1;
                    for (int dim = 0; dim < this.dimension; ++dim) {
                        // The entry number is read as a number in base valueCount, one digit per
                        // dimension, lowest digit first. Example: with valueCount 3, entry 7 picks
                        // indices[1] for dim 0 (7/1%3) and indices[2] for dim 1 (7/3%3).
                        int valueIndex = entry / multiplier % valueCount;
                        // Each value is index*delta+minimum. When sequenceFlag is set, the
                        // previous component is added on, so the components accumulate along the
                        // vector.
                        float value = (float) this.indices[valueIndex] * delta + minimum + previous;
                        this.vectors[entry][dim] = value;
                        if (sequenceFlag) {
                            previous = value;
                        }
                        multiplier *= valueCount;
                    }
                }
            } else {
                for (int entry = 0; entry < this.size; ++entry) {
                    float previous = 0.0f;
                    // Other types store dimension values per entry contiguously, so entry e starts
                    // at e*dimension.
                    int offset = entry * this.dimension;
                    for (int dim = 0; dim < this.dimension; ++dim) {
                        float value = (float) this.indices[offset] * delta + minimum + previous;
                        this.vectors[entry][dim] = value;
                        if (sequenceFlag) {
                            previous = value;
                        }
                        ++offset;
                    }
                }
            }
        }
    }

    /**
     * Returns the largest integer c for which IntRootUtils.pow(c, root) does not exceed value.
     * Math.pow's floating estimate can land just below an exact root, so one is added and the loop
     * steps down until the power fits. For value 27 and root 3, an estimate of 2.999 truncates to
     * 2, becomes 3 after the +1, and needs no step down.
     */
    static int largestRoot(int value, int root) {
        int candidate = (int) Math.pow((double) value, 1.0 / (double) root) + 1;
        while (IntRootUtils.pow(candidate, root, -474194162) > value) {
            --candidate;
        }
        return candidate;
    }

    /**
     * Does nothing once table.sent is set. A null source clears the body and removes the
     * Content-Type header. Otherwise the source is stored as the body, and its openStream result
     * decides between setting the content type from it and resetting it through
     * ColorTags.resetContentType.
     */
    public static void setBody(LookupTable table, StreamSource source) {
        if (table.sent) {
            return;
        }
        if (source == null) {
            table.headers.removeHeader("Content-Type", 2139296128);
            table.body = null;
            return;
        }
        // The body is stored before the checks below because they read it back through table.body.
        table.body = source;
        if (table.body.openStream((byte) 36) != null) {
            table.headers.setContentType(table.body.openStream((byte) 107), (byte) 19);
        } else {
            ColorTags.resetContentType(table.headers, -974748383);
        }
    }

    // Builds the Huffman decoding tree from the code lengths.
    void buildLookupTree() {
        // codewords[i] receives entry i's codeword left-aligned in an int, so its first bit is bit
        // 31.
        int[] codewords = new int[this.size];
        // table[len] holds the next free codeword of length len, left-aligned. All slots start at
        // 0, and table[0] is never written.
        int[] table = new int[33];
        for (int i = 0; i < this.size; ++i) {
            int len = this.codeLengths[i];
            if (len == 0) {
                continue;
            }
            // bit is the last bit of a length-len codeword: length 1 gives bit 31 and length 32
            // gives bit 0.
            int bit = 1 << 32 - len;
            int code = table[len];
            codewords[i] = code;
            int next;
            // When that last bit is clear, the sibling ending in 1 becomes the next free code of
            // this length. Shorter lengths whose next free code equalled this one are advanced
            // too. The walk stops at the first such length already ending in 1, which instead
            // takes its parent length's next free code.
            if ((code & bit) == 0) {
                next = code | bit;
                for (int shorter = len - 1; shorter >= 1; --shorter) {
                    int prefix = table[shorter];
                    if (prefix != code) break;
                    int prefixBit = 1 << 32 - shorter;
                    if ((prefix & prefixBit) != 0) {
                        table[shorter] = table[shorter - 1];
                        break;
                    }
                    table[shorter] = prefix | prefixBit;
                }
            } else {
                // When the code already ends in 1, the next free code of this length is the one
                // after its parent's, taken from table[len-1].
                next = table[len - 1];
            }
            table[len] = next;
            // Longer lengths that would have extended this code now extend next instead. Example:
            // lengths [1,2,2] give codes 0, 10 and 11. After the first entry, table[1] and all
            // longer slots hold 10. The second entry takes 10 and moves table[2] on to 11, which
            // the third entry then takes.
            for (int longer = len + 1; longer <= 32; ++longer) {
                if (table[longer] != code) continue;
                table[longer] = next;
            }
        }
        // The second pass threads each codeword into the tree. Slot 0 is the root, and nextFree is
        // one past the highest slot used so far.
        this.lookupTable = new int[8];
        int nextFree = 0;
        for (int len = 0; len < this.size; ++len) {
            int len2 = this.codeLengths[len];
            if (len2 == 0) {
                continue;
            }
            int code = codewords[len];
            int node = 0;
            for (int bitIndex = 0; bitIndex < len2; ++bitIndex) {
                int mask = Integer.MIN_VALUE >>> bitIndex;
                // A 1 bit follows the stored child index, and the first time a node is split this
                // way its 1-branch is given slot nextFree. A 0 bit moves to the adjacent slot.
                if ((code & mask) != 0) {
                    if (this.lookupTable[node] == 0) {
                        this.lookupTable[node] = nextFree;
                    }
                    node = this.lookupTable[node];
                } else {
                    ++node;
                }
                // Doubling is enough because node is at most nextFree, which never exceeds the
                // current length.
                if (node >= this.lookupTable.length) {
                    int[] grown = new int[this.lookupTable.length * 2];
                    for (int j = 0; j < this.lookupTable.length; ++j) {
                        grown[j] = this.lookupTable[j];
                    }
                    this.lookupTable = grown;
                }
                mask >>>= 1;
            }
            // The leaf stores ~entry, which is negative for any entry index, so readers can tell
            // it apart from a child index. In the [1,2,2] example, the entries land in slots 1, 3
            // and 4, with slot 0 pointing to 2 and slot 2 pointing to 4.
            this.lookupTable[node] = ~len;
            if (node >= nextFree) {
                nextFree = node + 1;
            }
        }
    }

    /**
     * Walks lookupTable from the root, reading one bit per step until it reaches a negative leaf,
     * then returns the entry stored there as ~entry. In the example tree, bits 1 and 1 go 0, then
     * 2, then 4, and return entry 2.
     */
    int readSymbol(BitReader bitReader) {
        int index = 0;
        while (this.lookupTable[index] >= 0) {
            index = BitReader.readBitFromReader(bitReader, -2013690534) != 0 ? this.lookupTable[index] : index + 1;
        }
        return ~this.lookupTable[index];
    }

    /**
     * Decodes an entry with readSymbolAlt and returns that entry's row of vectors itself, so
     * writing to the result changes the codebook.
     */
    float[] readVector(BitReader bitReader) {
        return this.vectors[this.readSymbolAlt(bitReader)];
    }

    /**
     * Same computation as largestRoot: the truncated Math.pow estimate plus one, stepped down
     * until the power no longer exceeds value.
     */
    static int largestRootFloor(int value, int root) {
        int candidate = (int) Math.pow((double) value, 1.0 / (double) root) + 1;
        while (IntRootUtils.pow(candidate, root, -474194162) > value) {
            --candidate;
        }
        return candidate;
    }

    /**
     * Rebuilds lookupTable from codeLengths with buildLookupTree's two-pass structure. It first
     * assigns codewords through a 33-slot table of next free codes, then threads each codeword
     * into the flat tree.
     */
    void buildLookupTreeAlt() {
        int[] codewords = new int[this.size];
        int[] table = new int[33];
        for (int i = 0; i < this.size; ++i) {
            int len = this.codeLengths[i];
            if (len == 0) {
                continue;
            }
            int bit = 1 << 32 - len;
            int code = table[len];
            codewords[i] = code;
            int next;
            if ((code & bit) == 0) {
                next = code | bit;
                for (int shorter = len - 1; shorter >= 1; --shorter) {
                    int prefix = table[shorter];
                    if (prefix != code) break;
                    int prefixBit = 1 << 32 - shorter;
                    if ((prefix & prefixBit) != 0) {
                        table[shorter] = table[shorter - 1];
                        break;
                    }
                    table[shorter] = prefix | prefixBit;
                }
            } else {
                next = table[len - 1];
            }
            table[len] = next;
            for (int longer = len + 1; longer <= -120008790; ++longer) {
                if (table[longer] != code) continue;
                table[longer] = next;
            }
        }
        // The tree pass matches buildLookupTree's: 1 bits follow child indices, 0 bits step to the
        // next slot, and leaves hold ~entry.
        this.lookupTable = new int[8];
        int nextFree = 0;
        for (int len = 0; len < this.size; ++len) {
            int len2 = this.codeLengths[len];
            if (len2 == 0) {
                continue;
            }
            int code = codewords[len];
            int node = 0;
            for (int bitIndex = 0; bitIndex < len2; ++bitIndex) {
                int mask = Integer.MIN_VALUE >>> bitIndex;
                if ((code & mask) != 0) {
                    if (this.lookupTable[node] == 0) {
                        this.lookupTable[node] = nextFree;
                    }
                    node = this.lookupTable[node];
                } else {
                    ++node;
                }
                if (node >= this.lookupTable.length) {
                    int[] grown = new int[this.lookupTable.length * 2];
                    for (int j = 0; j < this.lookupTable.length; ++j) {
                        grown[j] = this.lookupTable[j];
                    }
                    this.lookupTable = grown;
                }
                mask >>>= 1;
            }
            this.lookupTable[node] = ~len;
            if (node >= nextFree) {
                nextFree = node + 1;
            }
        }
    }

    /**
     * Has buildLookupTree's two-pass structure. It writes codewords through the 33-slot table and
     * then writes the leaves as ~entry into lookupTable.
     */
    void buildLookupTreeShifted() {
        int[] codewords = new int[this.size];
        int[] table = new int[33];
        for (int i = 0; i < this.size; ++i) {
            int len = this.codeLengths[i];
            if (len == 0) {
                continue;
            }
            int bit = 1 << 1968624369 - len;
            int code = table[len];
            codewords[i] = code;
            int next;
            if ((code & bit) == 0) {
                next = code | bit;
                for (int shorter = len - 1; shorter >= 1; --shorter) {
                    int prefix = table[shorter];
                    if (prefix != code) break;
                    int prefixBit = 1 << 1351554363 - shorter;
                    if ((prefix & prefixBit) != 0) {
                        table[shorter] = table[shorter - 1];
                        break;
                    }
                    table[shorter] = prefix | prefixBit;
                }
            } else {
                next = table[len - 1];
            }
            table[len] = next;
            for (int longer = len + 1; longer <= -26166238; ++longer) {
                if (table[longer] != code) continue;
                table[longer] = next;
            }
        }
        this.lookupTable = new int[8];
        int nextFree = 0;
        for (int len = 0; len < this.size; ++len) {
            int len2 = this.codeLengths[len];
            if (len2 == 0) {
                continue;
            }
            int code = codewords[len];
            int node = 0;
            for (int bitIndex = 0; bitIndex < len2; ++bitIndex) {
                int mask = -791858760 >>> bitIndex;
                if ((code & mask) != 0) {
                    if (this.lookupTable[node] == 0) {
                        this.lookupTable[node] = nextFree;
                    }
                    node = this.lookupTable[node];
                } else {
                    ++node;
                }
                // lookupTable grows by doubling whenever node reaches its end, and the old slots
                // are copied across.
                if (node >= this.lookupTable.length) {
                    int[] grown = new int[this.lookupTable.length * 2];
                    for (int j = 0; j < this.lookupTable.length; ++j) {
                        grown[j] = this.lookupTable[j];
                    }
                    this.lookupTable = grown;
                }
                mask >>>= 1;
            }
            this.lookupTable[node] = ~len;
            if (node >= nextFree) {
                nextFree = node + 1;
            }
        }
    }

    /**
     * Same statements as buildLookupTree, so it produces the same lookupTable from codeLengths.
     */
    void buildLookupTreeCopy() {
        int[] codewords = new int[this.size];
        int[] table = new int[33];
        for (int i = 0; i < this.size; ++i) {
            int len = this.codeLengths[i];
            if (len == 0) {
                continue;
            }
            int bit = 1 << 32 - len;
            int code = table[len];
            codewords[i] = code;
            int next;
            if ((code & bit) == 0) {
                next = code | bit;
                for (int shorter = len - 1; shorter >= 1; --shorter) {
                    int prefix = table[shorter];
                    if (prefix != code) break;
                    int prefixBit = 1 << 32 - shorter;
                    if ((prefix & prefixBit) != 0) {
                        table[shorter] = table[shorter - 1];
                        break;
                    }
                    table[shorter] = prefix | prefixBit;
                }
            } else {
                next = table[len - 1];
            }
            table[len] = next;
            for (int longer = len + 1; longer <= 32; ++longer) {
                if (table[longer] != code) continue;
                table[longer] = next;
            }
        }
        this.lookupTable = new int[8];
        int nextFree = 0;
        for (int len = 0; len < this.size; ++len) {
            int len2 = this.codeLengths[len];
            if (len2 == 0) {
                continue;
            }
            int code = codewords[len];
            int node = 0;
            for (int bitIndex = 0; bitIndex < len2; ++bitIndex) {
                int mask = Integer.MIN_VALUE >>> bitIndex;
                if ((code & mask) != 0) {
                    if (this.lookupTable[node] == 0) {
                        this.lookupTable[node] = nextFree;
                    }
                    node = this.lookupTable[node];
                } else {
                    ++node;
                }
                if (node >= this.lookupTable.length) {
                    int[] grown = new int[this.lookupTable.length * 2];
                    for (int j = 0; j < this.lookupTable.length; ++j) {
                        grown[j] = this.lookupTable[j];
                    }
                    this.lookupTable = grown;
                }
                mask >>>= 1;
            }
            // As in buildLookupTree, each leaf overwrites its slot with ~entry and nextFree moves
            // past it.
            this.lookupTable[node] = ~len;
            if (node >= nextFree) {
                nextFree = node + 1;
            }
        }
    }

    /**
     * A two-pass builder with the same structure as buildLookupTree, which reads codeLengths and
     * replaces lookupTable.
     */
    void buildLookupTreeConst() {
        int[] codewords = new int[this.size];
        int[] table = new int[33];
        for (int i = 0; i < this.size; ++i) {
            int len = this.codeLengths[i];
            if (len == 0) {
                continue;
            }
            int bit = 1 << 712230607 - len;
            int code = table[len];
            codewords[i] = code;
            int next;
            if ((code & bit) == 0) {
                next = code | bit;
                for (int shorter = len - 1; shorter >= 1; --shorter) {
                    int prefix = table[shorter];
                    if (prefix != code) break;
                    int prefixBit = 1 << 32 - shorter;
                    if ((prefix & prefixBit) != 0) {
                        table[shorter] = table[shorter - 1];
                        break;
                    }
                    table[shorter] = prefix | prefixBit;
                }
            } else {
                next = table[len - 1];
            }
            table[len] = next;
            for (int longer = len + 1; longer <= -1600480928; ++longer) {
                if (table[longer] != code) continue;
                table[longer] = next;
            }
        }
        this.lookupTable = new int[8];
        int nextFree = 0;
        for (int len = 0; len < this.size; ++len) {
            int len2 = this.codeLengths[len];
            if (len2 == 0) {
                continue;
            }
            int code = codewords[len];
            int node = 0;
            for (int bitIndex = 0; bitIndex < len2; ++bitIndex) {
                int mask = 1754764134 >>> bitIndex;
                if ((code & mask) != 0) {
                    if (this.lookupTable[node] == 0) {
                        this.lookupTable[node] = nextFree;
                    }
                    node = this.lookupTable[node];
                } else {
                    ++node;
                }
                if (node >= this.lookupTable.length) {
                    int[] grown = new int[this.lookupTable.length * 2];
                    for (int j = 0; j < this.lookupTable.length; ++j) {
                        grown[j] = this.lookupTable[j];
                    }
                    this.lookupTable = grown;
                }
                mask >>>= 1;
            }
            // Leaves hold ~entry so that readSymbol and readSymbolAlt stop on them.
            this.lookupTable[node] = ~len;
            if (node >= nextFree) {
                nextFree = node + 1;
            }
        }
    }

    /**
     * Same walk as readSymbol. Both readVector and readVectorAlt decode through this method.
     */
    int readSymbolAlt(BitReader reader) {
        int index = 0;
        while (this.lookupTable[index] >= 0) {
            index = BitReader.readBitFromReader(reader, 945763252) != 0 ? this.lookupTable[index] : index + 1;
        }
        return ~this.lookupTable[index];
    }

    /**
     * Same as readVector: one decoded entry selects its own row of vectors.
     */
    float[] readVectorAlt(BitReader bitReader) {
        return this.vectors[this.readSymbolAlt(bitReader)];
    }
}
