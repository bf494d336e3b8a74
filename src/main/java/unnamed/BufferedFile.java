/*
 * Random-access file wrapper that keeps two caches over one DiskFile: a read buffer holding a
 * window of file bytes that begins at readStart, and a write buffer holding pending bytes for one
 * contiguous range that begins at bufferOffset. A logical cursor, position, is moved by the
 * seek-style setters and advanced by every read and write. filePosition tracks where the
 * underlying file cursor sits, so a seek is issued only when it differs from the offset about to
 * be used. Writes collect in the write buffer until a write lands outside that range or would
 * overflow it; the commit family then writes the buffer out and copies any overlapping bytes into
 * the read buffer so the two caches agree. Reads take bytes from the write buffer, then the read
 * buffer, then the file, and finally lay pending write data over the result, zero-filling any gap
 * before it; closeBuffer or a flushAndSync variant must run before the file is dropped, or pending
 * bytes never reach it.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class BufferedFile {
    /**
     * File offset that readBuffer[0] holds; with readLength it marks the cached read window
     * [readStart, readStart + readLength), which fillReadBuffer and refill move to the cursor on
     * each fill.
     */
    long readStart;
    /**
     * File offset that writeBuffer[0] stands for while writes are pending; every method first
     * tests whether it is -1 (nothing pending), and each commit-style method restores the value
     * the constructor assigns.
     */
    long bufferOffset;
    /**
     * Count of pending bytes in writeBuffer, counted from index 0; buffered writes only raise it
     * to the furthest byte written, and each commit clears it to 0.
     */
    int writeLength;
    /**
     * Number of readBuffer bytes that hold file data; it is below readBuffer.length when the file
     * ended during the last fill, and 0 before the first one.
     */
    int readLength;
    /**
     * Logical file length returned by getLength and getPosition; writes raise it to the end of the
     * range they cover even while the bytes still sit in writeBuffer, and no method here lowers
     * it.
     */
    long length;
    /**
     * Logical cursor shared by all reads and writes; the seek-style setters reject negative values
     * but accept values past length.
     */
    long position;
    /**
     * Pending-write buffer; its size set by the constructor is both the buffer capacity and the
     * threshold above which a write goes straight to the file.
     */
    byte[] writeBuffer;
    /**
     * Read cache; its size is also the threshold above which a read bypasses it and goes straight
     * into the caller's array.
     */
    byte[] readBuffer;
    DiskFile file;
    /**
     * Where the underlying file cursor is believed to be; it is compared with position or the
     * buffer start so a seek is skipped when they already match, and it advances by every byte
     * read or written through file.
     */
    long filePosition;
    /**
     * Highest file offset reached by writes, starting from the file's length at construction;
     * raised after each direct or committed write that ends beyond it.
     */
    long maxPosition;
    /**
     * Upper bound on one read request during a buffer fill, matching the 200000000 cap applied in
     * fillReadBuffer and refill.
     */
    static final int MAX_READ_CHUNK = 200000000;

    /**
     * Static form of commit for a given BufferedFile: writes out the pending buffer at its start
     * offset, raises maxPosition, copies the overlap into readBuffer and clears the buffer.
     */
    public static void flushBuffer(BufferedFile buffered) throws IOException
        {
        if (buffered == null) {
            buffered.flushSafe();
        } else {
            // When the buffer start is -1 nothing is pending, so the call does no I/O and leaves
            // every field unchanged.
            if (-1L != 695819223253367491L * buffered.bufferOffset) {
                // A seek is needed only if the file cursor is not already at the buffer start;
                // after a previous commit that ended exactly where this buffer begins, the
                // sequential write proceeds without one.
                if (695819223253367491L * buffered.bufferOffset != -8875074085580969595L * buffered.filePosition) {
                    buffered.file.seek(695819223253367491L * buffered.bufferOffset);
                    buffered.filePosition = -4565816884240621145L * buffered.bufferOffset;
                }

                // All writeLength pending bytes go out in one call starting at index 0;
                // filePosition then advances by the same count so it keeps matching the real
                // cursor.
                buffered.file.write(buffered.writeBuffer, 0, -387998165 * buffered.writeLength, -921777407);
                buffered.filePosition += 4982648314025189359L * buffered.writeLength;
                // maxPosition tracks the furthest byte ever written, so a commit that ends inside
                // the existing file leaves it unchanged.
                if (-8875074085580969595L * buffered.filePosition > -2811425842963315237L * buffered.maxPosition) {
                    buffered.maxPosition = 486754378564656159L * buffered.filePosition;
                }

                // Overlap of the pending range [start, start + writeLength) with the read window:
                // the later start and the earlier end, each left at -1 when the ranges do not
                // meet.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (695819223253367491L * buffered.bufferOffset >= -682698895895007857L * buffered.readStart && 695819223253367491L * buffered.bufferOffset < -682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength) {
                    overlapStart = 695819223253367491L * buffered.bufferOffset;
                } else if (-682698895895007857L * buffered.readStart >= 695819223253367491L * buffered.bufferOffset && -682698895895007857L * buffered.readStart < 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                    overlapStart = -682698895895007857L * buffered.readStart;
                }

                if (695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength > -682698895895007857L * buffered.readStart && 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength <= -682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength) {
                    overlapEnd = 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength;
                } else if (-682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength > 695819223253367491L * buffered.bufferOffset && -682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength <= 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                    overlapEnd = -682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength;
                }

                // Example: pending 100..150 and read window 120..220 give start 120 (the read
                // start lies inside the pending range) and end 150, so writeBuffer[20, 50)
                // replaces readBuffer[0, 30).
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buffered.writeBuffer, (int) (overlapStart - 695819223253367491L * buffered.bufferOffset), buffered.readBuffer, (int) (overlapStart - -682698895895007857L * buffered.readStart), (int) (overlapEnd - overlapStart));
                }

                // Restoring the constructor's start value and clearing writeLength marks the
                // buffer empty; the next buffered write anchors it again at the cursor.
                buffered.bufferOffset = 1077159670856333845L;
                buffered.writeLength = 0;
            }

        }
    }

    /**
     * Instance flush with the same steps as commit, minus its dummy guards and error wrapping;
     * IOExceptions from the file propagate and leave the buffer unchanged.
     */
    public void flush() throws IOException
        {
        if (-1L != 695819223253367491L * this.bufferOffset) {
            // Skipping the seek when the file cursor already sits at the buffer start avoids a
            // needless seek for back-to-back sequential commits.
            if (695819223253367491L * this.bufferOffset != -8875074085580969595L * this.filePosition) {
                this.file.seek(695819223253367491L * this.bufferOffset);
                this.filePosition = -4565816884240621145L * this.bufferOffset;
            }

            // Writes exactly writeLength bytes from index 0; bytes of writeBuffer beyond that
            // count are stale and never written.
            this.file.write(this.writeBuffer, 0, -387998165 * this.writeLength, -271676411);
            this.filePosition += 4982648314025189359L * this.writeLength;
            if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                this.maxPosition = 486754378564656159L * this.filePosition;
            }

            // mirror the written bytes into the part of the read buffer they overlap
            long overlapStart = -1L;
            long overlapEnd = -1L;
            // The start condition asks whether the buffer start lies inside the read window;
            // failing that, whether the read start lies inside the pending range, which covers a
            // window starting after the buffer.
            if (695819223253367491L * this.bufferOffset >= -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                overlapStart = 695819223253367491L * this.bufferOffset;
            } else if (-682698895895007857L * this.readStart >= 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                overlapStart = -682698895895007857L * this.readStart;
            }

            // The end is picked the same way: the pending end if it lies inside the read window,
            // otherwise the read end if it lies inside the pending range.
            if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
            } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
            }

            // Example: pending 300..340, read window 280..320: start 300, end 320, so
            // writeBuffer[0, 20) lands at readBuffer[20, 40) and a later read there sees the new
            // bytes.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
            }

            // Clearing must come after the copy, which still measures offsets from the buffer
            // start.
            this.bufferOffset = 1077159670856333845L;
            this.writeLength = 0;
        }

    }

    /**
     * Returns the logical length, which already counts bytes still waiting in writeBuffer; runtime
     * failures are wrapped by ErrorWrapper with a method tag.
     */
    public long getLength(int dummy)
        {
        try {
            return -757454725848334387L * this.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aac.ae(" + ')');
        }
    }

    /**
     * Returns the File that DiskFile.getFile gives for the wrapped file; the dummy argument is not
     * used.
     */
    public final File getFile(int dummy)
        {
        try {
            return DiskFile.getFile(this.file, -972347736);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aac.ab(" + ')');
        }
    }

    /**
     * Static close for a given BufferedFile: commits pending writes, then closes the underlying
     * DiskFile.
     */
    public static void closeBuffer(BufferedFile buffered) throws IOException
        {
        if (buffered == null) {
            buffered.refill();
        } else {
            // Committing before closing is required: bytes still in writeBuffer would otherwise
            // never reach the file.
            buffered.commit(1929640893);
            DiskFile.close(buffered.file, (byte) 1);
        }
    }

    /**
     * Fills the whole array from the cursor through readBytesStatic, throwing EOFException if the
     * data ends first; a zero-length array reads nothing.
     */
    public void readFully(byte[] bytes, int dummy) throws IOException
        {
        try {
            // The mode value -49 is not 15, so none of the IllegalStateException guards inside
            // readBytesStatic fire on this path.
            readBytesStatic(this, bytes, 0, bytes.length, (byte) -49);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aac.ag(" + ')');
        }
    }

    /**
     * Buffered write of bytes[offset, offset + length) at the cursor. It extends length, commits a
     * buffer the cursor has left, fills and commits a buffer the write would overflow, then writes
     * a remainder larger than the buffer straight to the file or copies a smaller one into
     * writeBuffer. The dummy argument only selects guard branches: with -1274996579 several of
     * them throw IllegalStateException or return early.
     */
    public void write(byte[] bytes, int offset, int length, int dummy) throws IOException
        {
        try {
            try {
                // Length grows to the end of this write at once, so getLength counts bytes not yet
                // on disk. Example: position 90, length 20 and a previous length 100 give 110.
                if (-1515802674131212629L * this.position + length > this.length * -757454725848334387L) {
                    if (dummy == -1274996579) {
                        throw new IllegalStateException();
                    }

                    this.length = 636707342016742661L * (-1515802674131212629L * this.position + length);
                }

                if (-1L != 695819223253367491L * this.bufferOffset) {
                    if (dummy == -1274996579) {
                        throw new IllegalStateException();
                    }

                    // Pending data must stay one contiguous run: a cursor before the buffer start
                    // or past its last pending byte forces a commit first, while a cursor exactly
                    // at start + writeLength simply appends.
                    if (-1515802674131212629L * this.position >= 695819223253367491L * this.bufferOffset) {
                        if (-1515802674131212629L * this.position > 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            if (dummy == -1274996579) {
                                throw new IllegalStateException();
                            }

                            this.commit(841776084);
                        }
                    } else {
                        this.commit(841776084);
                    }
                }

                if (695819223253367491L * this.bufferOffset != -1L) {
                    if (dummy == -1274996579) {
                        throw new IllegalStateException();
                    }

                    // Overflow case. Example: capacity 64, start 0, writeLength 40, position 40,
                    // length 50: 40 + 50 = 90 > 64, so count = 64 - 40 = 24 bytes fill the buffer,
                    // position becomes 64, 26 bytes remain, and the full buffer is committed.
                    if (-1515802674131212629L * this.position + length > this.writeBuffer.length + 695819223253367491L * this.bufferOffset) {
                        if (dummy == -1274996579) {
                            return;
                        }

                        int count = (int) (this.writeBuffer.length - (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset));
                        System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), count);
                        this.position += 6855001617440859139L * count;
                        offset += count;
                        length -= count;
                        // After the top-up the buffer holds data up to its capacity, so
                        // writeLength is set to the capacity before commit writes it all out.
                        this.writeLength = -1933692797 * this.writeBuffer.length;
                        this.commit(1614855081);
                    }
                }

                // A remainder larger than the whole buffer skips it: bytes go to the file at the
                // cursor, seeking only when the file cursor is elsewhere.
                if (length > this.writeBuffer.length) {
                    if (dummy == -1274996579) {
                        throw new IllegalStateException();
                    }

                    if (-1515802674131212629L * this.position != -8875074085580969595L * this.filePosition) {
                        this.file.seek(-1515802674131212629L * this.position);
                        this.filePosition = 3488955817673977455L * this.position;
                    }

                    this.file.write(bytes, offset, length, -1603705111);
                    this.filePosition += 193022495361705805L * length;
                    if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                        if (dummy == -1274996579) {
                            throw new IllegalStateException();
                        }

                        this.maxPosition = 486754378564656159L * this.filePosition;
                    }

                    // Bytes written directly must also replace stale copies in the read window.
                    // Example: position 200, length 300, read window 250..350 gives start 250 and
                    // end 350, so bytes[offset + 50, offset + 150) overwrite readBuffer[0, 100).
                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    findStart: {
                        if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart) {
                            if (dummy == -1274996579) {
                                return;
                            }

                            if (-1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                                if (dummy == -1274996579) {
                                    throw new IllegalStateException();
                                }

                                overlapStart = -1515802674131212629L * this.position;
                                break findStart;
                            }
                        }

                        if (-682698895895007857L * this.readStart >= -1515802674131212629L * this.position && -682698895895007857L * this.readStart < -1515802674131212629L * this.position + length) {
                            if (dummy == -1274996579) {
                                return;
                            }

                            overlapStart = -682698895895007857L * this.readStart;
                        }
                    }

                    if (-1515802674131212629L * this.position + length > -682698895895007857L * this.readStart && -1515802674131212629L * this.position + length <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                        if (dummy == -1274996579) {
                            throw new IllegalStateException();
                        }

                        overlapEnd = -1515802674131212629L * this.position + length;
                    } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > -1515802674131212629L * this.position) {
                        if (dummy == -1274996579) {
                            throw new IllegalStateException();
                        }

                        if (-682698895895007857L * this.readStart + -1605680973 * this.readLength <= -1515802674131212629L * this.position + length) {
                            if (dummy == -1274996579) {
                                throw new IllegalStateException();
                            }

                            overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                        }
                    }

                    if (overlapStart > -1L) {
                        if (dummy == -1274996579) {
                            throw new IllegalStateException();
                        }

                        if (overlapEnd > overlapStart) {
                            if (dummy == -1274996579) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(bytes, (int) (offset + overlapStart - -1515802674131212629L * this.position), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                        }
                    }

                    // Position advances only after the overlap copy, which measures source offsets
                    // from the cursor as it was before this write.
                    this.position += 6855001617440859139L * length;
                    return;
                }

                // Nothing is left to buffer when length is zero or below, for example when the
                // overflow step above used up the whole request.
                if (length <= 0) {
                    return;
                }

                if (dummy == -1274996579) {
                    throw new IllegalStateException();
                }

                if (-1L == 695819223253367491L * this.bufferOffset) {
                    if (dummy == -1274996579) {
                        throw new IllegalStateException();
                    }

                    // An empty buffer is anchored at the cursor, so the copy below starts at index
                    // 0.
                    this.bufferOffset = 8824162854156981753L * this.position;
                }

                // The copy fits: either the buffer was just anchored and length is at most its
                // capacity, or the overflow test found position + length within start + capacity.
                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), length);
                this.position += 6855001617440859139L * length;
                // writeLength keeps the furthest byte written, so rewriting inside the buffer does
                // not shrink it. Example: start 64, writeLength 26, cursor 70 writing 5 ends at
                // offset 11, and writeLength stays 26.
                if (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset > -387998165 * this.writeLength) {
                    this.writeLength = (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset) * -1933692797;
                }
            } catch (IOException e) {
                // After a failed file call the real cursor is unknown, so filePosition is replaced
                // by a fixed value before the exception is rethrown; position keeps whatever
                // advance was already made.
                this.filePosition = -193022495361705805L;
                throw e;
            }
        } catch (RuntimeException e) {
            // Runtime failures such as a bad array range are wrapped by ErrorWrapper with a method
            // tag, while IOExceptions pass through as thrown.
            throw ErrorWrapper.wrap(e, "aac.ac(" + ')');
        }

    }

    /**
     * Static helper that does not touch file state: true when the frame's nodes collection is
     * empty.
     */
    public static boolean isReady(EventQueue2 frame)
        {
        return frame.nodes.isEmpty();
    }

    /**
     * Writes out the pending buffer; every write path and close helper here calls it. Callers in
     * this class pass dummy values above 213303884, so its guard branches, which throw or return
     * when the value is at or below that, do not fire from here. With nothing pending it does no
     * I/O.
     */
    public void commit(int dummy) throws IOException
        {
        try {
            if (-1L != 695819223253367491L * this.bufferOffset) {
                if (dummy <= 213303884) {
                    throw new IllegalStateException();
                }

                // A seek happens only when the file cursor is away from the buffer start, then
                // filePosition is set to that start so later comparisons hold.
                if (695819223253367491L * this.bufferOffset != -8875074085580969595L * this.filePosition) {
                    if (dummy <= 213303884) {
                        throw new IllegalStateException();
                    }

                    this.file.seek(695819223253367491L * this.bufferOffset);
                    this.filePosition = -4565816884240621145L * this.bufferOffset;
                }

                // The single write covers writeBuffer[0, writeLength); filePosition advances by
                // the same count afterwards.
                this.file.write(this.writeBuffer, 0, -387998165 * this.writeLength, -1854243139);
                this.filePosition += 4982648314025189359L * this.writeLength;
                // maxPosition rises only when this commit ends beyond every earlier write.
                if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                    if (dummy <= 213303884) {
                        throw new IllegalStateException();
                    }

                    this.maxPosition = 486754378564656159L * this.filePosition;
                }

                // Overlap start is the later of the two range starts: the buffer start if it falls
                // inside the read window, otherwise the read start if it falls inside the pending
                // range; -1 means the ranges do not meet.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                findStart: {
                    if (695819223253367491L * this.bufferOffset >= -682698895895007857L * this.readStart) {
                        if (dummy <= 213303884) {
                            return;
                        }

                        if (695819223253367491L * this.bufferOffset < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                            if (dummy <= 213303884) {
                                throw new IllegalStateException();
                            }

                            overlapStart = 695819223253367491L * this.bufferOffset;
                            break findStart;
                        }
                    }

                    if (-682698895895007857L * this.readStart >= 695819223253367491L * this.bufferOffset) {
                        if (dummy <= 213303884) {
                            throw new IllegalStateException();
                        }

                        if (-682698895895007857L * this.readStart < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            if (dummy <= 213303884) {
                                throw new IllegalStateException();
                            }

                            overlapStart = -682698895895007857L * this.readStart;
                        }
                    }
                }

                // Overlap end is the earlier of the two range ends, chosen the same way; both
                // bounds must exist before anything is copied.
                findEnd: {
                    if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > -682698895895007857L * this.readStart) {
                        if (dummy <= 213303884) {
                            return;
                        }

                        if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                            overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
                            break findEnd;
                        }
                    }

                    if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                        if (dummy <= 213303884) {
                            throw new IllegalStateException();
                        }

                        overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                    }
                }

                // Copy only when both bounds exist and span at least one byte. Example: pending
                // 100..150, read window 0..120 gives start 100 and end 120, so writeBuffer[0, 20)
                // replaces readBuffer[100, 120).
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    if (dummy <= 213303884) {
                        throw new IllegalStateException();
                    }

                    System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                }

                // The buffer is emptied only after a successful write; if file.write throws, the
                // pending bytes and writeLength remain for a later attempt.
                this.bufferOffset = 1077159670856333845L;
                this.writeLength = 0;
            }
        } catch (RuntimeException e) {
            // Runtime failures are wrapped with a method tag; IOExceptions from the file propagate
            // unchanged.
            throw ErrorWrapper.wrap(e, "aac.aa(" + ')');
        }

    }

    /**
     * Moves only the logical cursor; no file I/O occurs until the next read or write, and a target
     * beyond length is accepted, so a later write there extends length.
     */
    public void seek(long position) throws IOException
        {
        // A negative target is refused with an IOException carrying an empty message, and the
        // cursor stays where it was.
        if (position < 0L) {
            throw new IOException("");
        } else {
            this.position = 6855001617440859139L * position;
        }
    }

    /**
     * Returns the logical length field, the same value getLength returns, rather than the cursor.
     */
    public long getPosition()
        {
        return -757454725848334387L * this.length;
    }

    /**
     * Same effect as seek: negative targets raise IOException, any other value becomes the cursor
     * without touching the file.
     */
    public void setPosition(long position) throws IOException
        {
        if (position < 0L) {
            throw new IOException("");
        } else {
            this.position = 6855001617440859139L * position;
        }
    }

    /**
     * Starts with both caches empty: readLength and filePosition default to 0, readStart and
     * bufferOffset receive fixed starting values, the latter the same value commit restores, and
     * maxPosition and length come from the file's length as DiskFile reports it. The two sizes
     * fixed here set the thresholds for direct file I/O in reads and writes.
     */
    public BufferedFile(DiskFile file, int readBufferSize, int writeBufferSize) throws IOException {
        this.readStart = 6188616650964201105L;
        this.bufferOffset = 1077159670856333845L;
        this.writeLength = 0;
        this.file = file;
        this.maxPosition = -7400481039763575213L * file.length(-153393736);
        this.length = -6434844604491602873L * this.maxPosition;
        this.readBuffer = new byte[readBufferSize];
        this.writeBuffer = new byte[writeBufferSize];
        this.position = 0L;
    }

    /**
     * Refills readBuffer at the cursor: discards the old window, seeks only if the file cursor is
     * elsewhere, sets readStart to the cursor, and reads until the buffer is full or the file
     * ends. Every caller in this class passes -735750071, which the guards require. It never moves
     * position; callers copy from readBuffer and advance the cursor themselves.
     */
    void fillReadBuffer(int dummy) throws IOException
        {
        try {
            // The window is emptied before any I/O, so if the seek or a read fails the buffer is
            // not mistaken for valid data at the old readStart.
            this.readLength = 0;
            if (-8875074085580969595L * this.filePosition != -1515802674131212629L * this.position) {
                if (dummy != -735750071) {
                    throw new IllegalStateException();
                }

                this.file.seek(-1515802674131212629L * this.position);
                this.filePosition = 3488955817673977455L * this.position;
            }

            // readStart is set to the cursor even if the file turns out to be at its end, leaving
            // an empty window at that offset.
            this.readStart = -6596923341588799707L * this.position;

            // fill the read buffer from the current position until it is full or the file ends
            while (-1605680973 * this.readLength < this.readBuffer.length) {
                if (dummy != -735750071) {
                    throw new IllegalStateException();
                }

                // Each request asks for the room left, capped at 200000000 bytes; e.g. with 4096
                // bytes of room and 1000 already read it asks for 3096.
                int count = this.readBuffer.length - -1605680973 * this.readLength;
                if (count > 200000000) {
                    if (dummy != -735750071) {
                        throw new IllegalStateException();
                    }

                    count = 200000000;
                }

                int amount = this.file.read(this.readBuffer, -1605680973 * this.readLength, count, -1397369950);
                // A result of -1 means end of file and stops the loop with readLength short; a
                // short positive read just loops for the rest.
                if (-1 != amount) {
                    this.filePosition += 193022495361705805L * amount;
                    this.readLength += amount * -2125894021;
                    continue;
                }

                if (dummy != -735750071) {
                    throw new IllegalStateException();
                }

                break;
            }
        } catch (RuntimeException e) {
            // Runtime failures are wrapped with a method tag; IOExceptions from seek or read
            // propagate with the window partly filled.
            throw ErrorWrapper.wrap(e, "aac.ax(" + ')');
        }

    }

    /**
     * Reads the whole array from the cursor via readBytesStatic; the mode value 46 is not 15, so
     * none of its IllegalStateException guards fire.
     */
    public void read(byte[] bytes) throws IOException
        {
        readBytesStatic(this, bytes, 0, bytes.length, (byte) 46);
    }

    /**
     * Reads exactly length bytes at the cursor into bytes[offset, offset + length) or throws
     * EOFException, combining write buffer, read buffer and file. Bytes obtained before the EOF
     * stay consumed: position is not restored.
     */
    public void readBytes(byte[] bytes, int offset, int length) throws IOException
        {
        try {
            // The destination range is checked before any state changes; e.g. offset 10, length 20
            // into a 25-byte array reports an overshoot of 5.
            if (offset + length > bytes.length) {
                throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
            } else {
                // Fast path: the whole request lies inside the pending write range, so it comes
                // from writeBuffer without file access, which also returns bytes not yet on disk.
                if (-1L != 695819223253367491L * this.bufferOffset && -1515802674131212629L * this.position >= 695819223253367491L * this.bufferOffset && -1515802674131212629L * this.position + length <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                    System.arraycopy(this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), bytes, offset, length);
                    this.position += 6855001617440859139L * length;
                } else {
                    // The request's start, array offset and size are kept because the
                    // pending-write overlay at the end places bytes relative to the original
                    // request.
                    long startPosition = -1515802674131212629L * this.position;
                    int startOffset = offset;
                    int requested = length;
                    int count;
                    // The leading part comes from the read window when the cursor lies inside it.
                    // Example: window 0..100, cursor 90, request 30 copies readBuffer[90, 100),
                    // leaving 20 bytes from cursor 100.
                    if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart && -1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                        count = (int) (-1605680973 * this.readLength - (-1515802674131212629L * this.position - -682698895895007857L * this.readStart));
                        if (count > length) {
                            count = length;
                        }

                        System.arraycopy(this.readBuffer, (int) (-1515802674131212629L * this.position - -682698895895007857L * this.readStart), bytes, offset, count);
                        this.position += 6855001617440859139L * count;
                        offset += count;
                        length -= count;
                    }

                    // A remainder larger than the whole read buffer is read straight into the
                    // caller's array, leaving the read window untouched; the seek here is
                    // unconditional.
                    if (length > this.readBuffer.length) {
                        this.file.seek(-1515802674131212629L * this.position);
                        this.filePosition = 3488955817673977455L * this.position;

                        while (length > 0) {
                            count = this.file.read(bytes, offset, length, -1397369950);
                            if (count == -1) {
                                break;
                            }

                            this.filePosition += 193022495361705805L * count;
                            this.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }
                    } else if (length > 0) {
                        // Otherwise the window is refilled at the cursor and as much as it holds
                        // is copied; near end of file readLength can be below the remainder, and
                        // the shortfall is left for the steps below.
                        this.fillReadBuffer(-735750071);
                        count = length;
                        if (length > -1605680973 * this.readLength) {
                            count = -1605680973 * this.readLength;
                        }

                        System.arraycopy(this.readBuffer, 0, bytes, offset, count);
                        offset += count;
                        length -= count;
                        this.position += 6855001617440859139L * count;
                    }

                    long overlapEnd;
                    // Pending writes take precedence over file contents, because the file does not
                    // hold them yet.
                    if (-1L != 695819223253367491L * this.bufferOffset) {
                        if (695819223253367491L * this.bufferOffset > -1515802674131212629L * this.position) {
                            // If the file ran out before the buffer start, the gap up to that
                            // start is returned as zeros. Example: file ends at 100, buffer starts
                            // at 120, cursor 100, 30 bytes missing: 20 zeros are written, the
                            // cursor moves to 120 and 10 remain.
                            if (length > 0) {
                                count = offset + (int) (695819223253367491L * this.bufferOffset - -1515802674131212629L * this.position);
                                if (count > offset + length) {
                                    count = offset + length;
                                }

                                while (offset < count) {
                                    bytes[offset++] = 0;
                                    --length;
                                    this.position += 6855001617440859139L;
                                }
                            }
                        }

                        long overlapStart = -1L;
                        overlapEnd = -1L;
                        // Overlap of the original request [startPosition, startPosition +
                        // requested) with the pending range, using the same later-start and
                        // earlier-end rule as commit.
                        if (695819223253367491L * this.bufferOffset >= startPosition && 695819223253367491L * this.bufferOffset < startPosition + requested) {
                            overlapStart = 695819223253367491L * this.bufferOffset;
                        } else if (startPosition >= 695819223253367491L * this.bufferOffset && startPosition < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            overlapStart = startPosition;
                        }

                        if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > startPosition && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= startPosition + requested) {
                            overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
                        } else if (startPosition + requested > 695819223253367491L * this.bufferOffset && startPosition + requested <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            overlapEnd = startPosition + requested;
                        }

                        // Pending bytes overwrite whatever the earlier steps placed there.
                        // Continuing the zero-fill example with request 90..130 and pending
                        // 120..136: overlap 120..130, writeBuffer[0, 10) lands 30 bytes into the
                        // request, the cursor moves to 130 and nothing remains.
                        if (overlapStart > -1L && overlapEnd > overlapStart) {
                            System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), bytes, (int) (overlapStart - startPosition) + startOffset, (int) (overlapEnd - overlapStart));
                            // Only the part of the overlap beyond the cursor counts as new
                            // progress; bytes already read from the file are merely replaced.
                            if (overlapEnd > -1515802674131212629L * this.position) {
                                length = (int) (length - (overlapEnd - -1515802674131212629L * this.position));
                                this.position = 6855001617440859139L * overlapEnd;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed seek or read leaves the file cursor unknown, so filePosition is replaced by
            // a fixed value before rethrowing.
            this.filePosition = -193022495361705805L;
            throw e;
        }

        // Any remaining shortfall means the data ended inside the request; EOFException is thrown
        // after the partial progress.
        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * Same staging as readBytes step for step: write-buffer fast path, read window, direct or
     * refilled file read, zero gap and pending overlay, with the same EOFException on a short
     * read.
     */
    public void readBytesLenient(byte[] bytes, int offset, int length)
            throws IOException
        {
        try {
            // The range check runs before any cursor change, so an oversized request leaves the
            // object as it was.
            if (offset + length > bytes.length) {
                throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
            } else {
                // When the request sits wholly in the pending range, the write buffer answers it
                // and the read window is not consulted.
                if (-1L != 695819223253367491L * this.bufferOffset && -1515802674131212629L * this.position >= 695819223253367491L * this.bufferOffset && -1515802674131212629L * this.position + length <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                    System.arraycopy(this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), bytes, offset, length);
                    this.position += 6855001617440859139L * length;
                } else {
                    long startPosition = -1515802674131212629L * this.position;
                    int startOffset = offset;
                    int requested = length;
                    int count;
                    // Cursor inside the read window: copy up to the window end, at most the
                    // requested count.
                    if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart && -1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                        count = (int) (-1605680973 * this.readLength - (-1515802674131212629L * this.position - -682698895895007857L * this.readStart));
                        if (count > length) {
                            count = length;
                        }

                        System.arraycopy(this.readBuffer, (int) (-1515802674131212629L * this.position - -682698895895007857L * this.readStart), bytes, offset, count);
                        this.position += 6855001617440859139L * count;
                        offset += count;
                        length -= count;
                    }

                    // Remainders larger than readBuffer skip the cache and go straight into the
                    // caller's array after an unconditional seek.
                    if (length > this.readBuffer.length) {
                        this.file.seek(-1515802674131212629L * this.position);
                        this.filePosition = 3488955817673977455L * this.position;

                        while (length > 0) {
                            count = this.file.read(bytes, offset, length, -1397369950);
                            if (count == -1) {
                                break;
                            }

                            this.filePosition += 193022495361705805L * count;
                            this.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }
                    } else if (length > 0) {
                        // Smaller remainders refill the window at the cursor; the copy is clamped
                        // to what the fill produced.
                        this.fillReadBuffer(-735750071);
                        count = length;
                        if (length > -1605680973 * this.readLength) {
                            count = -1605680973 * this.readLength;
                        }

                        System.arraycopy(this.readBuffer, 0, bytes, offset, count);
                        offset += count;
                        length -= count;
                        this.position += 6855001617440859139L * count;
                    }

                    long overlapEnd;
                    if (-1L != 695819223253367491L * this.bufferOffset) {
                        // A buffer start past the cursor means the file ended before the pending
                        // data; the gap, clamped to the remainder, is zero-filled.
                        if (695819223253367491L * this.bufferOffset > -1515802674131212629L * this.position) {
                            if (length > 0) {
                                count = offset + (int) (695819223253367491L * this.bufferOffset - -1515802674131212629L * this.position);
                                if (count > offset + length) {
                                    count = offset + length;
                                }

                                while (offset < count) {
                                    bytes[offset++] = 0;
                                    --length;
                                    this.position += 6855001617440859139L;
                                }
                            }
                        }

                        long overlapStart = -1L;
                        overlapEnd = -1L;
                        if (695819223253367491L * this.bufferOffset >= startPosition && 695819223253367491L * this.bufferOffset < startPosition + requested) {
                            overlapStart = 695819223253367491L * this.bufferOffset;
                        } else if (startPosition >= 695819223253367491L * this.bufferOffset && startPosition < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            overlapStart = startPosition;
                        }

                        if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > startPosition && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= startPosition + requested) {
                            overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
                        } else if (startPosition + requested > 695819223253367491L * this.bufferOffset && startPosition + requested <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            overlapEnd = startPosition + requested;
                        }

                        // Pending bytes overwrite the matching part of the result, and any overlap
                        // past the cursor also advances it and reduces the shortfall.
                        if (overlapStart > -1L && overlapEnd > overlapStart) {
                            System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), bytes, (int) (overlapStart - startPosition) + startOffset, (int) (overlapEnd - overlapStart));
                            if (overlapEnd > -1515802674131212629L * this.position) {
                                length = (int) (length - (overlapEnd - -1515802674131212629L * this.position));
                                this.position = 6855001617440859139L * overlapEnd;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // filePosition is replaced before rethrowing because a failed read leaves the file
            // cursor unknown.
            this.filePosition = -193022495361705805L;
            throw e;
        }

        // A nonzero remainder after every stage means the data ran out, reported as EOFException
        // with the cursor left advanced.
        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * Window refill with the same effect as fillReadBuffer but without its dummy guards or error
     * wrapping; it likewise leaves position unchanged.
     */
    void refill() throws IOException
        {
        this.readLength = 0;
        // The seek is skipped when the file cursor already sits at the cursor, which is the case
        // after a sequential read that ended there.
        if (-8875074085580969595L * this.filePosition != -1515802674131212629L * this.position) {
            this.file.seek(-1515802674131212629L * this.position);
            this.filePosition = 3488955817673977455L * this.position;
        }

        // The window is anchored at the cursor before reading, so an immediate end of file leaves
        // an empty window at that offset.
        this.readStart = -6596923341588799707L * this.position;

        while (-1605680973 * this.readLength < this.readBuffer.length) {
            // Requests are capped at 200000000 bytes each; a buffer with more room is filled over
            // several reads.
            int count = this.readBuffer.length - -1605680973 * this.readLength;
            if (count > 200000000) {
                count = 200000000;
            }

            int amount = this.file.read(this.readBuffer, -1605680973 * this.readLength, count, -1397369950);
            // End of file stops filling early and readLength keeps the short count.
            if (-1 == amount) {
                break;
            }

            this.filePosition += 193022495361705805L * amount;
            this.readLength += amount * -2125894021;
        }

    }

    /**
     * Buffered write with the same steps as write, minus the dummy guards and error wrapping; an
     * IOException still resets filePosition before it is rethrown.
     */
    public void writeChunk(byte[] bytes, int offset, int length)
            throws IOException
        {
        try {
            // Length covers the end of this write at once, so getLength already includes buffered
            // bytes.
            if (-1515802674131212629L * this.position + length > this.length * -757454725848334387L) {
                this.length = 636707342016742661L * (-1515802674131212629L * this.position + length);
            }

            // A cursor outside the pending run, or past its end, forces a commit so writeBuffer
            // keeps describing one contiguous range.
            if (-1L != 695819223253367491L * this.bufferOffset && (-1515802674131212629L * this.position < 695819223253367491L * this.bufferOffset || -1515802674131212629L * this.position > 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength)) {
                this.commit(1911247633);
            }

            // When the write would run past the buffer's capacity, the buffer is topped up to
            // capacity and committed, and only the remainder carries on.
            if (695819223253367491L * this.bufferOffset != -1L && -1515802674131212629L * this.position + length > this.writeBuffer.length + 695819223253367491L * this.bufferOffset) {
                int count = (int) (this.writeBuffer.length - (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset));
                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), count);
                this.position += 6855001617440859139L * count;
                offset += count;
                length -= count;
                this.writeLength = -1933692797 * this.writeBuffer.length;
                this.commit(305151795);
            }

            // Remainders larger than the buffer bypass it and are written at the cursor, with a
            // seek only if the file cursor is elsewhere.
            if (length > this.writeBuffer.length) {
                if (-1515802674131212629L * this.position != -8875074085580969595L * this.filePosition) {
                    this.file.seek(-1515802674131212629L * this.position);
                    this.filePosition = 3488955817673977455L * this.position;
                }

                this.file.write(bytes, offset, length, -2046166188);
                this.filePosition += 193022495361705805L * length;
                if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                    this.maxPosition = 486754378564656159L * this.filePosition;
                }

                // Direct-written bytes replace stale copies in the read window, located by the
                // later-start and earlier-end overlap of the two ranges.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart && -1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapStart = -1515802674131212629L * this.position;
                } else if (-682698895895007857L * this.readStart >= -1515802674131212629L * this.position && -682698895895007857L * this.readStart < -1515802674131212629L * this.position + length) {
                    overlapStart = -682698895895007857L * this.readStart;
                }

                if (-1515802674131212629L * this.position + length > -682698895895007857L * this.readStart && -1515802674131212629L * this.position + length <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapEnd = -1515802674131212629L * this.position + length;
                } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > -1515802674131212629L * this.position && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= -1515802674131212629L * this.position + length) {
                    overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(bytes, (int) (offset + overlapStart - -1515802674131212629L * this.position), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                }

                // The cursor moves after the overlap copy because that copy computes source
                // offsets from the old cursor.
                this.position += 6855001617440859139L * length;
            } else if (length > 0) {
                // An empty buffer is anchored at the cursor, giving index 0 for the copy below.
                if (-1L == 695819223253367491L * this.bufferOffset) {
                    this.bufferOffset = 8824162854156981753L * this.position;
                }

                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), length);
                this.position += 6855001617440859139L * length;
                // writeLength only grows, to the furthest byte written, so overwriting inside the
                // buffer keeps earlier pending bytes counted.
                if (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset > -387998165 * this.writeLength) {
                    this.writeLength = (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset) * -1933692797;
                }
            }
        } catch (IOException e) {
            // The file cursor is unknown after a failure, so filePosition is replaced before
            // rethrowing.
            this.filePosition = -193022495361705805L;
            throw e;
        }

    }

    /**
     * Another buffered write with the same steps and state effects as writeChunk; the only
     * difference is the dummy values passed to commit, all above commit's guard threshold.
     */
    public void writeChunkChecked(byte[] bytes, int offset, int length) throws IOException
        {
        try {
            if (-1515802674131212629L * this.position + length > this.length * -757454725848334387L) {
                this.length = 636707342016742661L * (-1515802674131212629L * this.position + length);
            }

            // Commit first when the cursor has left the pending run; appending at exactly its end
            // keeps the buffer.
            if (-1L != 695819223253367491L * this.bufferOffset && (-1515802674131212629L * this.position < 695819223253367491L * this.bufferOffset || -1515802674131212629L * this.position > 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength)) {
                this.commit(809402310);
            }

            // Example: capacity 32, start 10, writeLength 5, cursor 15, length 40: 15 + 40 = 55 >
            // 42, so 32 - 5 = 27 bytes fill the buffer, the cursor moves to 42, 13 remain, and the
            // full buffer is committed.
            if (695819223253367491L * this.bufferOffset != -1L && -1515802674131212629L * this.position + length > this.writeBuffer.length + 695819223253367491L * this.bufferOffset) {
                int count = (int) (this.writeBuffer.length - (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset));
                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), count);
                this.position += 6855001617440859139L * count;
                offset += count;
                length -= count;
                this.writeLength = -1933692797 * this.writeBuffer.length;
                this.commit(665251507);
            }

            // With more bytes left than the buffer holds, they go to the file at once and
            // maxPosition is raised if they end beyond it.
            if (length > this.writeBuffer.length) {
                if (-1515802674131212629L * this.position != -8875074085580969595L * this.filePosition) {
                    this.file.seek(-1515802674131212629L * this.position);
                    this.filePosition = 3488955817673977455L * this.position;
                }

                this.file.write(bytes, offset, length, -2117736311);
                this.filePosition += 193022495361705805L * length;
                if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                    this.maxPosition = 486754378564656159L * this.filePosition;
                }

                // Example of the read-window mirror: cursor 0, length 100, window 50..80 gives
                // start 50, end 80, so bytes[offset + 50, offset + 80) overwrite readBuffer[0,
                // 30).
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart && -1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapStart = -1515802674131212629L * this.position;
                } else if (-682698895895007857L * this.readStart >= -1515802674131212629L * this.position && -682698895895007857L * this.readStart < -1515802674131212629L * this.position + length) {
                    overlapStart = -682698895895007857L * this.readStart;
                }

                if (-1515802674131212629L * this.position + length > -682698895895007857L * this.readStart && -1515802674131212629L * this.position + length <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapEnd = -1515802674131212629L * this.position + length;
                } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > -1515802674131212629L * this.position && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= -1515802674131212629L * this.position + length) {
                    overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(bytes, (int) (offset + overlapStart - -1515802674131212629L * this.position), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                }

                // The cursor advances past the whole direct write only after the mirror copy.
                this.position += 6855001617440859139L * length;
            } else if (length > 0) {
                // The remainder fits in the buffer: anchor it at the cursor if empty, copy, and
                // raise writeLength to the furthest byte.
                if (-1L == 695819223253367491L * this.bufferOffset) {
                    this.bufferOffset = 8824162854156981753L * this.position;
                }

                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), length);
                this.position += 6855001617440859139L * length;
                if (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset > -387998165 * this.writeLength) {
                    this.writeLength = (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset) * -1933692797;
                }
            }
        } catch (IOException e) {
            // On I/O failure filePosition is replaced before rethrowing, so the next operation
            // does not trust it.
            this.filePosition = -193022495361705805L;
            throw e;
        }

    }

    /**
     * Buffered write identical in behaviour to writeChunk; only the commit arguments differ, and
     * they too exceed commit's guard threshold.
     */
    public void writeChunkAlt(byte[] bytes, int offset, int length)
            throws IOException
        {
        try {
            if (-1515802674131212629L * this.position + length > this.length * -757454725848334387L) {
                this.length = 636707342016742661L * (-1515802674131212629L * this.position + length);
            }

            // The pending run must stay contiguous with the cursor; any gap or backward jump
            // commits it before new bytes are taken.
            if (-1L != 695819223253367491L * this.bufferOffset && (-1515802674131212629L * this.position < 695819223253367491L * this.bufferOffset || -1515802674131212629L * this.position > 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength)) {
                this.commit(966247498);
            }

            // A write that would cross the buffer's capacity first fills it, then commits it,
            // carrying the remainder forward with the cursor advanced.
            if (695819223253367491L * this.bufferOffset != -1L && -1515802674131212629L * this.position + length > this.writeBuffer.length + 695819223253367491L * this.bufferOffset) {
                int count = (int) (this.writeBuffer.length - (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset));
                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), count);
                this.position += 6855001617440859139L * count;
                offset += count;
                length -= count;
                this.writeLength = -1933692797 * this.writeBuffer.length;
                this.commit(686860026);
            }

            // The large-remainder path writes directly and keeps filePosition and maxPosition in
            // step with the file.
            if (length > this.writeBuffer.length) {
                if (-1515802674131212629L * this.position != -8875074085580969595L * this.filePosition) {
                    this.file.seek(-1515802674131212629L * this.position);
                    this.filePosition = 3488955817673977455L * this.position;
                }

                this.file.write(bytes, offset, length, -2092829441);
                this.filePosition += 193022495361705805L * length;
                if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                    this.maxPosition = 486754378564656159L * this.filePosition;
                }

                // The read window is patched where it overlaps the direct write, keeping cached
                // reads consistent with the file.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart && -1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapStart = -1515802674131212629L * this.position;
                } else if (-682698895895007857L * this.readStart >= -1515802674131212629L * this.position && -682698895895007857L * this.readStart < -1515802674131212629L * this.position + length) {
                    overlapStart = -682698895895007857L * this.readStart;
                }

                if (-1515802674131212629L * this.position + length > -682698895895007857L * this.readStart && -1515802674131212629L * this.position + length <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapEnd = -1515802674131212629L * this.position + length;
                } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > -1515802674131212629L * this.position && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= -1515802674131212629L * this.position + length) {
                    overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(bytes, (int) (offset + overlapStart - -1515802674131212629L * this.position), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                }

                this.position += 6855001617440859139L * length;
            } else if (length > 0) {
                // Only an empty buffer is re-anchored; a non-empty one keeps its start and the
                // copy lands at cursor minus that start.
                if (-1L == 695819223253367491L * this.bufferOffset) {
                    this.bufferOffset = 8824162854156981753L * this.position;
                }

                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), length);
                this.position += 6855001617440859139L * length;
                if (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset > -387998165 * this.writeLength) {
                    this.writeLength = (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset) * -1933692797;
                }
            }
        } catch (IOException e) {
            // filePosition is replaced on failure because the file cursor after a failed write is
            // not known.
            this.filePosition = -193022495361705805L;
            throw e;
        }

    }

    /**
     * Sets the cursor like seek: negatives raise IOException, other values are stored with no file
     * access.
     */
    public void moveTo(long position) throws IOException
        {
        if (position < 0L) {
            throw new IOException("");
        } else {
            this.position = 6855001617440859139L * position;
        }
    }

    /**
     * Flush of the pending buffer with the same steps as flush and commit: seek if needed, write,
     * raise maxPosition, patch the read window, then clear.
     */
    public void flushTail2() throws IOException
        {
        if (-1L != 695819223253367491L * this.bufferOffset) {
            // Skip the seek when the file cursor already rests at the buffer start.
            if (695819223253367491L * this.bufferOffset != -8875074085580969595L * this.filePosition) {
                this.file.seek(695819223253367491L * this.bufferOffset);
                this.filePosition = -4565816884240621145L * this.bufferOffset;
            }

            // filePosition advances by exactly the bytes written so the next seek test stays
            // accurate.
            this.file.write(this.writeBuffer, 0, -387998165 * this.writeLength, -1663441737);
            this.filePosition += 4982648314025189359L * this.writeLength;
            if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                this.maxPosition = 486754378564656159L * this.filePosition;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Later start of the two ranges, with the buffer start checked against the read window
            // first.
            if (695819223253367491L * this.bufferOffset >= -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                overlapStart = 695819223253367491L * this.bufferOffset;
            } else if (-682698895895007857L * this.readStart >= 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                overlapStart = -682698895895007857L * this.readStart;
            }

            // Earlier end of the two ranges; -1 remains when neither end lies inside the other
            // range.
            if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
            } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
            }

            // Patch the read window only for a nonempty overlap, so later cached reads return the
            // written bytes.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
            }

            // Emptying the buffer after the copy keeps the copy's offsets valid.
            this.bufferOffset = 1077159670856333845L;
            this.writeLength = 0;
        }

    }

    /**
     * Sets the cursor after rejecting negatives, like seek, but wraps runtime failures with a
     * method tag.
     */
    public void jumpTo(long position) throws IOException
        {
        try {
            if (position < 0L) {
                throw new IOException("");
            } else {
                this.position = 6855001617440859139L * position;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aac.af(" + ')');
        }
    }

    /**
     * Static counterpart of readBytes that takes the BufferedFile as an argument; its staging,
     * cursor effects and EOFException on a short read match readBytes.
     */
    public static void readFromBuffer(BufferedFile buffered, byte[] bytes, int offset, int length)
            throws IOException
        {
        if (buffered == null) {
            buffered.getPosition();
        } else {
            try {
                // Oversized destination ranges are refused before any state change, reporting the
                // overshoot.
                if (offset + length > bytes.length) {
                    throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
                } else {
                    // Fast path from writeBuffer when the whole request lies inside the pending
                    // range.
                    if (-1L != 695819223253367491L * buffered.bufferOffset && -1515802674131212629L * buffered.position >= 695819223253367491L * buffered.bufferOffset && -1515802674131212629L * buffered.position + length <= 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                        System.arraycopy(buffered.writeBuffer, (int) (-1515802674131212629L * buffered.position - 695819223253367491L * buffered.bufferOffset), bytes, offset, length);
                        buffered.position += 6855001617440859139L * length;
                    } else {
                        long startPosition = -1515802674131212629L * buffered.position;
                        int startOffset = offset;
                        int requested = length;
                        int count;
                        // Serve from the read window first when the cursor is inside it, clamped
                        // to both the window end and the request.
                        if (-1515802674131212629L * buffered.position >= -682698895895007857L * buffered.readStart && -1515802674131212629L * buffered.position < -682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength) {
                            count = (int) (-1605680973 * buffered.readLength - (-1515802674131212629L * buffered.position - -682698895895007857L * buffered.readStart));
                            if (count > length) {
                                count = length;
                            }

                            System.arraycopy(buffered.readBuffer, (int) (-1515802674131212629L * buffered.position - -682698895895007857L * buffered.readStart), bytes, offset, count);
                            buffered.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }

                        // Large remainders are read directly into the caller's array in a loop
                        // that stops at end of file.
                        if (length > buffered.readBuffer.length) {
                            buffered.file.seek(-1515802674131212629L * buffered.position);
                            buffered.filePosition = 3488955817673977455L * buffered.position;

                            while (length > 0) {
                                count = buffered.file.read(bytes, offset, length, -1397369950);
                                if (count == -1) {
                                    break;
                                }

                                buffered.filePosition += 193022495361705805L * count;
                                buffered.position += 6855001617440859139L * count;
                                offset += count;
                                length -= count;
                            }
                        } else if (length > 0) {
                            // Smaller remainders come from a refilled window, copying only as many
                            // bytes as the fill produced.
                            buffered.fillReadBuffer(-735750071);
                            count = length;
                            if (length > -1605680973 * buffered.readLength) {
                                count = -1605680973 * buffered.readLength;
                            }

                            System.arraycopy(buffered.readBuffer, 0, bytes, offset, count);
                            offset += count;
                            length -= count;
                            buffered.position += 6855001617440859139L * count;
                        }

                        long overlapEnd;
                        if (-1L != 695819223253367491L * buffered.bufferOffset) {
                            // A gap between where the file data ended and the pending buffer start
                            // is returned as zeros, clamped to the bytes still missing.
                            if (695819223253367491L * buffered.bufferOffset > -1515802674131212629L * buffered.position) {
                                if (length > 0) {
                                    count = offset + (int) (695819223253367491L * buffered.bufferOffset - -1515802674131212629L * buffered.position);
                                    if (count > offset + length) {
                                        count = offset + length;
                                    }

                                    while (offset < count) {
                                        bytes[offset++] = 0;
                                        --length;
                                        buffered.position += 6855001617440859139L;
                                    }
                                }
                            }

                            long overlapStart = -1L;
                            overlapEnd = -1L;
                            // Overlap of the whole original request with the pending range, by the
                            // same later-start and earlier-end rule.
                            if (695819223253367491L * buffered.bufferOffset >= startPosition && 695819223253367491L * buffered.bufferOffset < startPosition + requested) {
                                overlapStart = 695819223253367491L * buffered.bufferOffset;
                            } else if (startPosition >= 695819223253367491L * buffered.bufferOffset && startPosition < 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                                overlapStart = startPosition;
                            }

                            if (695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength > startPosition && 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength <= startPosition + requested) {
                                overlapEnd = 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength;
                            } else if (startPosition + requested > 695819223253367491L * buffered.bufferOffset && startPosition + requested <= 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                                overlapEnd = startPosition + requested;
                            }

                            // Pending bytes replace the file's older bytes in the result; an
                            // overlap extending past the cursor also counts as read progress.
                            if (overlapStart > -1L && overlapEnd > overlapStart) {
                                System.arraycopy(buffered.writeBuffer, (int) (overlapStart - 695819223253367491L * buffered.bufferOffset), bytes, (int) (overlapStart - startPosition) + startOffset, (int) (overlapEnd - overlapStart));
                                if (overlapEnd > -1515802674131212629L * buffered.position) {
                                    length = (int) (length - (overlapEnd - -1515802674131212629L * buffered.position));
                                    buffered.position = 6855001617440859139L * overlapEnd;
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // On failure the file cursor is unknown, so filePosition is replaced before
                // rethrowing.
                buffered.filePosition = -193022495361705805L;
                throw e;
            }

            // Whatever is still missing after every stage ends the call with EOFException.
            if (length > 0) {
                throw new EOFException();
            }
        }
    }

    /**
     * Static read used by readFully and read, with the same staging as readBytes. A mode byte of
     * 15 turns each step into an IllegalStateException or an early return; both callers here pass
     * other values. RuntimeExceptions are wrapped with a method tag, while IOExceptions,
     * EOFException included, pass through.
     */
    public static void readBytesStatic(BufferedFile buffered, byte[] bytes, int offset, int length, byte mode)
            throws IOException
        {
        if (buffered == null) {
            buffered.readIntoBuffer(bytes, offset, offset, mode);
        } else {
            try {
                try {
                    // The range check precedes any state change; with mode 15 it throws
                    // IllegalStateException instead of reporting the overshoot.
                    if (offset + length > bytes.length) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        } else {
                            throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
                        }
                    }

                    // The write buffer answers the request only when the cursor is inside the
                    // pending range and the whole request ends within it.
                    if (-1L != 695819223253367491L * buffered.bufferOffset && -1515802674131212629L * buffered.position >= 695819223253367491L * buffered.bufferOffset) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        if (-1515802674131212629L * buffered.position + length <= 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(buffered.writeBuffer, (int) (-1515802674131212629L * buffered.position - 695819223253367491L * buffered.bufferOffset), bytes, offset, length);
                            buffered.position += 6855001617440859139L * length;
                            return;
                        }
                    }

                    long startPosition = -1515802674131212629L * buffered.position;
                    int startOffset = offset;
                    int requested = length;
                    int count;
                    // A cursor inside the read window copies from there first, clamped to the
                    // request.
                    if (-1515802674131212629L * buffered.position >= -682698895895007857L * buffered.readStart) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        if (-1515802674131212629L * buffered.position < -682698895895007857L * buffered.readStart + -1605680973 * buffered.readLength) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            count = (int) (-1605680973 * buffered.readLength - (-1515802674131212629L * buffered.position - -682698895895007857L * buffered.readStart));
                            if (count > length) {
                                count = length;
                            }

                            System.arraycopy(buffered.readBuffer, (int) (-1515802674131212629L * buffered.position - -682698895895007857L * buffered.readStart), bytes, offset, count);
                            buffered.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }
                    }

                    // A remainder larger than readBuffer bypasses the cache and reads straight
                    // into the caller's array until done or end of file.
                    if (length > buffered.readBuffer.length) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        buffered.file.seek(-1515802674131212629L * buffered.position);
                        buffered.filePosition = 3488955817673977455L * buffered.position;

                        while (length > 0) {
                            count = buffered.file.read(bytes, offset, length, -1397369950);
                            if (count == -1) {
                                break;
                            }

                            buffered.filePosition += 193022495361705805L * count;
                            buffered.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }
                    } else if (length > 0) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        // Otherwise refill the window at the cursor and copy up to readLength
                        // bytes.
                        buffered.fillReadBuffer(-735750071);
                        count = length;
                        if (length > -1605680973 * buffered.readLength) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            count = -1605680973 * buffered.readLength;
                        }

                        System.arraycopy(buffered.readBuffer, 0, bytes, offset, count);
                        offset += count;
                        length -= count;
                        buffered.position += 6855001617440859139L * count;
                    }

                    // The pending range overrides file data; first any gap before it is
                    // zero-filled, then the overlap is copied in.
                    if (-1L != 695819223253367491L * buffered.bufferOffset) {
                        if (695819223253367491L * buffered.bufferOffset > -1515802674131212629L * buffered.position) {
                            if (mode == 15) {
                                return;
                            }

                            if (length > 0) {
                                if (mode == 15) {
                                    return;
                                }

                                // count is an array index, not a byte count: offset plus the
                                // distance from the cursor to the buffer start, clamped to offset
                                // + length.
                                count = offset + (int) (695819223253367491L * buffered.bufferOffset - -1515802674131212629L * buffered.position);
                                if (count > offset + length) {
                                    if (mode == 15) {
                                        throw new IllegalStateException();
                                    }

                                    count = offset + length;
                                }

                                while (offset < count) {
                                    if (mode == 15) {
                                        throw new IllegalStateException();
                                    }

                                    bytes[offset++] = 0;
                                    --length;
                                    buffered.position += 6855001617440859139L;
                                }
                            }
                        }

                        long overlapStart = -1L;
                        long overlapEnd = -1L;
                        // Later start of request and pending range; -1 stays when they do not
                        // meet.
                        findStart: {
                            if (695819223253367491L * buffered.bufferOffset >= startPosition) {
                                if (mode == 15) {
                                    throw new IllegalStateException();
                                }

                                if (695819223253367491L * buffered.bufferOffset < startPosition + requested) {
                                    if (mode == 15) {
                                        throw new IllegalStateException();
                                    }

                                    overlapStart = 695819223253367491L * buffered.bufferOffset;
                                    break findStart;
                                }
                            }

                            if (startPosition >= 695819223253367491L * buffered.bufferOffset) {
                                if (mode == 15) {
                                    return;
                                }

                                if (startPosition < 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                                    overlapStart = startPosition;
                                }
                            }
                        }

                        // Earlier end of the two ranges, picked by whichever end lies inside the
                        // other range.
                        if (695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength > startPosition && 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength <= startPosition + requested) {
                            overlapEnd = 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength;
                        } else if (startPosition + requested > 695819223253367491L * buffered.bufferOffset) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            if (startPosition + requested <= 695819223253367491L * buffered.bufferOffset + -387998165 * buffered.writeLength) {
                                if (mode == 15) {
                                    throw new IllegalStateException();
                                }

                                overlapEnd = startPosition + requested;
                            }
                        }

                        // Copy the overlap into the result at its place relative to the original
                        // request.
                        if (overlapStart > -1L && overlapEnd > overlapStart) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(buffered.writeBuffer, (int) (overlapStart - 695819223253367491L * buffered.bufferOffset), bytes, (int) (overlapStart - startPosition) + startOffset, (int) (overlapEnd - overlapStart));
                            // Only bytes beyond the cursor reduce the shortfall and advance the
                            // cursor.
                            if (overlapEnd > -1515802674131212629L * buffered.position) {
                                if (mode == 15) {
                                    throw new IllegalStateException();
                                }

                                length = (int) (length - (overlapEnd - -1515802674131212629L * buffered.position));
                                buffered.position = 6855001617440859139L * overlapEnd;
                            }
                        }
                    }
                } catch (IOException e) {
                    // filePosition is replaced after an I/O failure before rethrowing.
                    buffered.filePosition = -193022495361705805L;
                    throw e;
                }

                // A remaining shortfall is end of data, raised as EOFException unless mode is 15.
                if (length > 0) {
                    if (mode == 15) {
                        throw new IllegalStateException();
                    } else {
                        throw new EOFException();
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "aac.as(" + ')');
            }
        }
    }

    /**
     * Static commit-and-close for a given BufferedFile, wrapping runtime failures with a method
     * tag; the dummy argument is not used on this path.
     */
    public static void flushAndSync(BufferedFile buffered, int dummy) throws IOException
        {
        if (buffered == null) {
            buffered.flushAndSyncChecked(dummy);
        } else {
            try {
                // Pending bytes are committed before DiskFile.close so they reach the file.
                buffered.commit(1319123085);
                DiskFile.close(buffered.file, (byte) 1);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "aac.az(" + ')');
            }
        }
    }

    /**
     * Static helper unrelated to file state that returns the size field of a Counter.
     */
    public static int getSize(Counter counter)
        {
        if (counter == null) {
            counter.reset();
        }

        // The result is counter.size multiplied by a fixed int factor; int arithmetic wraps on
        // overflow rather than failing.
        return counter.size * 1236436392;
    }

    /**
     * Another flush of the pending buffer with the same steps as flush; no guards or wrapping, so
     * IOExceptions propagate with the buffer unchanged.
     */
    public void flushTail() throws IOException
        {
        if (-1L != 695819223253367491L * this.bufferOffset) {
            // The buffer is written at its own start, so the file cursor is moved there first
            // unless it is already there.
            if (695819223253367491L * this.bufferOffset != -8875074085580969595L * this.filePosition) {
                this.file.seek(695819223253367491L * this.bufferOffset);
                this.filePosition = -4565816884240621145L * this.bufferOffset;
            }

            // One write covers every pending byte; filePosition advances by the same count.
            this.file.write(this.writeBuffer, 0, -387998165 * this.writeLength, -907626);
            this.filePosition += 4982648314025189359L * this.writeLength;
            if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                this.maxPosition = 486754378564656159L * this.filePosition;
            }

            // Overlap of the pending range and the read window, by later start and earlier end.
            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (695819223253367491L * this.bufferOffset >= -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                overlapStart = 695819223253367491L * this.bufferOffset;
            } else if (-682698895895007857L * this.readStart >= 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                overlapStart = -682698895895007857L * this.readStart;
            }

            if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
            } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
            }

            // Example: pending 0..64, read window 32..96: start 32, end 64, so writeBuffer[32, 64)
            // replaces readBuffer[0, 32).
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
            }

            // Emptied only after a successful write; a thrown IOException leaves the pending bytes
            // for a retry.
            this.bufferOffset = 1077159670856333845L;
            this.writeLength = 0;
        }

    }

    /**
     * Buffered write with the same steps and state effects as writeChunk, passing its own commit
     * arguments, which also exceed commit's guard threshold.
     */
    public void writeChunkSafe(byte[] bytes, int offset, int length)
            throws IOException
        {
        try {
            if (-1515802674131212629L * this.position + length > this.length * -757454725848334387L) {
                this.length = 636707342016742661L * (-1515802674131212629L * this.position + length);
            }

            // A cursor that has left the pending run forces a commit so the buffer stays one
            // contiguous range.
            if (-1L != 695819223253367491L * this.bufferOffset && (-1515802674131212629L * this.position < 695819223253367491L * this.bufferOffset || -1515802674131212629L * this.position > 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength)) {
                this.commit(707288124);
            }

            // A write that would overflow the buffer first fills it to capacity and commits it,
            // moving the cursor and shrinking the remainder.
            if (695819223253367491L * this.bufferOffset != -1L && -1515802674131212629L * this.position + length > this.writeBuffer.length + 695819223253367491L * this.bufferOffset) {
                int count = (int) (this.writeBuffer.length - (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset));
                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), count);
                this.position += 6855001617440859139L * count;
                offset += count;
                length -= count;
                this.writeLength = -1933692797 * this.writeBuffer.length;
                this.commit(1572871677);
            }

            // The remainder goes straight to the file if it is still larger than the whole buffer.
            if (length > this.writeBuffer.length) {
                if (-1515802674131212629L * this.position != -8875074085580969595L * this.filePosition) {
                    this.file.seek(-1515802674131212629L * this.position);
                    this.filePosition = 3488955817673977455L * this.position;
                }

                this.file.write(bytes, offset, length, -1379503807);
                this.filePosition += 193022495361705805L * length;
                if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                    this.maxPosition = 486754378564656159L * this.filePosition;
                }

                // Stale read-window bytes under the direct write are replaced, so reads served
                // from the cache see the new data.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart && -1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapStart = -1515802674131212629L * this.position;
                } else if (-682698895895007857L * this.readStart >= -1515802674131212629L * this.position && -682698895895007857L * this.readStart < -1515802674131212629L * this.position + length) {
                    overlapStart = -682698895895007857L * this.readStart;
                }

                if (-1515802674131212629L * this.position + length > -682698895895007857L * this.readStart && -1515802674131212629L * this.position + length <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapEnd = -1515802674131212629L * this.position + length;
                } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > -1515802674131212629L * this.position && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= -1515802674131212629L * this.position + length) {
                    overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(bytes, (int) (offset + overlapStart - -1515802674131212629L * this.position), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                }

                this.position += 6855001617440859139L * length;
            } else if (length > 0) {
                // Smaller remainders are buffered; an empty buffer is anchored at the cursor
                // first.
                if (-1L == 695819223253367491L * this.bufferOffset) {
                    this.bufferOffset = 8824162854156981753L * this.position;
                }

                System.arraycopy(bytes, offset, this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), length);
                this.position += 6855001617440859139L * length;
                if (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset > -387998165 * this.writeLength) {
                    this.writeLength = (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset) * -1933692797;
                }
            }
        } catch (IOException e) {
            // filePosition is replaced on failure before the IOException is rethrown.
            this.filePosition = -193022495361705805L;
            throw e;
        }

    }

    /**
     * Commits then closes the file, rethrowing any failure, including a checked IOException,
     * through sneakyThrow without declaring it.
     */
    public void commitAndSync()
        {
        try {
            this.commit(1788244273);
            DiskFile.close(this.file, (byte) 1);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Commit-and-close like flushAndSync: runtime failures are wrapped with a method tag, and any
     * other throwable, such as an IOException, is rethrown undeclared through sneakyThrow.
     */
    public void flushAndSyncChecked(int dummy)
        {
        try {
            try {
                this.commit(1319123085);
                DiskFile.close(this.file, (byte) 1);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "aac.az(" + ')');
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Instance form of readBytesStatic with the same staging and mode-15 guards; a checked
     * IOException escapes through sneakyThrow although the method declares none.
     */
    public void readIntoBuffer(byte[] bytes, int offset, int length, byte mode)
        {
        try {
            try {
                try {
                    if (offset + length > bytes.length) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        } else {
                            throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
                        }
                    }

                    // Served entirely from writeBuffer only when the cursor is inside the pending
                    // range and the request ends within it.
                    if (-1L != 695819223253367491L * this.bufferOffset && -1515802674131212629L * this.position >= 695819223253367491L * this.bufferOffset) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        if (-1515802674131212629L * this.position + length <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(this.writeBuffer, (int) (-1515802674131212629L * this.position - 695819223253367491L * this.bufferOffset), bytes, offset, length);
                            this.position += 6855001617440859139L * length;
                            return;
                        }
                    }

                    long startPosition = -1515802674131212629L * this.position;
                    int startOffset = offset;
                    int requested = length;
                    int count;
                    // The read window supplies the leading bytes when the cursor lies inside it.
                    if (-1515802674131212629L * this.position >= -682698895895007857L * this.readStart) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        if (-1515802674131212629L * this.position < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            count = (int) (-1605680973 * this.readLength - (-1515802674131212629L * this.position - -682698895895007857L * this.readStart));
                            if (count > length) {
                                count = length;
                            }

                            System.arraycopy(this.readBuffer, (int) (-1515802674131212629L * this.position - -682698895895007857L * this.readStart), bytes, offset, count);
                            this.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }
                    }

                    // A remainder larger than readBuffer reads directly into the caller's array,
                    // leaving the window alone.
                    if (length > this.readBuffer.length) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        this.file.seek(-1515802674131212629L * this.position);
                        this.filePosition = 3488955817673977455L * this.position;

                        while (length > 0) {
                            count = this.file.read(bytes, offset, length, -1397369950);
                            if (count == -1) {
                                break;
                            }

                            this.filePosition += 193022495361705805L * count;
                            this.position += 6855001617440859139L * count;
                            offset += count;
                            length -= count;
                        }
                    } else if (length > 0) {
                        if (mode == 15) {
                            throw new IllegalStateException();
                        }

                        // A smaller remainder refills the window at the cursor and copies what is
                        // available.
                        this.fillReadBuffer(-735750071);
                        count = length;
                        if (length > -1605680973 * this.readLength) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            count = -1605680973 * this.readLength;
                        }

                        System.arraycopy(this.readBuffer, 0, bytes, offset, count);
                        offset += count;
                        length -= count;
                        this.position += 6855001617440859139L * count;
                    }

                    // Pending bytes must appear in the result even though the file lacks them:
                    // zero-fill any gap, then copy the overlap.
                    if (-1L != 695819223253367491L * this.bufferOffset) {
                        if (695819223253367491L * this.bufferOffset > -1515802674131212629L * this.position) {
                            if (mode == 15) {
                                return;
                            }

                            if (length > 0) {
                                if (mode == 15) {
                                    return;
                                }

                                count = offset + (int) (695819223253367491L * this.bufferOffset - -1515802674131212629L * this.position);
                                if (count > offset + length) {
                                    if (mode == 15) {
                                        throw new IllegalStateException();
                                    }

                                    count = offset + length;
                                }

                                while (offset < count) {
                                    if (mode == 15) {
                                        throw new IllegalStateException();
                                    }

                                    bytes[offset++] = 0;
                                    --length;
                                    this.position += 6855001617440859139L;
                                }
                            }
                        }

                        long overlapStart = -1L;
                        long overlapEnd = -1L;
                        // The overlap bounds follow the later-start and earlier-end rule over the
                        // original request and the pending range.
                        findStart: {
                            if (695819223253367491L * this.bufferOffset >= startPosition) {
                                if (mode == 15) {
                                    throw new IllegalStateException();
                                }

                                if (695819223253367491L * this.bufferOffset < startPosition + requested) {
                                    if (mode == 15) {
                                        throw new IllegalStateException();
                                    }

                                    overlapStart = 695819223253367491L * this.bufferOffset;
                                    break findStart;
                                }
                            }

                            if (startPosition >= 695819223253367491L * this.bufferOffset) {
                                if (mode == 15) {
                                    return;
                                }

                                if (startPosition < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                                    overlapStart = startPosition;
                                }
                            }
                        }

                        if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > startPosition && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= startPosition + requested) {
                            overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
                        } else if (startPosition + requested > 695819223253367491L * this.bufferOffset) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            if (startPosition + requested <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                                if (mode == 15) {
                                    throw new IllegalStateException();
                                }

                                overlapEnd = startPosition + requested;
                            }
                        }

                        // The overlap copy also advances the cursor when it reaches past bytes
                        // already counted.
                        if (overlapStart > -1L && overlapEnd > overlapStart) {
                            if (mode == 15) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), bytes, (int) (overlapStart - startPosition) + startOffset, (int) (overlapEnd - overlapStart));
                            if (overlapEnd > -1515802674131212629L * this.position) {
                                if (mode == 15) {
                                    throw new IllegalStateException();
                                }

                                length = (int) (length - (overlapEnd - -1515802674131212629L * this.position));
                                this.position = 6855001617440859139L * overlapEnd;
                            }
                        }
                    }
                } catch (IOException e) {
                    this.filePosition = -193022495361705805L;
                    throw e;
                }

                // A remaining shortfall ends the call with EOFException unless mode is 15.
                if (length > 0) {
                    if (mode == 15) {
                        throw new IllegalStateException();
                    } else {
                        throw new EOFException();
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "aac.as(" + ')');
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Flush with the same steps as commit, but positioning through the file's seekTo rather than
     * seek and rethrowing any throwable undeclared through sneakyThrow.
     */
    public void flushSafe()
        {
        try {
            // Nothing happens while the buffer start is -1, meaning no writes are pending.
            if (-1L != 695819223253367491L * this.bufferOffset) {
                if (695819223253367491L * this.bufferOffset != -8875074085580969595L * this.filePosition) {
                    this.file.seekTo(695819223253367491L * this.bufferOffset);
                    this.filePosition = -4565816884240621145L * this.bufferOffset;
                }

                // Writes all pending bytes, then advances filePosition and maxPosition to match.
                this.file.write(this.writeBuffer, 0, -387998165 * this.writeLength, -921777407);
                this.filePosition += 4982648314025189359L * this.writeLength;
                if (-8875074085580969595L * this.filePosition > -2811425842963315237L * this.maxPosition) {
                    this.maxPosition = 486754378564656159L * this.filePosition;
                }

                // Overlap of pending range and read window, found as in commit, so the cached
                // window stays consistent with what was written.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (695819223253367491L * this.bufferOffset >= -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset < -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapStart = 695819223253367491L * this.bufferOffset;
                } else if (-682698895895007857L * this.readStart >= 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart < 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                    overlapStart = -682698895895007857L * this.readStart;
                }

                if (695819223253367491L * this.bufferOffset + -387998165 * this.writeLength > -682698895895007857L * this.readStart && 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength <= -682698895895007857L * this.readStart + -1605680973 * this.readLength) {
                    overlapEnd = 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength;
                } else if (-682698895895007857L * this.readStart + -1605680973 * this.readLength > 695819223253367491L * this.bufferOffset && -682698895895007857L * this.readStart + -1605680973 * this.readLength <= 695819223253367491L * this.bufferOffset + -387998165 * this.writeLength) {
                    overlapEnd = -682698895895007857L * this.readStart + -1605680973 * this.readLength;
                }

                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(this.writeBuffer, (int) (overlapStart - 695819223253367491L * this.bufferOffset), this.readBuffer, (int) (overlapStart - -682698895895007857L * this.readStart), (int) (overlapEnd - overlapStart));
                }

                // Clearing follows the copy because the copy measures offsets from the buffer
                // start.
                this.bufferOffset = 1077159670856333845L;
                this.writeLength = 0;
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to T is erased, so the original throwable, checked or not, propagates
     * unchanged; the RuntimeException return type lets callers write throw sneakyThrow(t) so the
     * compiler sees every path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    };
}
