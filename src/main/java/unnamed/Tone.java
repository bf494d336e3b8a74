/*
 * Reads one residue setup in the Vorbis layout and later decodes residue vectors from a BitReader
 * with an array of VectorCodebooks. The constructor reads the type, sample range, partition size,
 * class count, class book and a per-class cascade of up to eight pass books. Each decode method
 * zeroes the output, reads partition classes through the class book on pass 0, and on each of
 * eight passes adds vectors from the book that a partition's class assigns to that pass. The five
 * decode methods share the same steps; resourceOf is a separate static accessor.
 */
package unnamed;

public class Tone {

  /**
   * Partition size in samples, stored as the read value plus one; partition counts and interleave
   * strides divide by it.
   */
  int step;
  /**
   * Pass books indexed class * 8 + pass, holding -1 where that class has no book for the pass.
   */
  int[] books;
  /**
   * End of the covered sample range, clamped to the decode length before use, as start is.
   */
  int end;
  /**
   * Number of partition classes, read plus one; also the radix of the digits packed in each class
   * symbol.
   */
  int entries;
  /**
   * Residue type: 0 selects interleaved vector placement, any other value selects sequential
   * placement.
   */
  int channelMode;
  int start;
  /**
   * Index of the class book; its dimension is how many partition classes one class symbol packs.
   */
  int partIndex;

  /**
   * Fields are read in stream order, so reordering these reads would misparse every later field of
   * the setup.
   */
  Tone(BitReader vorbisReader) {
    this.channelMode = vorbisReader.readBitsChecked(16, -2062694823);
    this.start = vorbisReader.readBitsChecked(24, -1982826681);
    this.end = vorbisReader.readBitsChecked(24, -1930873174);
    this.step = vorbisReader.readBitsChecked(24, -1971959893) + 1;
    this.entries = vorbisReader.readBitsChecked(6, -1962648877) + 1;
    this.partIndex = vorbisReader.readBitsChecked(8, -1967226719);
    int[] cascade = new int[this.entries];

    int i;
    int high;
    for (i = 0; i < this.entries; ++i) {
      high = 0;
      int low = vorbisReader.readBitsChecked(3, -2054432032);
      // A set flag means five high bits follow; with the three low bits they form an eight-bit
      // mask, one bit per pass.
      boolean hasHigh = (BitReader.readBitFromReader(vorbisReader, 645430661) != 0 ? 1 : 0) != 0;
      if (hasHigh) {
        high = vorbisReader.readBitsChecked(5, -2046201344);
      }

      // Low 5 with high 1 gives 1 << 3 | 5 = 13, binary 1101, so this class gets books for passes
      // 0, 2 and 3.
      cascade[i] = high << 3 | low;
    }

    this.books = new int[this.entries * 8];

    // one codebook per class and pass, -1 where the cascade bit is unset
    for (i = 0; i < this.entries * 8; ++i) {
      // Books are read class by class and, within a class, by ascending pass, the order they
      // appear in the stream.
      this.books[i] = (cascade[i >> 3] & 1 << (i & 7)) != 0 ? vorbisReader.readBitsChecked(8, -2007295539) : -1;
    }

  }

  /**
   * Fills the first length entries of samples with the decoded residue; silent leaves them all
   * zero and reads nothing from the reader. The class book is read only on pass 0, and each later
   * pass reuses those classes, so the bit order is every class symbol interleaved with pass 0
   * vectors, then passes 1 to 7.
   */
  void decodeResidueChecked(float[] samples, int length, boolean silent, BitReader vorbisReader, VectorCodebook[] codebooks) {
    int partitionSize;
    for (partitionSize = 0; partitionSize < length; ++partitionSize) {
      samples[partitionSize] = 0.0F;
    }

    if (silent) {
      return;
    }

    partitionSize = codebooks[this.partIndex].dimension;
    int rangeStart = Math.min(this.start, length);
    int rangeEnd = Math.min(this.end, length);
    // Only whole partitions inside the clamped range are decoded: start 0, end 100 and step 32
    // give 3 partitions covering samples 0 to 95, and an end below start gives 0.
    int partitionCount = Math.max(0, (rangeEnd - rangeStart) / this.step);
    // Classes read on pass 0 are reused by passes 1 to 7, so this array lives outside the pass
    // loop.
    int[] partClasses = new int[partitionCount];

    for (int pass = 0; pass < 8; ++pass) {
      for (int offset = 0; offset < partitionCount; ) {
        int classVal;
        int stridePartitions;
        int classMask;
        int residue;
        if (pass == 0) {
          // One class-book symbol packs partitionSize classes as base-entries digits, peeled from
          // the last partition back: entries 3, two classes and symbol 7 give class 1 for the
          // second partition and 2 for the first. Digits for partitions past the end are dropped.
          classVal = codebooks[this.partIndex].readSymbolAlt(vorbisReader);

          for (int rorOffset = partitionSize - 1; rorOffset >= 0; --rorOffset) {
            if (offset + rorOffset < partitionCount) {
              partClasses[offset + rorOffset] = classVal % this.entries;
            }

            classVal /= this.entries;
          }
        }

        // Each class symbol covers up to partitionSize partitions, so this loop advances offset
        // that far before pass 0 reads the next symbol.
        for (stridePartitions = 0; stridePartitions < partitionSize && offset < partitionCount; ++offset) {
          classMask = partClasses[offset];
          residue = this.books[classMask * 8 + pass];
          // A negative entry means this class has no book on this pass; indices past the codebook
          // array are skipped too, and in both cases no bits are read for the partition.
          if (residue >= 0 && residue < codebooks.length) {
            // classVal is reused here as the partition's first sample index.
            classVal = rangeStart + offset * this.step;
            VectorCodebook codebook = codebooks[residue];

            if (this.channelMode == 0) {
              // Interleaved placement: with step 32 and dimension 4 the stride is 8, so element e
              // of the k-th vector lands at base + k + 8e.
              int stride = this.step / codebook.dimension;

              for (classMask = 0; classMask < stride; ++classMask) {
                float[] vec = codebook.readVector(vorbisReader);

                for (int element = 0; element < codebook.dimension; ++element) {
                  samples[classVal + classMask + element * stride] += vec[element];
                }
              }
            } else {
              classMask = 0;

              // Sequential placement fills the partition in order and stops at step even if the
              // last vector still has elements.
              while (classMask < this.step) {
                float[] vec = codebook.readVector(vorbisReader);

                for (int element = 0; element < codebook.dimension && classMask < this.step; ++element) {
                  samples[classVal + classMask] += vec[element];
                  ++classMask;
                }
              }
            }
          }

          ++stridePartitions;
        }
      }
    }

  }

