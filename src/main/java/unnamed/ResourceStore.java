/*
 * Fetches files for RequestGroup holders over a Connection and hands each file that passes its
 * check back to its holder. Requests come in through insertEntry or its instance twins. These file
 * each request either in freshQueue (urgent) or in lruList plus pendingNodes (non-urgent). pump,
 * pollSome and pollAll run the same loop: they write 4-byte requests, moving nodes into readyQueue
 * or staleQueue, then parse each reply as an 8-byte header followed by 512-byte chunks, check its
 * CRC and pass it to storeBlock. Four int counters follow those queues and are stepped in matched
 * pairs on every move. openConnection and its twins swap the connection, re-queue every request
 * that was sent but not answered, and announce the XOR key that unmasks incoming bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

public class ResourceStore {
    /**
     * Raised each time a failed read or write drops the connection. Set back to 0 in the poll
     * loops as soon as a file passes its CRC check.
     */
    public int errorCount;
    static final int UNIT = 1;
    /** An archive, which the client's shutdown releases (ClientShutdown); null while it is not open. */
    static RequestGroup instance;
    /** The archive of the client scripts (ResourceKind.lookupDefinition), one group a script. */
    static RequestGroup archive;
    /**
     * Clock reading from the previous poll, stored multiplied by one constant and read back
     * through another. The poll loops subtract it from the current reading to get the elapsed time
     * since the last call.
     */
    long lastTickTime;
    /**
     * Counter paired with staleQueue. It moves by 613532315 one way when a poll loop sends a node
     * from lruList into staleQueue. It moves the opposite way when that file completes or when a
     * reconnect returns the node to lruList. It is read through a multiplier and compared with 200
     * and 0.
     */
    int waitingCount;
    /**
     * Raised on each CRC mismatch, which also drops the connection and picks a new xorKey. Reset
     * to 0 after a file that verifies.
     */
    public int failCount = 0;
    /**
     * Urgent requests not yet written to the connection, keyed by file + (index << 16). headerPos
     * is stepped on every insertion into and removal from this table.
     */
    NodeHashTable freshQueue;
    /**
     * Null while disconnected. The poll loops then return false, and the header-sending methods
     * write nothing.
     */
    Connection connection;
    static final int KIND_NONE = 0;
    /**
     * Collects the capped elapsed time between polls. It is cleared whenever a read finds bytes
     * waiting. Once its reading passes 30000, the poll loops raise an IOException and drop the
     * connection.
     */
    int idleTicks;
    static final int KIND_NORMAL = 3;
    static final int KIND_PRIORITY = 2;
    /**
     * Urgent requests already written and waiting for their reply. readyCount moves with it, and
     * the poll loops stop sending urgent requests once readyCount's reading reaches 200.
     */
    NodeHashTable readyQueue;
    /**
     * Counter paired with readyQueue. It moves by 588928489 one way on each send and the opposite
     * way on each completed file or reconnect.
     */
    int readyCount;
    /**
     * Counter paired with lruList and pendingNodes. It moves by 1982670927 one way when a
     * non-urgent node is queued and the opposite way when the node leaves for staleQueue or
     * freshQueue.
     */
    int inactiveCount;
    /**
     * Non-urgent requests not yet sent, indexed by key. The same nodes are linked in order in
     * lruList.
     */
    NodeHashTable pendingNodes;
    /**
     * Send order for non-urgent requests. The poll loops always take peekFirst, so addFirst makes
     * a node the next one sent, and addLast puts new requests at the back.
     */
    LruList lruList;
    /**
     * Non-urgent requests already written and waiting for their reply. A reply is looked up here
     * only when readyQueue has no node for its key.
     */
    NodeHashTable staleQueue;
    /**
     * One holder per slot (0 to 255) waiting for the shared index payload. When that payload
     * arrives, each non-null slot is read through readNodeData.
     */
    RequestGroup[] nodeTable;
    /**
     * Set during header parsing: true when the reply's node came from readyQueue, false when it
     * came from staleQueue. Completion uses it to step readyCount or waitingCount.
     */
    boolean fromPrimary;
    /**
     * The file whose bytes are arriving now. Null means the next bytes form a fresh 8-byte header.
     */
    CacheNode currentNode;
    /**
     * Eight bytes that hold either the reply header or the single marker byte read between chunks.
     * position survives between calls, so a partly received header resumes where it stopped.
     */
    ByteBuffer headerBuffer;
    /**
     * Receives the current file. Its size is trailerSize + length + prefix, and only the part
     * before the trailer is filled from the connection.
     */
    ByteBuffer payloadBuffer;
    /**
     * Byte count within the current 512-byte chunk. It is advanced by 238020481 per byte and read
     * through 1179146369.
     */
    int payloadOffset;
    CRC32 crc;
    /**
     * The completed payload of the file keyed 16711935. Once it is set, the storeNode methods read
     * a slot's entry from it at once instead of requesting it again.
     */
    ByteBuffer pendingPayload;
    /**
     * Counter paired with freshQueue. It moves by 1927593721 one way for each urgent node queued
     * and the other way for each one sent.
     */
    int headerPos;
    /**
     * Slot bounds checked by the storeNode methods. Full-load holders must use slots below
     * minIndex's reading and raise maxIndex; partial-load holders that do not keep data must use
     * slots above maxIndex's reading and lower minIndex.
     */
    int maxIndex;
    int minIndex;
    /**
     * When non-zero, every received header, marker and payload byte is XORed with it before
     * parsing.
     */
    byte xorKey;

    /**
     * Moves the pending non-urgent node for (index, file) to the front of lruList, so the next
     * poll sends it before any other non-urgent request. Does nothing when no node is pending for
     * that key. The node's urgency is not changed.
     */
    public static void evictNode(ResourceStore store, int index, int file) {
        if (store == null) {
            store.removeNodeLocked(index, index);
        }

        // Example: index 2, file 10 gives key (2 << 16) + 10 = 131082.
        CacheNode node = (CacheNode)store.pendingNodes.findNode((index << 16) + file);
        if(null == node) return;
        store.lruList.addFirst(node);
    }

    /**
     * The same move-to-front as evictNode, done on this instance without taking the store's lock.
     */
    void removeNode(int index, int file) {
        CacheNode node = (CacheNode)pendingNodes.findNode((index << 16) + file);
        if(null == node) return;
        lruList.addFirst(node);
    }

    /**
     * One pass of the transfer loop. It sends queued requests, then reads at most 100 steps of
     * reply data and stores each file that completes. Returns true when there is nothing to do or
     * the pass ended normally. Returns false when there is no connection, or when the connection
     * was dropped by an I/O error, an idle timeout or a CRC mismatch. Any guard of 0 or below
     * makes the checks along the way throw.
     */
    public boolean pump(byte guard) {
        try {
            long now = Clock.now(16711680);
            // Elapsed time since the previous poll, based on the stored lastTickTime.
            int elapsed = (int)(now - lastTickTime * -2021231288791816661L);
            lastTickTime = now * -8371170626432079741L;
            // Caps one call's contribution at 200, so a single long gap between polls cannot trip
            // the 30000 idle limit by itself.
            if(elapsed > 200) {
                if(guard <= 0) throw new IllegalStateException();
                elapsed = 200;
            }

            idleTicks += elapsed * 1543721085;
            // Reached only when all four counters read zero, meaning no request is queued or
            // outstanding. That case succeeds even without a connection.
            if(-1735349139 * waitingCount == 0) {
                if(guard <= 0) throw new IllegalStateException();
                if(readyCount * 403165785 == 0) {
                    if(guard <= 0) throw new IllegalStateException();
                    if(136778065 * inactiveCount == 0) {
                        if(guard <= 0) throw new IllegalStateException();
                        if(-1026186423 * headerPos == 0) return true;
                    }
                }
            }

            // Work is pending but there is nothing to send it on. The false result tells the
            // caller the transfer is stalled.
            if(connection == null) {
                if(guard <= 0) throw new IllegalStateException();
                return false;
            }

            try {
                // No bytes have arrived for too long. The IOException goes to the shared catch,
                // which closes and drops the connection.
                if(-841176875 * idleTicks > 30000) {
                    if(guard <= 0) throw new IllegalStateException();
                    throw new IOException();
                }

                int attempt;
                int available;
                // Sends urgent requests first: takes a node from freshQueue, moves it to
                // readyQueue and steps headerPos and readyCount. Stops once readyCount's reading
                // reaches 200 or freshQueue's counter reaches zero.
                while(403165785 * readyCount < 200 && headerPos * -1026186423 > 0) {
                    if(guard <= 0) throw new IllegalStateException();
                    CacheNode node = (CacheNode)freshQueue.headAgain();
                    ByteBuffer request = new ByteBuffer(4);
                    // Opcode 1 marks an urgent request. The non-urgent loop below uses opcode 0,
                    // and each packet is four bytes in all.
                    request.writeByte(1);
                    ByteBuffer.putInt(request, (int)node.hash, (byte) -46);
                    connection.writeBlock(request.data, 0, 4, -1032071721);
                    readyQueue.insertNode(node, node.hash);
                    headerPos -= 1927593721;
                    readyCount += 588928489;
                }

                // Then sends non-urgent requests from the front of lruList into staleQueue while
                // waitingCount's reading stays under 200 and the lruList counter is positive.
                while(-1735349139 * waitingCount < 200) {
                    if(guard <= 0) throw new IllegalStateException();
                    if(136778065 * inactiveCount <= 0) break;
                    if(guard <= 0) throw new IllegalStateException();
                    CacheNode node = (CacheNode)lruList.peekFirst();
                    ByteBuffer request = new ByteBuffer(4);
                    request.writeByte(0);
                    ByteBuffer.putInt(request, (int)node.hash, (byte) -75);
                    connection.writeBlock(request.data, 0, 4, -1032071721);
                    node.removeFromList();
                    staleQueue.insertNode(node, node.hash);
                    inactiveCount -= -1982670927;
                    waitingCount -= 613532315;
                }

                // At most 100 read steps per call, so one call cannot loop without end on a busy
                // stream. Each step handles a header, a marker or one payload piece.
                for (attempt = 0; attempt < 100; ++attempt) {
                    if(guard <= 0) throw new IllegalStateException();
                    available = connection.readIndexed(1549380113);
                    // A negative count is treated as a closed stream and becomes an IOException.
                    if(available < 0) {
                        if(guard <= 0) throw new IllegalStateException();
                        throw new IOException();
                    }

                    // Nothing buffered right now. The state is kept, so the next call resumes
                    // mid-header or mid-chunk.
                    if(available == 0) {
                        if(guard <= 0) throw new IllegalStateException();
                        return true;
                    }

                    idleTicks = 0;
                    // Picks what to read next: 8 header bytes when no file is current, 1 marker
                    // byte when the chunk counter is zero, otherwise payload bytes (headerSize
                    // stays 0).
                    int headerSize = 0;
                    if(currentNode == null) {
                        if(guard <= 0) throw new IllegalStateException();
                        headerSize = 8;
                    } else if(payloadOffset * 1179146369 == 0) {
                        if(guard <= 0) throw new IllegalStateException();
                        headerSize = 1;
                    }

                    if(headerSize > 0) {
                        if(guard <= 0) throw new IllegalStateException();
                        // Reads only what the header still lacks, limited to what is available.
                        // For example, with 3 of 8 header bytes held and 2 available, it reads 2.
                        int toRead = headerSize - 702114061 * headerBuffer.position;
                        if(toRead > available) {
                            if(guard <= 0) throw new IllegalStateException();
                            toRead = available;
                        }

                        connection.readBlock(headerBuffer.data, 702114061 * headerBuffer.position, toRead, -315246770);
                        // Unmasks only the bytes just read, starting from the old position, so
                        // bytes unmasked on an earlier call are not XORed twice.
                        if(xorKey != 0) {
                            if(guard <= 0) throw new IllegalStateException();
                            for (int k = 0; k < toRead; ++k) {
                                if(guard <= 0) throw new IllegalStateException();
                                headerBuffer.data[k + headerBuffer.position * 702114061] ^= xorKey;
                            }
                        }

                        headerBuffer.position += -1095856699 * toRead;
                        // Header or marker still incomplete. Returns and finishes it on a later
                        // call.
                        if(headerBuffer.position * 702114061 < headerSize) {
                            if(guard <= 0) throw new IllegalStateException();
                            return true;
                        }

                        if(currentNode == null) {
                            if(guard <= 0) throw new IllegalStateException();
                            // Rewinds so the fields are read from the start: index byte, file
                            // short, compression byte and length int, 8 bytes in all.
                            headerBuffer.position = 0;
                            int index = ByteBuffer.readUByteStatic2(headerBuffer, -346779531);
                            int file = ByteBuffer.readUShortStaticC(headerBuffer, 762859659);
                            int compression = ByteBuffer.readUByteStatic2(headerBuffer, -346779531);
                            int length = headerBuffer.readInt((byte) 1);
                            long key = (long)file + ((long)index << 16);
                            // Urgent requests are matched first, and staleQueue is searched only
                            // when readyQueue has no node for the key.
                            CacheNode node = (CacheNode)readyQueue.findNode(key);
                            fromPrimary = true;

                            if(null == node) {
                                if(guard <= 0) throw new IllegalStateException();
                                node = (CacheNode)staleQueue.findNode(key);
                                fromPrimary = false;
                            }

                            // A reply for a file that was never requested raises an IOException,
                            // which drops the connection.
                            if(node == null) {
                                if(guard <= 0) throw new IllegalStateException();
                                throw new IOException();
                            }

                            int prefixSize;
                            // The buffer begins with the compression byte and the length int (5
                            // bytes). A compressed file counts 4 more bytes beyond length.
                            // Example: compression 1, length 100, trailer 2 gives a 111-byte
                            // buffer, of which 109 bytes are received.
                            if(compression == 0) {
                                if(guard <= 0) throw new IllegalStateException();
                                prefixSize = 5;
                            } else {
                                prefixSize = 9;
                            }

                            // Rejects a negative length, or a total that would not fit in an int,
                            // before the buffer is allocated.
                            if(length < 0 || (long)node.trailerSize + length + prefixSize > Integer.MAX_VALUE) {
                                throw new IOException();
                            }

                            currentNode = node;
                            payloadBuffer = new ByteBuffer(currentNode.trailerSize + (length + prefixSize));
                            payloadBuffer.writeByte(compression);
                            payloadBuffer.writeInt(length, -487756836);
                            // 1904163848 is 8 times the per-byte step 238020481, so the 8 header
                            // bytes count toward the first 512-byte chunk. Only 504 payload bytes
                            // follow before the first marker.
                            payloadOffset = 1904163848;
                            headerBuffer.position = 0;
                        } else if(payloadOffset * 1179146369 == 0) {
                            if(guard <= 0) throw new IllegalStateException();
                            // A marker of -1 continues the file. Setting the counter to one byte's
                            // step counts the marker itself, so each later chunk carries 511
                            // payload bytes.
                            if(-1 == headerBuffer.data[0]) {
                                if(guard <= 0) throw new IllegalStateException();
                                payloadOffset = 238020481;
                                headerBuffer.position = 0;
                            } else {
                                // Any other marker abandons the current file, and the next bytes
                                // are parsed as a new header. The node stays in readyQueue or
                                // staleQueue, and no counter is stepped.
                                currentNode = null;
                            }
                        }
                    } else {
                        // Bytes to receive. The trailer space at the end of the buffer is never
                        // filled here.
                        int expected = payloadBuffer.data.length - currentNode.trailerSize;
                        // Limits each read to the rest of the current chunk, then to what the file
                        // still needs, then to what is available.
                        int toRead = 512 - 1179146369 * payloadOffset;
                        if(toRead > expected - 702114061 * payloadBuffer.position) {
                            if(guard <= 0) throw new IllegalStateException();
                            toRead = expected - 702114061 * payloadBuffer.position;
                        }

                        if(toRead > available) {
                            if(guard <= 0) throw new IllegalStateException();
                            toRead = available;
                        }

                        connection.readBlock(payloadBuffer.data, 702114061 * payloadBuffer.position, toRead, -1750355838);
                        if(xorKey != 0) {
                            if(guard <= 0) throw new IllegalStateException();
                            for (int k = 0; k < toRead; ++k) {
                                if(guard <= 0) throw new IllegalStateException();
                                payloadBuffer.data[k + payloadBuffer.position * 702114061] ^= xorKey;
                            }
                        }

                        payloadBuffer.position += -1095856699 * toRead;
                        payloadOffset += toRead * 238020481;
                        // The whole file has arrived. It is handled and the parser is reset for
                        // the next header.
                        if(expected == payloadBuffer.position * 702114061) {
                            if(guard <= 0) throw new IllegalStateException();
                            // 16711935 equals (255 << 16) + 255, the key for index 255, file 255.
                            // That payload is kept as pendingPayload without a CRC check or
                            // storeBlock. Every slot registered in nodeTable then reads its entry
                            // from it.
                            if(currentNode.hash == 16711935L) {
                                if(guard <= 0) throw new IllegalStateException();
                                pendingPayload = payloadBuffer;

                                for (int slot = 0; slot < 256; ++slot) {
                                    if(guard <= 0) throw new IllegalStateException();
                                    RequestGroup holder = nodeTable[slot];
                                    if(holder != null) {
                                        if(guard <= 0) throw new IllegalStateException();
                                        readNodeData(holder, slot, -1315156953);
                                    }
                                }
                            } else {
                                // The CRC covers the first expected bytes, that is, the 5-byte
                                // prefix plus the body, but not the trailer.
                                crc.reset();
                                crc.update(payloadBuffer.data, 0, expected);
                                int checksum = (int)crc.getValue();
                                // On a mismatch, the connection is closed and dropped with no
                                // further reads, and the file stays queued, so a later reconnect
                                // asks for it again.
                                if(942386925 * currentNode.expectedCrc != checksum) {
                                    if(guard <= 0) throw new IllegalStateException();
                                    try {
                                        connection.skipBytes(1271658352);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    failCount += 410008609;
                                    connection = null;
                                    // Math.random() * 255 + 1 lies in [1, 256), so the int is 1 to
                                    // 255 and its byte is never 0 (200 becomes -56). The next
                                    // openConnection therefore always sends a key packet.
                                    xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                    return false;
                                }

                                failCount = 0;
                                errorCount = 0;
                                RequestGroup holder = currentNode.owner;
                                // The low 16 bits of the key are the file number.
                                int fileId = (int)(currentNode.hash & 65535L);
                                byte[] data = payloadBuffer.data;
                                boolean urgent;
                                // 16711680 is 255 << 16, so this is true only when the low byte of
                                // the index part of the key is 255.
                                if(16711680L == (currentNode.hash & 16711680L)) {
                                    if(guard <= 0) throw new IllegalStateException();
                                    urgent = true;
                                } else {
                                    urgent = false;
                                }

                                holder.storeBlock(fileId, data, urgent, fromPrimary, 1316437961);
                            }

                            // Completion steps the counter of whichever queue the node was found
                            // in, using the opposite of the step applied when it was sent.
                            currentNode.removeAndNotify();
                            if(fromPrimary) {
                                if(guard <= 0) throw new IllegalStateException();
                                readyCount -= 588928489;
                            } else {
                                waitingCount -= -613532315;
                            }

                            payloadOffset = 0;
                            currentNode = null;
                            payloadBuffer = null;
                        } else {
                            // The file is not complete and the chunk is not full, so the read was
                            // limited by available and every buffered byte has been used. Returns
                            // and continues on a later call.
                            if(1179146369 * payloadOffset != 512) {
                                return true;
                            }
                            if(guard <= 0) throw new IllegalStateException();
                            // A 512-byte chunk boundary: the next step reads a 1-byte marker.
                            payloadOffset = 0;
                        }
                    }
                }

                return true;
            } catch (IOException ioe) {
                try {
                    connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 1287164533;
                connection = null;
                return false;
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through ErrorWrapper with a fixed tag for this method.
            throw ErrorWrapper.wrap(e, "vb.az(" + ')');
        }
    }

    /**
     * Writes one 4-byte packet: opcode 2 when loggedIn, 3 otherwise, then 0 through putInt. Does
     * nothing when there is no connection. A write failure closes and drops the connection.
     */
    public void sendRequestHeader(boolean loggedIn, int guard) {
        try {
            if(null == connection) return;
            try {
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(loggedIn ? 2 : 3);
                ByteBuffer.putInt(packet, 0, (byte) -5);
                connection.writeBlock(packet.data, 0, 4, -1032071721);
            } catch (IOException ioe) {
                try {
                    connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 1287164533;
                connection = null;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.af(" + ')');
        }
    }

    /**
     * Static form of openConnection. Unless guard is 1967420579, it returns right after
     * re-queueing, without the key packet or the idle-timer reset.
     */
    public static void attachConnection(ResourceStore store, Connection newConnection, boolean loggedIn, int guard) {
        if(store == null) {
            store.bindConnection(newConnection, loggedIn, guard);
        }

        try {
            if(store.connection != null) {
                try {
                    store.connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                store.connection = null;
            }

            // The opening packet goes out before the parser is reset. If it fails, the connection
            // is dropped again inside sendRequestHeader.
            store.connection = newConnection;
            store.sendRequestHeader(loggedIn, 116730183);
            // Clears any half-read header or file, because the new stream starts at a header
            // boundary.
            store.headerBuffer.position = 0;
            store.currentNode = null;
            store.payloadBuffer = null;
            store.payloadOffset = 0;

            while(true) {
                // Every urgent request sent on the old connection goes back into freshQueue, with
                // the reverse of the counter steps applied when it was sent.
                CacheNode ready = (CacheNode)store.readyQueue.headAgain();
                if(null == ready) {
                    while(true) {
                        CacheNode stale = (CacheNode)store.staleQueue.headAgain();
                        if(stale == null) {
                            if(guard != 1967420579) return;
                            // Announces the XOR key: opcode 4, the key byte, then a zero short, 4
                            // bytes in all.
                            if(0 != store.xorKey) {
                                try {
                                    ByteBuffer packet = new ByteBuffer(4);
                                    packet.writeByte(4);
                                    packet.writeByte(store.xorKey);
                                    packet.writeShort(0, -1542382992);
                                    store.connection.writeBlock(packet.data, 0, 4, -1032071721);
                                } catch (IOException ioe) {
                                    try {
                                        store.connection.skipBytes(1271658352);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    store.errorCount += 1287164533;
                                    store.connection = null;
                                }
                            }

                            store.idleTicks = 0;
                            // Restarts the idle measure, so time spent while disconnected does not
                            // count against the new connection.
                            store.lastTickTime = Clock.now(16711680) * -8371170626432079741L;
                            return;
                        }

                        // Every non-urgent request that was sent returns to the front of lruList
                        // and to pendingNodes, so it is re-sent before requests that never went
                        // out.
                        store.lruList.addFirst(stale);
                        store.pendingNodes.insertNode(stale, stale.hash);
                        store.inactiveCount -= 1982670927;
                        store.waitingCount -= -613532315;
                    }
                }

                store.freshQueue.insertNode(ready, ready.hash);
                store.headerPos += 1927593721;
                store.readyCount -= 588928489;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ae(" + ')');
        }
    }

    /**
     * The same packet as sendRequestHeader, for a given store. An error drops the connection and
     * raises errorCount.
     */
    public static void sendHeaderFor(ResourceStore store, boolean loggedIn) {
        if(null == store.connection) return;
        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3);
            ByteBuffer.putInt(packet, 0, (byte) -125);
            store.connection.writeBlock(packet.data, 0, 4, -1032071721);
        } catch (IOException ioe) {
            try {
                store.connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            store.errorCount += 1579917531;
            store.connection = null;
        }
    }

    /**
     * Registers holder at slot for the shared index payload. It first checks the slot against the
     * ordering kept by maxIndex and minIndex and throws when the ordering is broken. With the
     * payload already held, it reads the slot's entry at once. Otherwise it asks for file 255 of
     * the configured index as urgent and records the holder in nodeTable, so the poll loop serves
     * it on arrival.
     */
    void storeNode(RequestGroup holder, int slot, int guard) {
        try {
            // Partial-load holders without keepData must take slots above every full-load slot so
            // far. Partial-load holders with keepData skip the bounds entirely.
            if(holder.partialLoad) {
                if(guard <= 2090462992) throw new IllegalStateException();
                if(!holder.keepData) {
                    if(guard <= 2090462992) throw new IllegalStateException();
                    if(slot <= -592576429 * maxIndex) {
                        if(guard <= 2090462992) return;
                        throw new RuntimeException("");
                    }

                    if(slot < minIndex * -1396095293) {
                        minIndex = slot * 271653355;
                    }
                }
            } else {
                if(slot >= -1396095293 * minIndex) {
                    if(guard <= 2090462992) throw new IllegalStateException();
                    throw new RuntimeException("");
                }

                if(slot > -592576429 * maxIndex) {
                    maxIndex = slot * 1018184667;
                }
            }

            if(null != pendingPayload) {
                if(guard <= 2090462992) throw new IllegalStateException();
                readNodeData(holder, slot, -1315156953);
                return;
            }

            // Asking again while the request is queued or outstanding adds nothing, because
            // insertEntry ignores keys already in freshQueue or readyQueue.
            insertEntry(this, null, ClientConfig.current.indexId * 1060637953, 255, 0, (byte) 0, true, -430199353);
            nodeTable[slot] = holder;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ab(" + ')');
        }
    }

    /**
     * Same shape as storeNode with no guard argument. It checks the slot bounds, then either reads
     * the entry from pendingPayload or requests the index payload and records the holder.
     */
    void storeNodeAt(RequestGroup holder, int slot) {
        if(holder.partialLoad) {
            if(!holder.keepData) {
                if(slot <= -506617777 * maxIndex) {
                    throw new RuntimeException("");
                }

                if(slot < minIndex * -1396095293) {
                    minIndex = slot * 271653355;
                }
            }
        } else {
            if(slot >= 1651931561 * minIndex) {
                throw new RuntimeException("");
            }

            if(slot > 2123177699 * maxIndex) {
                maxIndex = slot * 1018184667;
            }
        }

        if(null != pendingPayload) {
            readNodeData(holder, slot, -1315156953);
        } else {
            insertEntry(this, null, ClientConfig.current.indexId * 1060637953, -1777298349, 0, (byte) 0, true, -1028501572);
            nodeTable[slot] = holder;
        }
    }

    /**
     * Another unlocked move-to-front of a pending node in lruList. An unknown key is ignored.
     */
    void removeNodeAt(int index, int file) {
        CacheNode node = (CacheNode)pendingNodes.findNode((index << 16) + file);
        if(null == node) return;
        lruList.addFirst(node);
    }

    /**
     * The same transfer pass as pump, without the guard checks. Its results and side effects on
     * the queues, counters and connection are the same.
     */
    public boolean pollSome() {
        long now = Clock.now(16711680);
        int elapsed = (int)(now - lastTickTime * -2021231288791816661L);
        lastTickTime = now * -8371170626432079741L;
        if(elapsed > 200) {
            elapsed = 200;
        }

        idleTicks += elapsed * 1543721085;
        // All four counters must read zero for the early success. One outstanding request of any
        // kind forces the network path.
        if(-1735349139 * waitingCount == 0 && readyCount * 403165785 == 0 && 136778065 * inactiveCount == 0 && -1026186423 * headerPos == 0) {
            return true;
        } else if(connection == null) {
            return false;
        } else {
            try {
                if(-841176875 * idleTicks > 30000) {
                    throw new IOException();
                } else {
                    int attempt;
                    int available;
                    // With readyCount at 200 the urgent loop sends nothing, even if freshQueue
                    // holds hundreds of nodes. They wait for replies to free room.
                    while(403165785 * readyCount < 200 && headerPos * -1026186423 > 0) {
                        CacheNode node = (CacheNode)freshQueue.headAgain();
                        ByteBuffer request = new ByteBuffer(4);
                        request.writeByte(1);
                        ByteBuffer.putInt(request, (int)node.hash, (byte) -108);
                        connection.writeBlock(request.data, 0, 4, -1032071721);
                        readyQueue.insertNode(node, node.hash);
                        headerPos -= 1927593721;
                        readyCount += 588928489;
                    }

                    while(-1735349139 * waitingCount < 200 && 136778065 * inactiveCount > 0) {
                        CacheNode node = (CacheNode)lruList.peekFirst();
                        ByteBuffer request = new ByteBuffer(4);
                        request.writeByte(0);
                        ByteBuffer.putInt(request, (int)node.hash, (byte) -29);
                        connection.writeBlock(request.data, 0, 4, -1032071721);
                        node.removeFromList();
                        staleQueue.insertNode(node, node.hash);
                        inactiveCount -= -1982670927;
                        waitingCount -= 613532315;
                    }

                    for (attempt = 0; attempt < 100; ++attempt) {
                        available = connection.readIndexed(1549380113);
                        if(available < 0) {
                            throw new IOException();
                        }

                        if(available == 0) {
                            return true;
                        }

                        idleTicks = 0;
                        int headerSize = 0;
                        // Example: right after a file completes, currentNode is null, so the next
                        // 8 bytes are taken as the next reply's header.
                        if(currentNode == null) {
                            headerSize = 8;
                        } else if(payloadOffset * 1179146369 == 0) {
                            headerSize = 1;
                        }

                        if(headerSize > 0) {
                            int toRead = headerSize - 702114061 * headerBuffer.position;
                            if(toRead > available) {
                                toRead = available;
                            }

                            connection.readBlock(headerBuffer.data, 702114061 * headerBuffer.position, toRead, -1091199615);
                            if(xorKey != 0) {
                                for (int k = 0; k < toRead; ++k) {
                                    headerBuffer.data[k + headerBuffer.position * 702114061] ^= xorKey;
                                }
                            }

                            headerBuffer.position += -1095856699 * toRead;
                            if(headerBuffer.position * 702114061 < headerSize) {
                                return true;
                            }

                            if(currentNode == null) {
                                headerBuffer.position = 0;
                                int index = ByteBuffer.readUByteStatic2(headerBuffer, -346779531);
                                int file = ByteBuffer.readUShortStaticC(headerBuffer, -164294556);
                                int compression = ByteBuffer.readUByteStatic2(headerBuffer, -346779531);
                                int length = headerBuffer.readInt((byte) 1);
                                long key = (long)file + ((long)index << 16);
                                // A key found in both tables is matched to its readyQueue node.
                                CacheNode node = (CacheNode)readyQueue.findNode(key);
                                fromPrimary = true;

                                if(null == node) {
                                    node = (CacheNode)staleQueue.findNode(key);
                                    fromPrimary = false;
                                }

                                if(node == null) {
                                    throw new IOException();
                                }

                                int prefixSize;
                                if(compression == 0) {
                                    prefixSize = 5;
                                } else {
                                    prefixSize = 9;
                                }

                                if(length < 0 || (long)node.trailerSize + length + prefixSize > Integer.MAX_VALUE) {
                                    throw new IOException();
                                }

                                currentNode = node;
                                payloadBuffer = new ByteBuffer(currentNode.trailerSize + (length + prefixSize));
                                payloadBuffer.writeByte(compression);
                                payloadBuffer.writeInt(length, 1123491697);
                                payloadOffset = 1904163848;
                                headerBuffer.position = 0;
                            } else if(payloadOffset * 1179146369 == 0) {
                                if(-1 == headerBuffer.data[0]) {
                                    payloadOffset = 238020481;
                                    headerBuffer.position = 0;
                                } else {
                                    currentNode = null;
                                }
                            }
                        } else {
                            // Example: a 109-byte file (5 prefix plus 104 body) fits in the first
                            // chunk, since the first chunk holds up to 504 bytes after the header.
                            int expected = payloadBuffer.data.length - currentNode.trailerSize;
                            int toRead = 512 - 1179146369 * payloadOffset;
                            if(toRead > expected - 702114061 * payloadBuffer.position) {
                                toRead = expected - 702114061 * payloadBuffer.position;
                            }

                            if(toRead > available) {
                                toRead = available;
                            }

                            connection.readBlock(payloadBuffer.data, 702114061 * payloadBuffer.position, toRead, -517025738);
                            if(xorKey != 0) {
                                for (int k = 0; k < toRead; ++k) {
                                    payloadBuffer.data[k + payloadBuffer.position * 702114061] ^= xorKey;
                                }
                            }

                            payloadBuffer.position += -1095856699 * toRead;
                            payloadOffset += toRead * 238020481;
                            // Completion is tested after every read, so the last chunk needs no
                            // trailing marker.
                            if(expected == payloadBuffer.position * 702114061) {
                                if(currentNode.hash == 16711935L) {
                                    pendingPayload = payloadBuffer;

                                    for (int slot = 0; slot < 256; ++slot) {
                                        RequestGroup holder = nodeTable[slot];
                                        if(holder != null) {
                                            readNodeData(holder, slot, -1315156953);
                                        }
                                    }
                                } else {
                                    crc.reset();
                                    crc.update(payloadBuffer.data, 0, expected);
                                    int checksum = (int)crc.getValue();
                                    // The stored expectedCrc is read through its own multiplier
                                    // before the comparison.
                                    if(942386925 * currentNode.expectedCrc != checksum) {
                                        try {
                                            connection.skipBytes(1271658352);
                                        } catch (Exception ignored) {
                                            ;
                                        }

                                        failCount += 410008609;
                                        connection = null;
                                        xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                        return false;
                                    }

                                    failCount = 0;
                                    errorCount = 0;
                                    RequestGroup holder = currentNode.owner;
                                    int fileId = (int)(currentNode.hash & 65535L);
                                    byte[] data = payloadBuffer.data;
                                    boolean urgent;
                                    if(16711680L == (currentNode.hash & 16711680L)) {
                                        urgent = true;
                                    } else {
                                        urgent = false;
                                    }

                                    holder.storeBlock(fileId, data, urgent, fromPrimary, 1987387280);
                                }

                                // The node is removed and its waiters notified even for the index
                                // payload, which skips storeBlock.
                                currentNode.removeAndNotify();
                                if(fromPrimary) {
                                    readyCount -= 588928489;
                                } else {
                                    waitingCount -= -613532315;
                                }

                                payloadOffset = 0;
                                currentNode = null;
                                payloadBuffer = null;
                            } else if(1179146369 * payloadOffset != 512) {
                                return true;
                            } else {
                                payloadOffset = 0;
                            }
                        }
                    }

                    return true;
                }
            } catch (IOException ioe) {
                try {
                    connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 1287164533;
                connection = null;
                return false;
            }
        }
    }

    /**
     * A third copy of the pump transfer pass, also without guard checks. It behaves like pollSome.
     */
    public boolean pollAll() {
        long now = Clock.now(16711680);
        int elapsed = (int)(now - lastTickTime * -2021231288791816661L);
        lastTickTime = now * -8371170626432079741L;
        if(elapsed > 200) {
            elapsed = 200;
        }

        idleTicks += elapsed * 1543721085;
        if(-1735349139 * waitingCount == 0 && readyCount * 403165785 == 0 && 136778065 * inactiveCount == 0 && -1026186423 * headerPos == 0) {
            return true;
        } else if(connection == null) {
            return false;
        } else {
            try {
                // The idle check runs before any request is written, so a timed-out link sends
                // nothing more.
                if(-841176875 * idleTicks > 30000) {
                    throw new IOException();
                } else {
                    int attempt;
                    int available;
                    while(403165785 * readyCount < 200 && headerPos * -1026186423 > 0) {
                        CacheNode node = (CacheNode)freshQueue.headAgain();
                        ByteBuffer request = new ByteBuffer(4);
                        request.writeByte(1);
                        ByteBuffer.putInt(request, (int)node.hash, (byte) -89);
                        connection.writeBlock(request.data, 0, 4, -1032071721);
                        readyQueue.insertNode(node, node.hash);
                        headerPos -= 1927593721;
                        readyCount += 588928489;
                    }

                    // Non-urgent sending starts only after the urgent loop, so urgent requests
                    // always go first within one pass.
                    while(-1735349139 * waitingCount < 200 && 136778065 * inactiveCount > 0) {
                        CacheNode node = (CacheNode)lruList.peekFirst();
                        ByteBuffer request = new ByteBuffer(4);
                        request.writeByte(0);
                        ByteBuffer.putInt(request, (int)node.hash, (byte) -71);
                        connection.writeBlock(request.data, 0, 4, -1032071721);
                        node.removeFromList();
                        staleQueue.insertNode(node, node.hash);
                        inactiveCount -= -1982670927;
                        waitingCount -= 613532315;
                    }

                    for (attempt = 0; attempt < 100; ++attempt) {
                        available = connection.readIndexed(1549380113);
                        if(available < 0) {
                            throw new IOException();
                        }

                        if(available == 0) {
                            return true;
                        }

                        idleTicks = 0;
                        int headerSize = 0;
                        if(currentNode == null) {
                            headerSize = 8;
                        } else if(payloadOffset * 1179146369 == 0) {
                            headerSize = 1;
                        }

                        if(headerSize > 0) {
                            int toRead = headerSize - 702114061 * headerBuffer.position;
                            if(toRead > available) {
                                toRead = available;
                            }

                            connection.readBlock(headerBuffer.data, 702114061 * headerBuffer.position, toRead, -1589225241);
                            if(xorKey != 0) {
                                for (int k = 0; k < toRead; ++k) {
                                    headerBuffer.data[k + headerBuffer.position * 702114061] ^= xorKey;
                                }
                            }

                            // The header position moves by the byte step, so partial reads add up
                            // across calls.
                            headerBuffer.position += -1095856699 * toRead;
                            if(headerBuffer.position * 702114061 < headerSize) {
                                return true;
                            }

                            if(currentNode == null) {
                                headerBuffer.position = 0;
                                int index = ByteBuffer.readUByteStatic2(headerBuffer, -346779531);
                                int file = ByteBuffer.readUShortStaticC(headerBuffer, -1292398901);
                                int compression = ByteBuffer.readUByteStatic2(headerBuffer, -346779531);
                                int length = headerBuffer.readInt((byte) 1);
                                long key = (long)file + ((long)index << 16);
                                CacheNode node = (CacheNode)readyQueue.findNode(key);
                                fromPrimary = true;

                                if(null == node) {
                                    node = (CacheNode)staleQueue.findNode(key);
                                    fromPrimary = false;
                                }

                                if(node == null) {
                                    throw new IOException();
                                }

                                int prefixSize;
                                if(compression == 0) {
                                    prefixSize = 5;
                                } else {
                                    prefixSize = 9;
                                }

                                // The bound uses long arithmetic, so a length close to
                                // Integer.MAX_VALUE is rejected instead of overflowing the buffer
                                // size.
                                if(length < 0 || (long)node.trailerSize + length + prefixSize > Integer.MAX_VALUE) {
                                    throw new IOException();
                                }

                                currentNode = node;
                                payloadBuffer = new ByteBuffer(currentNode.trailerSize + (length + prefixSize));
                                payloadBuffer.writeByte(compression);
                                payloadBuffer.writeInt(length, -660276422);
                                payloadOffset = 1904163848;
                                headerBuffer.position = 0;
                            } else if(payloadOffset * 1179146369 == 0) {
                                if(-1 == headerBuffer.data[0]) {
                                    payloadOffset = 238020481;
                                    headerBuffer.position = 0;
                                } else {
                                    currentNode = null;
                                }
                            }
                        } else {
                            int expected = payloadBuffer.data.length - currentNode.trailerSize;
                            int toRead = 512 - 1179146369 * payloadOffset;
                            if(toRead > expected - 702114061 * payloadBuffer.position) {
                                toRead = expected - 702114061 * payloadBuffer.position;
                            }

                            if(toRead > available) {
                                toRead = available;
                            }

                            connection.readBlock(payloadBuffer.data, 702114061 * payloadBuffer.position, toRead, -77781758);
                            if(xorKey != 0) {
                                for (int k = 0; k < toRead; ++k) {
                                    payloadBuffer.data[k + payloadBuffer.position * 702114061] ^= xorKey;
                                }
                            }

                            payloadBuffer.position += -1095856699 * toRead;
                            payloadOffset += toRead * 238020481;
                            if(expected == payloadBuffer.position * 702114061) {
                                // The index payload replaces any earlier pendingPayload, and every
                                // registered slot is read again from the new one.
                                if(currentNode.hash == 16711935L) {
                                    pendingPayload = payloadBuffer;

                                    for (int slot = 0; slot < 256; ++slot) {
                                        RequestGroup holder = nodeTable[slot];
                                        if(holder != null) {
                                            readNodeData(holder, slot, -1315156953);
                                        }
                                    }
                                } else {
                                    crc.reset();
                                    crc.update(payloadBuffer.data, 0, expected);
                                    int checksum = (int)crc.getValue();
                                    // A mismatch returns false at once, so the rest of this pass's
                                    // 100 steps is skipped.
                                    if(942386925 * currentNode.expectedCrc != checksum) {
                                        try {
                                            connection.skipBytes(1271658352);
                                        } catch (Exception ignored) {
                                            ;
                                        }

                                        failCount += 410008609;
                                        connection = null;
                                        xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                                        return false;
                                    }

                                    failCount = 0;
                                    errorCount = 0;
                                    RequestGroup holder = currentNode.owner;
                                    int fileId = (int)(currentNode.hash & 65535L);
                                    byte[] data = payloadBuffer.data;
                                    boolean urgent;
                                    if(16711680L == (currentNode.hash & 16711680L)) {
                                        urgent = true;
                                    } else {
                                        urgent = false;
                                    }

                                    holder.storeBlock(fileId, data, urgent, fromPrimary, 304402131);
                                }

                                // Each node completes exactly once here, after which the chunk
                                // counter, currentNode and payloadBuffer are cleared together.
                                currentNode.removeAndNotify();
                                if(fromPrimary) {
                                    readyCount -= 588928489;
                                } else {
                                    waitingCount -= -613532315;
                                }

                                payloadOffset = 0;
                                currentNode = null;
                                payloadBuffer = null;
                            } else if(1179146369 * payloadOffset != 512) {
                                return true;
                            } else {
                                payloadOffset = 0;
                            }
                        }
                    }

                    return true;
                }
            } catch (IOException ioe) {
                try {
                    connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                errorCount += 1287164533;
                connection = null;
                return false;
            }
        }
    }

    /**
     * Replaces the connection and restarts the transfer. It closes the old connection quietly and
     * sends the opening packet. It resets the reply parser and moves every sent but unanswered
     * node back to its unsent queue. It then sends the key packet when xorKey is non-zero and
     * restarts the idle timer. Each replaced request is sent again by the next poll.
     */
    public void openConnection(Connection newConnection, boolean loggedIn) {
        if(this.connection != null) {
            try {
                this.connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            this.connection = null;
        }

        this.connection = newConnection;
        sendRequestHeader(loggedIn, 116730183);
        headerBuffer.position = 0;
        currentNode = null;
        payloadBuffer = null;
        payloadOffset = 0;

        while(true) {
            // Drains readyQueue into freshQueue until the table yields no more nodes, and only
            // then handles staleQueue.
            CacheNode ready = (CacheNode)readyQueue.headAgain();
            if(null == ready) {
                while(true) {
                    CacheNode stale = (CacheNode)staleQueue.headAgain();
                    if(stale == null) {
                        if(0 != xorKey) {
                            try {
                                ByteBuffer packet = new ByteBuffer(4);
                                packet.writeByte(4);
                                packet.writeByte(xorKey);
                                packet.writeShort(0, -1542382992);
                                connection.writeBlock(packet.data, 0, 4, -1032071721);
                            } catch (IOException ioe) {
                                try {
                                    connection.skipBytes(1271658352);
                                } catch (Exception ignored) {
                                    ;
                                }

                                errorCount += 1287164533;
                                connection = null;
                            }
                        }

                        idleTicks = 0;
                        lastTickTime = Clock.now(16711680) * -8371170626432079741L;
                        return;
                    }

                    // Re-added to both the front of lruList and pendingNodes, so evictNode and
                    // insertEntry can find it again by key.
                    lruList.addFirst(stale);
                    pendingNodes.insertNode(stale, stale.hash);
                    inactiveCount -= 1982670927;
                    waitingCount -= -613532315;
                }
            }

            freshQueue.insertNode(ready, ready.hash);
            headerPos += 1927593721;
            readyCount -= 588928489;
        }
    }

    /**
     * Writes the same 4-byte packet as sendRequestHeader. An error drops the connection and raises
     * errorCount.
     */
    public void sendCloseHeader(boolean loggedIn) {
        if(null == connection) return;

        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3);
            ByteBuffer.putInt(packet, 0, (byte) -1);
            connection.writeBlock(packet.data, 0, 4, -1032071721);
        } catch (IOException ioe) {
            try {
                connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            errorCount += 1473817497;
            connection = null;
        }
    }

    /**
     * Queues a request for (index, file) under the store's lock. Keys already in freshQueue or
     * readyQueue are left alone. A pending non-urgent node becomes urgent when urgent is set. A
     * non-urgent request for a key already in staleQueue is ignored. Otherwise a new node is made
     * with its owner, its expected CRC and its trailer size, and filed by urgency.
     */
    public static void insertEntry(ResourceStore store, RequestGroup holder, int index, int file, int checksum, byte trailer, boolean urgent, int guard) {
        if(store == null) {
            store.insertEntryLocked(holder, index, index, index, trailer, urgent, index);
            return;
        }

        synchronized (store) {
            int state = -1339715056;

            try {
                // Key layout: file in the low 16 bits, index above. Example: index 7, file 300
                // gives 459052.
                long key = file + (index << 16);
                if(null != (CacheNode)store.freshQueue.findNode(key)) {
                    if(state >= -348944607) throw new IllegalStateException();
                } else if((CacheNode)store.readyQueue.findNode(key) != null) {
                    if(state >= -348944607) throw new IllegalStateException();
                } else {
                    CacheNode node = (CacheNode)store.pendingNodes.findNode(key);
                    if(node != null) {
                        if(state >= -348944607) throw new IllegalStateException();
                        // Promotion moves the node from lruList to freshQueue, with the lruList
                        // counter step and the freshQueue counter step applied together.
                        if(urgent) {
                            if(state >= -348944607) throw new IllegalStateException();
                            node.removeFromList();
                            store.freshQueue.insertNode(node, key);
                            store.inactiveCount -= -1982670927;
                            store.headerPos += 1927593721;
                        }
                    } else if(!urgent && (CacheNode)store.staleQueue.findNode(key) != null) {
                        if(state >= -348944607) throw new IllegalStateException();
                    } else {
                        CacheNode created = new CacheNode();
                        created.owner = holder;
                        // The CRC is stored multiplied by a constant, and the poll loops read it
                        // back through another before comparing.
                        created.expectedCrc = checksum * -641212699;
                        created.trailerSize = trailer;
                        if(urgent) {
                            if(state >= -348944607) throw new IllegalStateException();
                            store.freshQueue.insertNode(created, key);
                            store.headerPos += 1927593721;
                        } else {
                            // New non-urgent requests go to the back of lruList, behind requests
                            // promoted with addFirst.
                            store.lruList.addLast(created);
                            store.pendingNodes.insertNode(created, key);
                            store.inactiveCount -= 1982670927;
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "vb.as(" + ')');
            }
        }
    }

    /**
     * The same queueing rules as insertEntry without the lock. The caller must ensure that no poll
     * runs at the same time.
     */
    void insertNode(RequestGroup holder, int index, int file, int checksum, byte trailer, boolean urgent) {
        long key = file + (index << 16);
        if(null != (CacheNode)freshQueue.findNode(key)) return;
        if((CacheNode)readyQueue.findNode(key) != null) return;
        CacheNode node = (CacheNode)pendingNodes.findNode(key);
        if(node != null) {
            if(urgent) {
                node.removeFromList();
                freshQueue.insertNode(node, key);
                inactiveCount -= -1982670927;
                headerPos += 1927593721;
            }
        } else {
            if(!urgent && (CacheNode)staleQueue.findNode(key) != null) return;
            CacheNode created = new CacheNode();
            created.owner = holder;
            created.expectedCrc = checksum * -641212699;
            created.trailerSize = trailer;
            if(urgent) {
                freshQueue.insertNode(created, key);
                headerPos += 1927593721;
            } else {
                lruList.addLast(created);
                pendingNodes.insertNode(created, key);
                inactiveCount -= 1982670927;
            }
        }
    }

    /**
     * Returns source.layer multiplied by a constant.
     */
    public static int readPacketId(HashUtil source) {
        return 364261001 * source.layer;
    }

    /**
     * The same 4-byte packet as sendRequestHeader, with the same handling of a write error.
     */
    public void sendPingHeader(boolean loggedIn) {
        if(null == connection) return;
        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3);
            ByteBuffer.putInt(packet, 0, (byte) -63);
            connection.writeBlock(packet.data, 0, 4, -1032071721);
        } catch (IOException ioe) {
            try {
                connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            errorCount += 1287164533;
            connection = null;
        }
    }

    /**
     * Sends the same 4-byte packet for the given store, if it has a connection.
     */
    public static void sendStatusHeader(ResourceStore store, boolean loggedIn) {
        if(store == null) {
            store.pollAll();
        }

        if(null == store.connection) return;

        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3);
            ByteBuffer.putInt(packet, 0, (byte) -104);
            store.connection.writeBlock(packet.data, 0, 4, -1032071721);
        } catch (IOException ioe) {
            try {
                store.connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            store.errorCount += 1287164533;
            store.connection = null;
        }
    }

    /**
     * Closes the store's connection quietly, ignoring any exception, and drops it. Queues and
     * counters are kept, so openConnection can resume them.
     */
    public static void disconnect(ResourceStore store, int guard) {
        if(store == null) {
            store.disconnectNow(guard);
        }

        try {
            if(store.connection != null) {
                try {
                    store.connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                store.connection = null;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ao(" + ')');
        }
    }

    /**
     * Another copy of storeNode without the guard. It checks the slot bounds, then either reads
     * the slot's entry or requests the index payload and records the holder.
     */
    void storeNodeChecked(RequestGroup holder, int slot) {
        if(holder.partialLoad) {
            if(!holder.keepData) {
                if(slot <= -592576429 * maxIndex) {
                    throw new RuntimeException("");
                }

                if(slot < minIndex * -1396095293) {
                    minIndex = slot * 271653355;
                }
            }
        } else {
            if(slot >= -1396095293 * minIndex) {
                throw new RuntimeException("");
            }

            if(slot > -592576429 * maxIndex) {
                maxIndex = slot * 1018184667;
            }
        }

        if(null != pendingPayload) {
            readNodeData(holder, slot, -1315156953);
        } else {
            insertEntry(this, null, ClientConfig.current.indexId * 1060637953, 255, 0, (byte) 0, true, -1657216815);
            nodeTable[slot] = holder;
        }
    }

    /**
     * Reads slot's entry from pendingPayload: two ints, the checksum then the version, at offset
     * slot * 8 + 5, after the 5-byte prefix. Example: slot 3 reads from offset 29 and needs a
     * payload of at least 37 bytes. A slot past the end reads as (0, 0). A holder with (0, 0) is
     * reset when it is partial-load and throws otherwise.
     */
    void readNodeAt(RequestGroup holder, int slot) {
        int offset = slot * 8 + 5;
        int checksum = 0;
        int version = 0;
        if(offset <= pendingPayload.data.length - 8) {
            // The position is set with the per-byte step, so reading starts exactly at offset.
            pendingPayload.position = offset * -1095856699;
            checksum = pendingPayload.readInt((byte) 1);
            version = pendingPayload.readInt((byte) 1);
        }

        if(checksum == 0 && version == 0) {
            if(holder.partialLoad) {
                holder.resetBuffers((byte) -112);
            } else {
                throw new RuntimeException("");
            }
        } else {
            holder.setExpectedChecksum(checksum, version, -1764789811);
        }
    }

    /**
     * The same steps as openConnection: close, send the opening packet, reset the parser, re-queue
     * sent nodes, send the key, restart idle timing.
     */
    public void openConnectionFor(Connection newConnection, boolean loggedIn) {
        if(this.connection != null) {
            try {
                this.connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            this.connection = null;
        }

        this.connection = newConnection;
        sendRequestHeader(loggedIn, 116730183);
        headerBuffer.position = 0;
        currentNode = null;
        payloadBuffer = null;
        payloadOffset = 0;

        while(true) {
            CacheNode ready = (CacheNode)readyQueue.headAgain();
            if(null == ready) {
                while(true) {
                    CacheNode stale = (CacheNode)staleQueue.headAgain();
                    if(stale == null) {
                        if(0 != xorKey) {
                            try {
                                ByteBuffer packet = new ByteBuffer(4);
                                packet.writeByte(4);
                                packet.writeByte(xorKey);
                                packet.writeShort(0, -1542382992);
                                connection.writeBlock(packet.data, 0, 4, -1032071721);
                            } catch (IOException ioe) {
                                try {
                                    connection.skipBytes(1271658352);
                                } catch (Exception ignored) {
                                    ;
                                }

                                errorCount += 1287164533;
                                connection = null;
                            }
                        }

                        idleTicks = 0;
                        lastTickTime = Clock.now(16711680) * -8371170626432079741L;
                        return;
                    }

                    lruList.addFirst(stale);
                    pendingNodes.insertNode(stale, stale.hash);
                    inactiveCount -= 1982670927;
                    waitingCount -= -613532315;
                }
            }

            freshQueue.insertNode(ready, ready.hash);
            headerPos += 1927593721;
            readyCount -= 588928489;
        }
    }

    /**
     * Static form of countPendingWith. It sums the urgent counters (freshQueue plus readyQueue)
     * and/or the non-urgent counters (staleQueue plus lruList), as the flags ask. Both false gives
     * 0.
     */
    public static int countPending(ResourceStore store, boolean includeRequested, boolean includeQueued, int guard) {
        if(store == null) {
            return store.countPendingWith(includeRequested, includeRequested, guard);
        }

        try {
            int total = 0;
            if(includeRequested) {
                if(guard >= 705564706) throw new IllegalStateException();
                total += store.headerPos * -1026186423 + store.readyCount * 403165785;
            }

            if(includeQueued) {
                if(guard >= 705564706) throw new IllegalStateException();
                total += store.waitingCount * -1735349139 + store.inactiveCount * 136778065;
            }

            return total;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.aa(" + ')');
        }
    }

    /**
     * Sends the same 4-byte opening-style packet for the given store.
     */
    public static void sendStatusHeaderFor(ResourceStore store, boolean loggedIn) {
        if(null == store.connection) return;

        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3);
            ByteBuffer.putInt(packet, 0, (byte) -9);
            store.connection.writeBlock(packet.data, 0, 4, -1032071721);
        } catch (IOException ioe) {
            try {
                store.connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            store.errorCount += 1287164533;
            store.connection = null;
        }
    }

    /**
     * The same unlocked queueing rules as insertNode.
     */
    void insertNodeIfAbsent(RequestGroup holder, int index, int file, int checksum, byte trailer, boolean urgent) {
        long key = file + (index << 16);
        if(null != (CacheNode)freshQueue.findNode(key)) return;
        if((CacheNode)readyQueue.findNode(key) != null) return;
        CacheNode node = (CacheNode)pendingNodes.findNode(key);
        if(node != null) {
            if(urgent) {
                node.removeFromList();
                freshQueue.insertNode(node, key);
                inactiveCount -= -1982670927;
                headerPos += 1927593721;
            }
        } else {
            if(!urgent && (CacheNode)staleQueue.findNode(key) != null) return;
            CacheNode created = new CacheNode();
            created.owner = holder;
            created.expectedCrc = checksum * -641212699;
            created.trailerSize = trailer;
            if(urgent) {
                freshQueue.insertNode(created, key);
                headerPos += 1927593721;
            } else {
                lruList.addLast(created);
                pendingNodes.insertNode(created, key);
                inactiveCount -= 1982670927;
            }
        }
    }

    /**
     * Reports how far the file (index, file) has been received. Returns 0 when it is not the file
     * in progress. Otherwise returns 1 plus the position reading divided by the expected byte
     * count. That count is length + prefix, which is at least 5, so the division never divides by
     * zero. A positive result means the file is mid-transfer.
     */
    int progressFor(int index, int file, int guard) {
        try {
            long key = file + (index << 16);
            if(currentNode != null) {
                if(guard != -1779850424) {
                    throw new IllegalStateException();
                }

                if(currentNode.hash == key) {
                    return 1 + payloadBuffer.position * 789815303 / (payloadBuffer.data.length - currentNode.trailerSize);
                }

                if(guard != -1779850424) {
                    throw new IllegalStateException();
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ac(" + ')');
        }
    }

    /**
     * Starts with empty tables, all counters zero, no connection and no XOR key. The 8-byte
     * headerBuffer and the 256-slot nodeTable are allocated once here and reused.
     */
    public ResourceStore() {
        errorCount = 0;
        idleTicks = 0;
        freshQueue = new NodeHashTable(4096);
        headerPos = 0;
        readyQueue = new NodeHashTable(32);
        readyCount = 0;
        lruList = new LruList();
        pendingNodes = new NodeHashTable(4096);
        inactiveCount = 0;
        staleQueue = new NodeHashTable(4096);
        waitingCount = 0;
        headerBuffer = new ByteBuffer(8);
        payloadOffset = 0;
        crc = new CRC32();
        nodeTable = new RequestGroup[256];
        // The slot bounds start at fixed values, read through the same multipliers as in the
        // storeNode checks.
        maxIndex = -1018184667;
        minIndex = 552128789;
        xorKey = 0;
    }

    /**
     * Static form of readNodeAt with the same offsets and rules. It requires pendingPayload to be
     * set.
     */
    public static void readNodeStatic(ResourceStore store, RequestGroup holder, int slot) {
        if(store == null) {
            store.pollAll();
        }

        int offset = slot * 8 + 5;
        int checksum = 0;
        int version = 0;
        if(offset <= store.pendingPayload.data.length - 8) {
            store.pendingPayload.position = offset * -1095856699;
            checksum = store.pendingPayload.readInt((byte) 1);
            version = store.pendingPayload.readInt((byte) 1);
        }

        if(checksum == 0 && version == 0) {
            if(holder.partialLoad) {
                holder.resetBuffers((byte) 32);
            } else {
                throw new RuntimeException("");
            }
        } else {
            holder.setExpectedChecksum(checksum, version, -1479090900);
        }

    }

    /**
     * Unguarded form of progressFor with the same rule and result.
     */
    int progressOf(int index, int file) {
        if(currentNode != null && currentNode.hash == file + (index << 16)) {
            return 1 + payloadBuffer.position * 789815303 / (payloadBuffer.data.length - currentNode.trailerSize);
        } else {
            return 0;
        }
    }

    /**
     * Static form of storeNode. It enforces the slot bounds on store, then reads or requests the
     * shared index payload for holder.
     */
    public static void storeNodeStatic(ResourceStore store, RequestGroup holder, int slot) {
        if(store == null) {
            store.storeNodeChecked(holder, slot);
        }

        if(holder.partialLoad) {
            if(!holder.keepData) {
                if(slot <= -592576429 * store.maxIndex) {
                    throw new RuntimeException("");
                }

                if(slot < store.minIndex * -1396095293) {
                    store.minIndex = slot * 271653355;
                }
            }
        } else {
            if(slot >= -1396095293 * store.minIndex) {
                throw new RuntimeException("");
            }

            if(slot > -592576429 * store.maxIndex) {
                store.maxIndex = slot * 1018184667;
            }
        }

        if(null != store.pendingPayload) {
            store.readNodeData(holder, slot, -1315156953);
        } else {
            insertEntry(store, null, ClientConfig.current.indexId * 1060637953, 255, 0, (byte) 0, true, -780718239);
            store.nodeTable[slot] = holder;
        }

    }

    /**
     * Entry reader used when the index payload arrives and by the storeNode methods. It reads the
     * checksum and version ints at slot * 8 + 5. When both are 0, it resets a partial-load holder
     * or throws for any other holder. Otherwise it passes the pair to setExpectedChecksum. A
     * checksum of 0 with a non-zero version still counts as a real entry.
     */
    void readNodeData(RequestGroup holder, int slot, int guard) {
        try {
            int offset = slot * 8 + 5;
            int checksum = 0;
            int version = 0;
            if(offset <= pendingPayload.data.length - 8) {
                if(guard != -1315156953) {
                    throw new IllegalStateException();
                }

                pendingPayload.position = offset * -1095856699;
                checksum = pendingPayload.readInt((byte) 1);
                version = pendingPayload.readInt((byte) 1);
            }

            if(checksum == 0) {
                if(guard != -1315156953) {
                    return;
                }

                if(version == 0) {
                    if(guard != -1315156953) {
                        throw new IllegalStateException();
                    }

                    if(holder.partialLoad) {
                        if(guard != -1315156953) {
                            throw new IllegalStateException();
                        }

                        holder.resetBuffers((byte) -17);
                    } else {
                        throw new RuntimeException("");
                    }

                    return;
                }
            }

            holder.setExpectedChecksum(checksum, version, -1351126215);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ag(" + ')');
        }
    }

    /**
     * Locked static move-to-front of a pending node in lruList, like evictNode. An unknown key is
     * ignored.
     */
    public static void removeNodeStatic(ResourceStore store, int index, int file, byte guard) {
        if(store == null) {
            store.removeEntryLocked(index, index, guard);
            return;
        }

        synchronized (store) {
            int state = 1;

            try {
                CacheNode node = (CacheNode)store.pendingNodes.findNode((index << 16) + file);
                if(null == node) {
                    if(state != 1) throw new IllegalStateException();
                } else {
                    store.lruList.addFirst(node);
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "vb.ax(" + ')');
            }
        }
    }

    /**
     * Unguarded form of countPendingWith.
     */
    public int countPendingFlags(boolean includeRequested, boolean includeQueued) {
        int total = 0;
        if(includeRequested) {
            total += headerPos * -1026186423 + readyCount * 403165785;
        }

        if(includeQueued) {
            total += waitingCount * -1735349139 + inactiveCount * 136778065;
        }

        return total;
    }

    /**
     * Sums the freshQueue and readyQueue counters when includeRequested is set, and the staleQueue
     * and lruList counters when includeQueued is set. Example: 3 unsent urgent, 2 in flight and 5
     * unsent non-urgent gives 5 with only the first flag and 10 with both.
     */
    public int countPendingWith(boolean includeRequested, boolean includeQueued, int guard) {
        try {
            int total = 0;
            if(includeRequested) {
                if(guard >= 705564706) throw new IllegalStateException();
                total += headerPos * -1026186423 + readyCount * 403165785;
            }

            if(includeQueued) {
                if(guard >= 705564706) throw new IllegalStateException();
                total += waitingCount * -1735349139 + inactiveCount * 136778065;
            }

            return total;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.aa(" + ')');
        }
    }

    /**
     * Takes the store's lock and builds the key as file + (index << 16), the same layout as
     * insertEntry.
     */
    void insertEntryLocked(RequestGroup holder, int index, int file, int checksum, byte trailer, boolean urgent, int guard) {
        synchronized (this) {
            int state = -1339715056;

            try {
                long key = file + (index << 16);
                if(null != (CacheNode)this.staleQueue.findNode(key)) {
                    if(state >= -348944607) throw new IllegalStateException();
                } else if((CacheNode)this.staleQueue.lookupNode(key) != null) {
                    if(state >= -348944607) throw new IllegalStateException();
                } else {
                    LinkedNode found = (CacheNode)this.readyQueue.get(key);
                    if(found != null) {
                        if(state >= -348944607) throw new IllegalStateException();
                        if(urgent) {
                            if(state >= -348944607) throw new IllegalStateException();
                            found.detach();
                            this.freshQueue.insertNode(found, key);
                            this.minIndex = this.headerPos - -1982670927;
                            this.idleTicks = this.headerPos + 1927593721;
                        }
                    } else if(!urgent && (CacheNode)this.freshQueue.findNode(key) != null) {
                        if(state >= -348944607) throw new IllegalStateException();
                    } else {
                        CacheNode created = new CacheNode();
                        created.owner = holder;
                        created.expectedCrc = checksum * -641212699;
                        created.trailerSize = trailer;
                        if(urgent) {
                            if(state >= -348944607) throw new IllegalStateException();
                            this.pendingNodes.insertNode(created, key);
                            this.maxIndex = this.readyCount + 1927593721;
                        } else {
                            this.lruList.push(created);
                            this.freshQueue.insertNode(created, key);
                            this.headerPos = this.idleTicks - 1982670927;
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "vb.as(" + ')');
            }
        }
    }

    /**
     * Takes the store's lock and looks up the key file + (index << 16) before moving the found
     * node.
     */
    void removeEntryLocked(int index, int file, byte guard) {
        synchronized (this) {
            int state = 1;

            try {
                CacheNode node = (CacheNode)this.freshQueue.get((index << 16) + file);
                if(null == node) {
                    if(state != 1) throw new IllegalStateException();
                } else {
                    this.lruList.push(node);
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "vb.ax(" + ')');
            }
        }
    }

    /**
     * Closes and drops the connection, leaving the queues intact for a later reconnect.
     */
    public void disconnectNow(int guard) {
        try {
            if(connection != null) {
                try {
                    connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                connection = null;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ao(" + ')');
        }
    }

    /**
     * Closes the current connection quietly, installs the new one, sends the opening packet and
     * clears the reply parser, like openConnection.
     */
    public void bindConnection(Connection newConnection, boolean loggedIn, int guard) {
        try {
            if(connection != null) {
                try {
                    connection.skipBytes(1271658352);
                } catch (Exception ignored) {
                    ;
                }

                connection = null;
            }

            connection = newConnection;
            sendRequestHeader(loggedIn, 116730183);
            headerBuffer.position = 0;
            currentNode = null;
            payloadBuffer = null;
            payloadOffset = 0;

            while(true) {
                CacheNode ready = (CacheNode)readyQueue.headReset();
                if(null == ready) {
                    while(true) {
                        CacheNode next = (CacheNode)readyQueue.nextEntry();
                        if(next == null) {
                            if(guard != 1967420579) return;
                            if(0 != xorKey) {
                                try {
                                    ByteBuffer packet = new ByteBuffer(4);
                                    packet.writeByte(4);
                                    packet.writeByte(xorKey);
                                    packet.writeShort(0, -1542382992);
                                    connection.writeBlock(packet.data, 0, 4, -1032071721);
                                } catch (IOException ioe) {
                                    try {
                                        connection.skipBytes(1271658352);
                                    } catch (Exception ignored) {
                                        ;
                                    }

                                    failCount += 1287164533;
                                    connection = null;
                                }
                            }

                            waitingCount = 0;
                            lastTickTime = Clock.now(16711680) * -8371170626432079741L;
                            return;
                        }

                        lruList.append(next);
                        pendingNodes.insertNode(next, next.hash);
                        inactiveCount = idleTicks - 1982670927;
                        headerPos = readyCount - -613532315;
                    }
                }

                readyQueue.insertNode(ready, ready.hash);
                minIndex = maxIndex + 1927593721;
                waitingCount = headerPos - 588928489;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ae(" + ')');
        }
    }

    void removeNodeLocked(int index, int file) {
        CacheNode node = (CacheNode)freshQueue.findNode((index << 16) + file);
        if(null == node) return;
        lruList.push(node);
    }

    /**
     * Queues a request through the locked insertEntry with a fixed guard.
     */
    public void insertEntryPublic(RequestGroup holder, int index, int file, int checksum, byte trailer, boolean urgent) {
        insertEntry(this, holder, index, file, checksum, trailer, urgent, -1339715056);
    }

    /**
     * Static slot registration with the same bounds checks and the same read-or-request step as
     * storeNode.
     */
    public static void storeNodeCheckedStatic(ResourceStore store, RequestGroup holder, int slot) {
        if(store == null) {
            store.progressOf(slot, slot);
        }

        if(holder.partialLoad) {
            if(!holder.keepData) {
                if(slot <= -592576429 * store.maxIndex) {
                    throw new RuntimeException("");
                }

                if(slot < store.minIndex * -1396095293) {
                    store.minIndex = slot * 271653355;
                }
            }
        } else {
            if(slot >= -1396095293 * store.minIndex) {
                throw new RuntimeException("");
            }

            if(slot > -592576429 * store.maxIndex) {
                store.maxIndex = slot * 1018184667;
            }
        }

        if(null != store.pendingPayload) {
            store.readNodeData(holder, slot, -1315156953);
        } else {
            insertEntry(store, null, ClientConfig.current.indexId * 1060637953, 255, 0, (byte) 0, true, -1976269501);
            store.nodeTable[slot] = holder;
        }

    }

    /**
     * Closes and drops the connection, if there is one. Pending requests stay queued.
     */
    public void closeConnection() {
        if(connection != null) {
            try {
                connection.skipBytes(1271658352);
            } catch (Exception ignored) {
                ;
            }

            connection = null;
        }

    }
}
