/*
 * Reads and writes packet bytes in two modes: byte mode passes every byte through a SeededRandom
 * key stream, added on write and subtracted on read, while bit mode reads raw bits, most
 * significant first, from bitPos. Byte accessors move the inherited position; the mark methods
 * copy it into bitPos, bit reads advance only bitPos, and the align methods copy bitPos back,
 * rounded up to a whole byte. So a run of bit reads starts with a mark and ends with an align. A
 * key stream must be set before any keyed access, and the release methods drop it.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class BitBuffer extends ByteBuffer implements PacketBuffer {

  /**
   * MASKS[k] keeps the low k bits, for k from 0 to 32; entry 32 is -1, so a full 32-bit read keeps
   * every bit.
   */
  static final int[] MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127,
      255, 511, 1023, 2047, 4095, 8191, 16383, 32767,
      '\uffff', 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607,
      16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE,
      -1
  };

  // Key stream added to written bytes and subtracted from read ones
  SeededRandom cipher;
  // Bit position, kept in encoded form
  int bitPos;
  public static final int DEFAULT_MODE = 1;

  /**
   * Each byte write steps the encoded position on by one and stores into the byte just passed,
   * after adding the next key stream value. The byte cast drops any carry above eight bits, and
   * the reader's subtraction and mask undo it. writeByteValue, writeByteAt, writeByteKeyed,
   * writeByteTyped and writeByteSized repeat this pattern.
   */
  public void writeByte(int b) {
    data[(position -= 1095856699) * 702114061 - 1] = (byte) (b + this.cipher.nextDecrement((byte) 1));
  }

  /**
   * Returns the inherited storage through super.release, then clears the key stream and the bit
   * position. Any keyed read or write after this throws NullPointerException until a new stream is
   * set. clearKeys, close and dispose do the same.
   */
  @Override
  public void release(int check) {
    try {
      super.release(-1721213701);
      this.cipher = null;
      this.bitPos = 0;
    } catch (RuntimeException e) {
      // A runtime failure is rethrown wrapped with a short tag for this method, here and in the
      // other catch blocks.
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.az(").append(')').toString());
    }
  }

  /**
   * Builds a fresh key stream seeded from keys; the values it adds can only be removed by a stream
   * that yields the same sequence.
   */
  public void setKeys(int[] keys, int check) {
    try {
      this.cipher = new SeededRandom(keys);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.af(").append(')').toString());
    }
  }

  /**
   * Peeks at the byte at the current position without moving it and removes a value from
   * SeededRandom.nextValue. It reports whether the result has its top bit set, which is the case
   * where readSmart takes two bytes; hasNextByteBelow and hasNextByteBelowAlt make the same test.
   */
  public boolean isLongNext(int check) {
    try {
      int value = data[position * 702114061] - SeededRandom.nextValue(cipher, -1969645377) & 255;
      if (value < 128) {
        if (check != 127450546) {
          throw new IllegalStateException();
        }
        return false;
      } else {
        return true;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.as(").append(')').toString());
    }
  }

  /**
   * Steps the position on by one and returns the byte just passed minus the next key stream value,
   * masked to 0..255; for example, a stored 5 with key value 10 gives -5 & 255 = 251.
   */
  public int readUnsignedByte(int check) {
    try {
      return data[(position -= 1095856699) * 702114061 - 1] - cipher.nextDecrement((byte) 1) & 0xFF;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ag(").append(')').toString());
    }
  }

  /**
   * Starts bit mode at the current byte position; markPosition, markStatic and the markBits
   * methods set bitPos the same way.
   */
  public void mark() {
    this.bitPos = this.position * -1286969624;
  }

  public void writeByteValue(int value) {
    data[(position -= 1095856699) * 702114061 - 1] = (byte) (value + this.cipher.nextDecrement((byte) 1));
  }

  /**
   * Decodes length bytes into dest from start onward, taking one key stream value per byte in the
   * order they were written.
   */
  public void readBytes(byte[] dest, int start, int length, int check) {
    try {
      for (int index = 0; index < length; ++index) {
        if (check >= 107076391) {
          throw new IllegalStateException();
        }
        dest[start + index] = (byte) (data[(position -= 1095856699) * 702114061 - 1]
            - this.cipher.nextDecrement((byte) 1));
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ac(").append(')').toString());
    }
  }

  @Override
  public void clearKeys() {
    super.release(-1688114718);
    this.cipher = null;
    this.bitPos = 0;
  }

  /**
   * A decoded first byte below 128 is returned as it is. Otherwise its low seven bits become the
   * high byte of a 15-bit value: decoded bytes 0x81 0x02 give (1 << 8) + 2 = 258, and the largest
   * value is 32767. The key stream advances once for each byte consumed.
   */
  public static int readSmart(BitBuffer bits) {
    int v = bits.data[(bits.position -= 1095856699) * 702114061 - 1] - bits.cipher.nextDecrement((byte) 1) & 255;
    return v < 128 ? v : (v - 128 << 8) + (bits.data[(bits.position -= 1095856699) * 702114061 - 1] - bits.cipher.nextDecrement((byte) 1) & 255);
  }

  /**
   * Subtracts the current byte index from the given index; for example, 20 with the position at 14
   * gives 6. bytesUntil and bytesUntilAlt compute the same difference.
   */
  public int remainingFrom(int start, int check) {
    try {
      return start - 702114061 * position;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ay(").append(')').toString());
    }
  }

  public boolean hasNextByteBelow() {
    int value = data[position * 702114061] - SeededRandom.nextValue(cipher, -1984765983) & 255;
    return value < 128 ? false : true;
  }

  /**
   * Reads n raw bits from bitPos without the key stream, advancing bitPos by n before reading;
   * readBitsStatic, readBitsAlt and readBitsNext follow the same steps.
   */
  public static int readBits(BitBuffer bits, int n) {
    // Splits the bit position into the byte holding the next bit and, in bitsLeft, the number of
    // unread bits left at the low end of that byte.
    int byteIndex = bits.bitPos * -653463055 >> 3;
    int bitsLeft = 8 - (bits.bitPos * -653463055 & 7);
    int result = 0;
    bits.bitPos += n * -2104238319;

    // While more bits are wanted than the current byte holds, its remaining bits are shifted above
    // the bits still to come, and reading moves on to a fresh byte with all eight available. With
    // bitPos 5 and n 6, the low 3 bits of byte 0 are shifted left by 3 and n drops to 3.
    for (; n > bitsLeft; bitsLeft = 8) {
      result += (bits.data[byteIndex++] & MASKS[bitsLeft]) << n - bitsLeft;
      n -= bitsLeft;
    }

    int value;
    // If the last byte's remaining bits are exactly what is wanted, they are added as they are.
    // Otherwise the byte is shifted right to drop the bits left unread: in the example, byte 1 is
    // shifted by 5 and masked to 3 bits. The mask also clears the sign bits a byte gains when it
    // is widened.
    if (bitsLeft == n) {
      value = result + (bits.data[byteIndex] & MASKS[bitsLeft]);
    } else {
      value = result + (bits.data[byteIndex] >> bitsLeft - n & MASKS[n]);
    }

    return value;
  }

  /**
   * Returns the bits between bitPos and the end of a region of the given length in bytes; for
   * example, 10 bytes with 13 bits read gives 80 - 13 = 67. bitsAvailableAlt computes the same.
   */
  public int bitsAvailable(int bytes, int check) {
    try {
      return bytes * 8 - bitPos * -653463055;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.aj(").append(')').toString());
    }
  }

  public void writeByteAt(int b) {
    data[(position -= 1095856699) * 702114061 - 1] = (byte) (b + cipher.nextDecrement((byte) 1));
  }

  public BitBuffer(int size) {
    super(size);
  }

  public void setCipher(SeededRandom cipher) {
    this.cipher = cipher;
  }

  public void markPosition() {
    this.bitPos = this.position * -1286969624;
  }

  public int readUnsignedByteKeyed() {
    int ret = this.data[(position -= 1095856699) * 702114061 - 1] - cipher.nextDecrement((byte) 1) & 255;
    return ret;
  }

  public void writeByteKeyed(int b) {
    data[(position -= 1095856699) * 702114061 - 1] = (byte) (b + cipher.nextDecrement((byte) 1));
  }

  public int readUnsignedByteAlt() {
    return this.data[(position -= 1095856699) * 702114061 - 1] - this.cipher.nextDecrement((byte) 1) & 255;
  }

  public void writeByteTyped(int b, byte type) {
    try {
      this.data[(position -= 1095856699) * 702114061 - 1] = (byte) (b + this.cipher.nextDecrement((byte) 1));
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ab(").append(')').toString());
    }
  }

  public static void markStatic(BitBuffer buffer) {
    buffer.bitPos = buffer.position * -1286969624;
  }

  public int readUnsignedByteNext() {
    return this.data[(position -= 1095856699) * 702114061 - 1] - this.cipher.nextDecrement((byte) 1) & 255;
  }

  public void setCipherWith(SeededRandom cipher, int check) {
    try {
      this.cipher = cipher;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ae(").append(')').toString());
    }
  }

  /**
   * Installs an existing key stream, as setCipher and setCipherWith do through an instance.
   */
  public static void setCipherStatic(BitBuffer buffer, SeededRandom cipher) {
    if (buffer == null) {
      buffer.hasNextByteBelow();
    }
    buffer.cipher = cipher;
  }

  public boolean hasNextByteBelowAlt() {
    int value = data[position * 702114061] - SeededRandom.nextValue(cipher, -2023992503) & 255;
    if (value < 128) {
      return false;
    } else {
      return true;
    }
  }

  public int readSmartAlt() {
    int v = this.data[(position -= 1095856699) * 702114061 - 1] - this.cipher.nextDecrement((byte) 1) & 255;
    return v < 128 ? v : (v - 128 << 8) + (this.data[(position -= 1095856699) * 702114061 - 1] - this.cipher.nextDecrement((byte) 1) & 255);
  }

  public static int readBitsStatic(BitBuffer bits, int n, int check) {
    if (bits == null) {
      return bits.bitsAvailableAlt(n, n);
    }
    try {
      int byteIndex = bits.bitPos * -653463055 >> 3;
      int bitsLeft = 8 - (bits.bitPos * -653463055 & 7);
      int result = 0;
      bits.bitPos += n * -2104238319;

      for (; n > bitsLeft; bitsLeft = 8) {
        result += (bits.data[byteIndex++] & MASKS[bitsLeft]) << n - bitsLeft;
        n -= bitsLeft;
      }

      int value;
      if (bitsLeft == n) {
        if (check <= -1001260316) {
          throw new IllegalStateException();
        }

        value = result + (bits.data[byteIndex] & MASKS[bitsLeft]);
      } else {
        value = result + (bits.data[byteIndex] >> bitsLeft - n & MASKS[n]);
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ao(").append(')').toString());
    }
  }

  public static void readBytesStatic(BitBuffer bits, byte[] byteArr, int start, int length) {
    if (bits == null) {
      bits.writeByte(start);
    }

    for (int index = 0; index < length; ++index) {
      byteArr[start + index] = (byte)
          (bits.data[(bits.position -= 1095856699) * 702114061 - 1] - bits.cipher.nextDecrement((byte) 1));
    }
  }

  public void readBytesInto(byte[] toBuffer, int start, int length) {
    for (int index = 0; index < length; ++index) {
      toBuffer[start + index] = (byte) (data[(position -= 1095856699) * 702114061 - 1]
          - cipher.nextDecrement((byte) 1));
    }

  }

  @Override
  public void close() {
    super.release(-1854594923);
    this.cipher = null;
    this.bitPos = 0;
  }

  @Override
  public void dispose() {
    super.release(-1678019292);
    this.cipher = null;
    this.bitPos = 0;
  }

  public int readBitsAlt(int n) {
    int byteIndex = this.bitPos * -653463055 >> 3;
    int bitsLeft = 8 - (this.bitPos * -653463055 & 7);
    int result = 0;
    this.bitPos += n * -2104238319;

    for (; n > bitsLeft; bitsLeft = 8) {
      result += (MASKS[bitsLeft] & this.data[byteIndex++]) << n - bitsLeft;
      n -= bitsLeft;
    }

    int value;
    if (bitsLeft == n) {
      value = result + (MASKS[bitsLeft] & this.data[byteIndex]);
    } else {
      value = result + (this.data[byteIndex] >> bitsLeft - n & MASKS[n]);
    }

    return value;
  }

  /**
   * Leaves bit mode by moving the byte position to the first whole byte at or after bitPos. The
   * added 7 rounds up, so after 13 bits the next byte read is index (13 + 7) / 8 = 2, and the rest
   * of byte 1 is skipped. alignToByteAlt and alignToByteNext do the same.
   */
  public static void alignToByte(BitBuffer bits, int value) {
    if (bits == null) {
      bits.writeByteSized(value);
    } else {
      try {
        bits.position = ((7 + bits.bitPos * -653463055) / 8 * -1095856699);
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.al(").append(')').toString());
      }
    }
  }

  public int readBitsNext(int n) {
    int byteIndex = this.bitPos * -653463055 >> 3;
    int bitsLeft = 8 - (this.bitPos * -653463055 & 7);
    int result = 0;
    this.bitPos += n * -2104238319;

    for (; n > bitsLeft; bitsLeft = 8) {
      result += (MASKS[bitsLeft] & this.data[byteIndex++]) << n - bitsLeft;
      n -= bitsLeft;
    }

    int value;
    if (bitsLeft == n) {
      value = result + (MASKS[bitsLeft] & this.data[byteIndex]);
    } else {
      value = result + (this.data[byteIndex] >> bitsLeft - n & MASKS[n]);
    }

    return value;
  }

  public void alignToByteAlt() {
    this.position = ((7 + this.bitPos * -653463055) / 8 * -1095856699);
  }

  public void alignToByteNext() {
    this.position = ((7 + this.bitPos * -653463055) / 8 * -1095856699);
  }

  public int bytesUntil(int end) {
    return end - 702114061 * position;
  }

  public int bytesUntilAlt(int end) {
    return end - 702114061 * position;
  }

  public int bitsAvailableAlt(int bytes, int check) {
    try {
      return bytes * 8 - this.bitPos * -653463055;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.aj(").append(')').toString());
    }
  }

  /**
   * Passes the first five values, with Globals.context, to PacketSender.dispatch.
   */
  static void dispatch(int first, int second, int third, int fourth, int fifth, int sixth) {
    try {
      PacketSender.dispatch(Globals.context, first, second, third, fourth, fifth, -287734684);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.du(").append(')').toString());
    }
  }

  /**
   * Decodes one or two bytes the same way readSmart does, but wraps any failure for error
   * reporting; readSmartNext is the instance form.
   */
  public static int readSmartStatic(BitBuffer bits, byte check) {
    if (bits == null) {
      return bits.readSmartNext(check);
    }
    try {
      int v = bits.data[(bits.position -= 1095856699) * 702114061 - 1] - bits.cipher.nextDecrement((byte) 1) & 255;
      if (v < 128) {
        if (check <= 2) {
          throw new IllegalStateException();
        }
        return v;
      }
      return (v - 128 << 8) + (bits.data[(bits.position -= 1095856699) * 702114061 - 1] - bits.cipher.nextDecrement((byte) 1) & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ax(").append(')').toString());
    }
  }

  public static void readBytesFrom(BitBuffer bits, byte[] byteArr, int start, int length) {
    if (bits == null) {
      bits.readUnsignedByteKeyed();
    }

    for (int index = 0; index < length; ++index) {
      byteArr[start + index] = (byte)
          (bits.data[(bits.position -= 1095856699) * 702114061 - 1] - bits.cipher.nextDecrement((byte) 1));
    }
  }

  public int readSmartNext(byte check) {
    try {
      int v = this.data[(this.position -= 1095856699) * 702114061 - 1] - this.cipher.nextDecrement((byte) 1) & 255;
      if (v < 128) {
        if (check <= 2) {
          throw new IllegalStateException();
        }
        return v;
      }
      return (v - 128 << 8) + (this.data[(this.position -= 1095856699) * 702114061 - 1] - this.cipher.nextDecrement((byte) 1) & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.ax(").append(')').toString());
    }
  }

  public void markBitsNext(byte check) {
    try {
      this.bitPos = this.position * -1286969624;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.aa(").append(')').toString());
    }
  }

  public static void markBitsStatic(BitBuffer buffer, byte check) {
    if (buffer == null) {
      buffer.markBitsNext(check);
    } else {
      try {
        buffer.bitPos = buffer.position * -1286969624;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, new StringBuilder().append("xs.aa(").append(')').toString());
      }
    }
  }

  /**
   * Reads the next two-byte field (unsigned, big-endian).
   */
  public int readField(int check) {
    return ByteBuffer.readUShortStaticC(this, 0);
  }

  /**
   * Steps over the next two-byte field.
   */
  public void skipField(int check) {
    ByteBuffer.readUShortStaticC(this, 0);
  }

  public void writeByteSized(int b) {
    data[(position -= 1095856699) * 702114061 - 1] = (byte) (b + cipher.nextDecrement((byte) 1));
  }

  /** An unsigned byte of the payload, which the key stream does not cover. */
  public int readUnsignedByteAlt(int guard) {
    return ByteBuffer.readUByteStatic2(this, guard);
  }
}