  /**
   * Same decoding as decodeResidueChecked; i first zeroes dest and is then reused as the class
   * book dimension.
   */
  void decodeResidueB(float[] dest, int n, boolean silent, BitReader reader, VectorCodebook[] books) {
    int i;
    for (i = 0; i < n; ++i) {
      dest[i] = 0.0F;
    }

    if (silent) {
      return;
    }

    i = books[this.partIndex].dimension;
    int rangeStart = Math.min(this.start, n);
    int rangeEnd = Math.min(this.end, n);
    int partitionCount = Math.max(0, (rangeEnd - rangeStart) / this.step);
    int[] partitionClass = new int[partitionCount];

    for (int pass = 0; pass < 8; ++pass) {
      for (int partition = 0; partition < partitionCount; ) {
        int j;
        int offset;
        int classVector;
        int bookIdx;
        if (pass == 0) {
          // offset briefly holds the class symbol before its digits are spread into
          // partitionClass.
          offset = books[this.partIndex].readSymbolAlt(reader);

          for (classVector = i - 1; classVector >= 0; --classVector) {
            if (partition + classVector < partitionCount) {
              partitionClass[partition + classVector] = offset % this.entries;
            }

            offset /= this.entries;
          }
        }

        for (j = 0; j < i && partition < partitionCount; ++partition) {
          classVector = partitionClass[partition];
          bookIdx = this.books[classVector * 8 + pass];
          if (bookIdx >= 0 && bookIdx < books.length) {
            // offset is reassigned here as the partition's first sample index.
            offset = rangeStart + partition * this.step;
            VectorCodebook codebook = books[bookIdx];
            int elementStep;
            float[] vec;
            int k;
            int l;
            if (this.channelMode == 0) {
              elementStep = this.step / codebook.dimension;

              for (k = 0; k < elementStep; ++k) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension; ++l) {
                  dest[offset + k + l * elementStep] += vec[l];
                }
              }
            } else {
              k = 0;

              while (k < this.step) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension && k < this.step; ++l) {
                  dest[offset + k] += vec[l];
                  ++k;
                }
              }
            }
          }

