/*
 * Queues outgoing packets and batches them into one staging buffer that is written to a
 * ByteStream2 output as a single block. The enqueue methods append an OutPacket to the queue,
 * record its length from its buffer's write position, rewind that buffer and add the length to
 * pendingBytes. The drain methods (flushOutput, drainPending, drainPendingBuffer) copy packets
 * from the head of the queue while they fit, unlink and release each one, then write the filled
 * part of the staging buffer. The output can be detached with or without a skipBytes call first;
 * while it is null, draining does nothing. It also holds a static cached-file loader.
 */
package unnamed;

import java.io.IOException;

public class BufferedOutput {

    // Copies as many queued packets as fit into the buffer, then writes the buffer to the output.
    final void flushOutput(int i) throws IOException {
        try {
            if (output != null) {
                // Callers must pass exactly this value or an IllegalStateException is thrown; when
                // output is null the method returns before any check.
                if (i != 740672100) {
                    throw new IllegalStateException();
                }
                // pendingBytes is always read through this multiplication; a non-positive result
                // means nothing is queued, so no block is written.
                if (pendingBytes * -1528349015 > 0) {
                    if (i != 740672100) {
                        throw new IllegalStateException();
                    }
                    // Rewinding means each flush overwrites the staging buffer from offset 0
                    // instead of appending to the previous batch.
                    buffer.position = 0;

                    while (true) {
                        // Peeks at the head without removing it; packets are appended with
                        // addLast, so they are sent in the order queued.
                        OutPacket node = (OutPacket) queue.first();
                        if (node == null) {
                            if (i != 740672100) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        // The loop stops at the first packet that does not fit, even if smaller
                        // ones follow. For example, with room for 100 more bytes and a 200-byte
                        // head packet, the loop ends and that packet waits for the next flush.
                        if (node.size * -1886141527 > buffer.data.length - buffer.position * 702114061) {
                            if (i != 740672100) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        // Copies from offset 0 because the packet's buffer position was reset to 0
                        // when it was queued.
                        ByteBuffer.writeBytesStatic(buffer, node.buffer.data, 0, -1886141527 * node.size, (byte) 119);
                        // Subtracts with the same factor the enqueue methods add with, so
                        // pendingBytes keeps matching the bytes still queued.
                        pendingBytes -= 150240513 * node.size;
                        // The node is unlinked before it and its buffer are released, so the queue
                        // never holds a released packet.
                        node.unlinkSelf();
                        node.buffer.release(-1571242264);
                        node.release(-949635012);
                    }

                    // If the head packet did not fit, this writes zero bytes and the queue is left
                    // unchanged.
                    output.writeBlock(buffer.data, 0, 702114061 * buffer.position, -1032071721);
                    written = 0;
                }

            }
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.af(" + ')');
        }
    }

    /**
     * Total size of all queued packets, kept in the same scaled form as OutPacket.size.
     */
    int pendingBytes;
    /**
     * Staging buffer that drained packets are copied into before one block write.
     */
    ByteBuffer buffer;
    NodeList queue = new NodeList();
    BitBuffer bigBuffer;
    public SeededRandom handler;
    int mode;
    /**
     * Destination of flushed blocks; null means detached, and the drain methods then do nothing.
     */
    ByteStream2 output;
    Node3 last;
    int written;
    Node3 current;
    int version;
    Node3 head;
    boolean enabled;
    Node3 tail;
    int count;
    int resetCounter;
    /** The length of the incoming packet being read, read as payloadLength * 1265354011. */
    int payloadLength;

    public static ByteStream2 currentStream(BufferedOutput bufferedOutput, int i) {
        if (bufferedOutput == null) {
            return bufferedOutput.getOutputAt(i);
        }

        try {
            return bufferedOutput.output;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.as(" + ')');
        }
    }

    /**
     * queueNode, enqueueNode, appendNode, pushNode and appendNodeTo do the same steps as this
     * method.
     */
    public final void addPending(OutPacket packet, int i) {
        try {
            NodeList.addLast(queue, packet);
            // size must be taken before the position is reset, since it is derived from the write
            // position.
            packet.size = packet.buffer.position * -1142155067;
            packet.buffer.position = 0;
            pendingBytes += 150240513 * packet.size;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.ae(" + ')');
        }
    }

    /**
     * Requires s greater than 233; otherwise it throws before detaching the output.
     */
    void releaseOutput(short s) {
        try {
            if (output != null) {
                if (s <= 233) {
                    throw new IllegalStateException();
                }
                // skipBytes is called before the reference is dropped; calling again afterwards
                // does nothing, because output is then null.
                output.skipBytes(1271658352);
                output = null;
            }
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.ab(" + ')');
        }
    }

    public final void queueNode(OutPacket node) {
        NodeList.addLast(queue, node);
        node.size = node.buffer.position * -1142155067;
        node.buffer.position = 0;
        pendingBytes += 150240513 * node.size;
    }

    /**
     * Drops the reference without calling skipBytes, unlike closeStream, shutdownStream and
     * closeOutput.
     */
    void clearOutput() {
        output = null;
    }

    /**
     * The count is zeroed together with the queue so the drain methods see nothing pending.
     */
    final void clearQueue() {
        queue.clear();
        pendingBytes = 0;
    }

    final void resetQueue() {
        queue.clear();
        pendingBytes = 0;
    }

    /**
     * Same copy-and-write loop as flushOutput, without the argument check.
     */
    final void drainPending() throws IOException {
        if (output != null && pendingBytes * -1528349015 > 0) {
            buffer.position = 0;

            while (true) {
                OutPacket node = (OutPacket) queue.first();
                if (node != null && node.size * -1886141527 <= buffer.data.length - buffer.position * 702114061) {
                    ByteBuffer.writeBytesStatic(buffer, node.buffer.data, 0, -1886141527 * node.size, (byte) 41);
                    pendingBytes -= 150240513 * node.size;
                    node.unlinkSelf();
                    node.buffer.release(-1793791069);
                    node.release(-205629758);
                } else {
                    output.writeBlock(buffer.data, 0, 702114061 * buffer.position, -1032071721);
                    written = 0;
                    return;
                }
            }
        }
    }

    public final void enqueueNode(OutPacket node) {
        NodeList.addLast(queue, node);
        node.size = node.buffer.position * -1142155067;
        node.buffer.position = 0;
        pendingBytes += 150240513 * node.size;
    }

    void detachOutput(int i) {
        try {
            output = null;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.ag(" + ')');
        }
    }

    public final void appendNode(OutPacket node) {
        NodeList.addLast(queue, node);
        node.size = node.buffer.position * -1142155067;
        node.buffer.position = 0;
        pendingBytes += 150240513 * node.size;
    }

    public static void appendNodeTo(BufferedOutput bufferedOutput, OutPacket node) {
        NodeList.addLast(bufferedOutput.queue, node);
        node.size = node.buffer.position * -1142155067;
        node.buffer.position = 0;
        bufferedOutput.pendingBytes += 150240513 * node.size;
    }

    public final void pushNode(OutPacket node) {
        NodeList.addLast(queue, node);
        node.size = node.buffer.position * -1142155067;
        node.buffer.position = 0;
        pendingBytes += 150240513 * node.size;
    }

    /**
     * Same loop as drainPending; only the byte passed to writeBytesStatic and the release
     * arguments differ.
     */
    final void drainPendingBuffer() throws IOException {
        if (output != null && pendingBytes * -1528349015 > 0) {
            buffer.position = 0;

            while (true) {
                OutPacket node = (OutPacket) queue.first();
                if (node != null && node.size * -1886141527 <= buffer.data.length - buffer.position * 702114061) {
                    ByteBuffer.writeBytesStatic(buffer, node.buffer.data, 0, -1886141527 * node.size, (byte) 47);
                    pendingBytes -= 150240513 * node.size;
                    node.unlinkSelf();
                    node.buffer.release(-1710805187);
                    node.release(-115563169);
                } else {
                    output.writeBlock(buffer.data, 0, 702114061 * buffer.position, -1032071721);
                    written = 0;
                    return;
                }
            }
        }
    }

    public static void resetState(BufferedOutput bufferedOutput, int i) {
        if (bufferedOutput == null) {
            bufferedOutput.resetCounterState(i);
        }
        try {
            // Clears the queue and zeroes pendingBytes, the same as clearQueue.
            bufferedOutput.queue.clear();
            bufferedOutput.pendingBytes = 0;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.az(" + ')');
        }
    }

    void closeStream() {
        if (this.output != null) {
            this.output.skipBytes(1271658352);
            this.output = null;
        }
    }

    void shutdownStream() {
        if (output != null) {
            output.skipBytes(1271658352);
            output = null;
        }
    }

    void dropOutput() {
        this.output = null;
    }

    final void clearPending() {
        queue.clear();
        pendingBytes = 0;
    }

    /**
     * The staging buffer is sized 5000, and bigBuffer 40000; counters start at zero and enabled
     * starts true.
     */
    BufferedOutput() {
        pendingBytes = 0;
        buffer = new ByteBuffer(5000);
        bigBuffer = new BitBuffer(40000);
        current = null;
        resetCounter = 0;
        enabled = true;
        count = 0;
        written = 0;
        mode = 0;
    }

    void forgetOutput() {
        this.output = null;
    }

    public static void setOutput(BufferedOutput bufferedOutput, ByteStream2 byteStream2, int i) {
        if (bufferedOutput == null) {
            bufferedOutput.assignOutput(byteStream2, i);
            return;
        }

        try {
            // Replaces any current output without calling skipBytes on the old one.
            bufferedOutput.output = byteStream2;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.ax(" + ')');
        }
    }

    void closeOutput() {
        if (this.output != null) {
            this.output.skipBytes(1271658352);
            this.output = null;
        }
    }

    ByteStream2 getOutput() {
        return this.output;
    }

    ByteStream2 peekOutput() {
        return this.output;
    }

    /**
     * Returns 2 whatever the arguments are.
     */
    static int selectMode(int i, ScriptContext scriptContext, boolean b, int i1) {
        try {
            return 2;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.cb(" + ')');
        }
    }

    // Returns the cached entry for the id, loading and caching it on a miss.
    public static CachedFile loadFromArchive(int i, byte b) {
        try {
            // Cached entries are keyed by the id i.
            CachedFile existingFile = (CachedFile) CachedFile.cache.get(i);
            if (null != existingFile) {
                // A cache hit requires b to be positive; the miss path below never checks b.
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                return existingFile;
            }
            // On a miss, the file bytes are read, wrapped in a new ByteBuffer and stored under the
            // same id, so the next call with that id is a hit.
            byte[] fileData = ConfigDef.archive.readFile(32, i, -1028312346);
            CachedFile newFile = new CachedFile(new ByteBuffer(fileData));
            CachedFile.cache.put(newFile, i);
            return newFile;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.af(" + ')');
        }
    }

    public static void closeAndReset(BufferedOutput bufferedOutput) {
        if (bufferedOutput == null) {
            bufferedOutput.resetQueue();
        }

        if (bufferedOutput.output != null) {
            bufferedOutput.output.skipBytes(1271658352);
            bufferedOutput.output = null;
        }
    }

    /**
     * The argument is ignored; returns the current output, possibly null.
     */
    ByteStream2 getOutputAt(int i) {
        try {
            return this.output;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.as(" + ')');
        }
    }

    public static void clearAll(BufferedOutput bufferedOutput) {
        bufferedOutput.queue.clear();
        bufferedOutput.pendingBytes = 0;
    }

    void assignOutput(ByteStream2 byteStream2, int i) {
        try {
            this.output = byteStream2;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.ax(" + ')');
        }
    }

    /**
     * Empties the queue with removeAll and resets resetCounter, but leaves pendingBytes unchanged.
     */
    final void resetCounterState(int i) {
        try {
            queue.removeAll();
            resetCounter = 0;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "dj.az(" + ')');
        }
    }
}