          ++j;
        }
      }
    }

  }

  /**
   * Same decoding and bit order as decodeResidueB.
   */
  void decodeResidueC(float[] dest, int n, boolean silent, BitReader reader, VectorCodebook[] books) {
    int i;
    for (i = 0; i < n; ++i) {
      dest[i] = 0.0F;
    }

    if (silent) {
      return;
    }

    i = books[this.partIndex].dimension;
    int rangeStart = Math.min(this.start, n);
    int rangeEnd = Math.min(this.end, n);
    int partitionCount = Math.max(0, (rangeEnd - rangeStart) / this.step);
    int[] partitionClass = new int[partitionCount];

    for (int pass = 0; pass < 8; ++pass) {
      for (int partition = 0; partition < partitionCount; ) {
        int j;
        int offset;
        int classVector;
        int bookIdx;
        if (pass == 0) {
          offset = books[this.partIndex].readSymbolAlt(reader);

          for (classVector = i - 1; classVector >= 0; --classVector) {
            if (partition + classVector < partitionCount) {
              partitionClass[partition + classVector] = offset % this.entries;
            }

            offset /= this.entries;
          }
        }

        for (j = 0; j < i && partition < partitionCount; ++partition) {
          classVector = partitionClass[partition];
          bookIdx = this.books[classVector * 8 + pass];
          if (bookIdx >= 0 && bookIdx < books.length) {
            offset = rangeStart + partition * this.step;
            VectorCodebook codebook = books[bookIdx];
            int elementStep;
            float[] vec;
            int k;
            int l;
            if (this.channelMode == 0) {
              elementStep = this.step / codebook.dimension;

              for (k = 0; k < elementStep; ++k) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension; ++l) {
                  dest[offset + k + l * elementStep] += vec[l];
                }
              }
            } else {
              k = 0;

              while (k < this.step) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension && k < this.step; ++l) {
                  dest[offset + k] += vec[l];
                  ++k;
                }
              }
            }
          }

          ++j;
        }
      }
    }

  }

  /**
   * Same decoding and bit order as decodeResidueB.
   */
  void decodeResidueD(float[] dest, int n, boolean silent, BitReader reader, VectorCodebook[] books) {
    int i;
    for (i = 0; i < n; ++i) {
      dest[i] = 0.0F;
    }

    if (silent) {
      return;
    }

    i = books[this.partIndex].dimension;
    int rangeStart = Math.min(this.start, n);
    int rangeEnd = Math.min(this.end, n);
    int partitionCount = Math.max(0, (rangeEnd - rangeStart) / this.step);
    int[] partitionClass = new int[partitionCount];

    for (int pass = 0; pass < 8; ++pass) {
      for (int partition = 0; partition < partitionCount; ) {
        int j;
        int offset;
        int classVector;
        int bookIdx;
        if (pass == 0) {
          offset = books[this.partIndex].readSymbolAlt(reader);

          for (classVector = i - 1; classVector >= 0; --classVector) {
            if (partition + classVector < partitionCount) {
              partitionClass[partition + classVector] = offset % this.entries;
            }

            offset /= this.entries;
          }
        }

        for (j = 0; j < i && partition < partitionCount; ++partition) {
          classVector = partitionClass[partition];
          bookIdx = this.books[classVector * 8 + pass];
          if (bookIdx >= 0 && bookIdx < books.length) {
            offset = rangeStart + partition * this.step;
            VectorCodebook codebook = books[bookIdx];
            int elementStep;
            float[] vec;
            int k;
            int l;
            if (this.channelMode == 0) {
              elementStep = this.step / codebook.dimension;

              for (k = 0; k < elementStep; ++k) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension; ++l) {
                  dest[offset + k + l * elementStep] += vec[l];
                }
              }
            } else {
              k = 0;

              while (k < this.step) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension && k < this.step; ++l) {
                  dest[offset + k] += vec[l];
                  ++k;
                }
              }
            }
          }

          ++j;
        }
      }
    }

  }

  /**
   * Same decoding and bit order as decodeResidueB.
   */
  void decodeResidueE(float[] dest, int n, boolean silent, BitReader reader, VectorCodebook[] books) {
    int i;
    for (i = 0; i < n; ++i) {
      dest[i] = 0.0F;
    }

    if (silent) {
      return;
    }

    i = books[this.partIndex].dimension;
    int rangeStart = Math.min(this.start, n);
    int rangeEnd = Math.min(this.end, n);
    int partitionCount = Math.max(0, (rangeEnd - rangeStart) / this.step);
    int[] partitionClass = new int[partitionCount];

    for (int pass = 0; pass < 8; ++pass) {
      for (int partition = 0; partition < partitionCount; ) {
        int j;
        int offset;
        int classVector;
        int bookIdx;
        if (pass == 0) {
          offset = books[this.partIndex].readSymbolAlt(reader);

          for (classVector = i - 1; classVector >= 0; --classVector) {
            if (partition + classVector < partitionCount) {
              partitionClass[partition + classVector] = offset % this.entries;
            }

            offset /= this.entries;
          }
        }

        for (j = 0; j < i && partition < partitionCount; ++partition) {
          classVector = partitionClass[partition];
          bookIdx = this.books[classVector * 8 + pass];
          if (bookIdx >= 0 && bookIdx < books.length) {
            offset = rangeStart + partition * this.step;
            VectorCodebook codebook = books[bookIdx];
            int elementStep;
            float[] vec;
            int k;
            int l;
            if (this.channelMode == 0) {
              elementStep = this.step / codebook.dimension;

              for (k = 0; k < elementStep; ++k) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension; ++l) {
                  dest[offset + k + l * elementStep] += vec[l];
                }
              }
            } else {
              k = 0;

              while (k < this.step) {
                vec = codebook.readVector(reader);

                for (l = 0; l < books[bookIdx].dimension && k < this.step; ++l) {
                  dest[offset + k] += vec[l];
                  ++k;
                }
              }
            }
          }

          ++j;
        }
      }
    }

  }

  /**
   * Returns whatever key.resource holds; for a non-null key this method does not call load, so the
   * caller controls when that field is filled.
   */
  public static SoundResource resourceOf(CacheKey key) {
    if (key == null) {
      key.load();
    }

    return key.resource;
  }
}
