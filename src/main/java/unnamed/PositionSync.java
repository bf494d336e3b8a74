/*
 * Holds a two-coordinate config entry. The read hooks take originX and then originY as ints, each
 * multiplied by its own constant. The write hooks pass them in the same order to
 * OutputBuffer.writePosition under different multipliers. Static helpers sit alongside: a
 * log-scale conversion, tile decoding on a region map, a synchronized vector pool and listener
 * notification. The largest, applySpawnPacket, records a clicked destination in shared client
 * fields and then queues one outgoing packet through client.packetWriter for each supported
 * opcode.
 */
package unnamed;

/**
 * Config entry carrying a pair of coordinates that are read from a
 * {@link ByteBuffer} and written to an {@link OutputBuffer}.
 */
public class PositionSync extends ConfigEntry {

    int originY;

    int originX;

    /** Reference to the config block this entry belongs to. */
    final ConfigBlock configBlock;

    static final int TYPE_ID = 74;

    /** Maps a value onto a logarithmic scale: 256 steps per log unit, shifted down by 7. */
    static int toLogScale(int value, byte unused) {
        try {
            // Computes 256 * (log(value) / logBase - 7) and truncates toward zero. A value of 0
            // gives negative infinity, which the int cast turns into Integer.MIN_VALUE. A negative
            // value gives NaN, which casts to 0. Math.log throws for neither.
            return (int) ((Math.log(value) / MathConstants.logBase - 7.0) * 256.0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.bl(").append(')').toString());
        }
    }

    /**
     * Hands the buffer to the region map. A null map is dereferenced and
     * fails; otherwise the tile data is decoded with fixed parameters.
     */
    public static void sendRequest(RegionMap regionMap, BitBuffer buffer) {
        if (regionMap == null) {
            regionMap.loadTilesDefault(buffer);
        } else {
            regionMap.decodeTileData(buffer, 4, 13, 13, 829052598);
        }
    }

    /** Reads both coordinates from the buffer. */
    @Override
    void readState(ByteBuffer buf) {
        // originX is read before originY, matching the argument order every write hook gives
        // writePosition. The declaration order of the fields does not matter.
        originX = buf.readInt((byte) 1) * -648578623;
        originY = buf.readInt((byte) 1) * 553629733;
    }

    /** Reads both coordinates from the buffer. */
    @Override
    void readFields(ByteBuffer buf, int mode) {
        try {
            // Same order and multipliers as readState, but failures are rethrown through
            // ErrorWrapper.wrap.
            originX = buf.readInt((byte) 1) * -648578623;
            originY = buf.readInt((byte) 1) * 553629733;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.az(").append(')').toString());
        }
    }

    /** Wraps a config block reference. */
    PositionSync(ConfigBlock configBlock) {
        this.configBlock = configBlock;
    }

    /** Constructs (or recycles) a 3-D vector from the global pool. */
    public static Vector3 obtainVector(float x, float y, float z, byte depth) {
        try {
            // Holding the POOL lock across the count check, the count update and the entry access
            // keeps two callers of this method from taking the same pooled vector.
            synchronized (Vector3.POOL) {
                // With no pooled entries, a fresh Vector3 is allocated outside the pool.
                if (-1124722655 * Vector3.poolCount == 0) {
                    if (depth == 16) {
                        throw new IllegalStateException();
                    } else {
                        return new Vector3(x, y, z);
                    }
                } else {
                    // Updates poolCount first, then reinitializes the entry at the resulting index
                    // with set, so the caller gets the requested coordinates and not stale ones.
                    Vector3.POOL[(Vector3.poolCount -= 801074145) * -1124722655].set(x, y, z, 1996170472);
                    // The returned vector stays referenced from the POOL array; only the count
                    // changes.
                    return Vector3.POOL[-1124722655 * Vector3.poolCount];
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.af(").append(')').toString());
        }
    }

    /** Writes both coordinates to the output. */
    @Override
    void writeTo(OutputBuffer out) {
        // The write hooks differ only in the final short argument; coordinates and multipliers are
        // the same in each.
        OutputBuffer.writePosition(out, originX * -835479999, 1977459629 * originY, (short) -6161);
    }

    @Override
    void writeCompact(OutputBuffer out) {
        OutputBuffer.writePosition(out, originX * -835479999, 1977459629 * originY, (short) -3048);
    }

    public static void notifyListener(TextEditor editor) {
        // An editor with no listener is left alone; a null editor throws NullPointerException
        // here.
        if (editor.listener != null) {
            editor.listener.onChange(-2143360612);
        }
    }

    @Override
    void writeData(OutputBuffer out) {
        OutputBuffer.writePosition(out, originX * -835479999, 1977459629 * originY, (short) 9639);
    }

    /**
     * Records the click and target positions and queues the outgoing packet
     * that belongs to the given opcode (3, 4, 5, 6 or 1001).
     *
     * @param x        target x
     * @param y        target y
     * @param opcode   action code selecting the packet layout
     * @param packed   packed parameters (low word and high word)
     * @param mode     value stored as the last mode
     * @param param    value stored as the last parameter
     * @param offX     offset added to x before it is written
     * @param offY     offset added to y before it is written
     * @param guard    compared against 129979076, which stops the action
     */
    static void applySpawnPacket(int x, int y, int opcode, int packed, int mode, int param,
                                 int offX, int offY, int guard) {
        try {
            // The opcode branches are separate if statements, but opcode holds a single value, so
            // at most one branch runs. Any other opcode changes nothing and sends nothing.
            if (opcode == 3) {
                if (guard == 129979076) {
                    return;
                }
                // Each branch first stores mode, param and the unshifted x and y in shared client
                // fields and resets markerCycle to 0. The offsets apply only to the packet: x 10
                // with offX 50 records 10 but writes 60.
                client.lastMode = -727473855 * mode;
                client.lastParam = param * 527203475;
                client.markerState = -921463806;
                client.markerCycle = 0;
                client.destinationX = -1254957895 * x;
                client.destinationY = -877699493 * y;
                // Splits packed into an unsigned low half and a sign-extended high half. For
                // example, 196624 gives low 16 and high 3, while -1 gives low 65535 and high -1.
                int low = packed & 65535;
                int high = packed >> 16;
                // Each opcode uses its own PacketType, and each sets its own field order and
                // encoding below; these must match what the receiver of that packet type expects.
                OutPacket packet = SceneLayer.createBuffer(PacketType.MENU_ACTION_3, client.packetWriter.handler, (byte) -123);
                // The flag byte is 1 when FlagChecker reports input flag 82 set, and 0 otherwise.
                packet.buffer.writeByteOffset2(FlagChecker.isSet(client.inputFlags, 82, 754522953) ? 1 : 0, 0);
                packet.buffer.writeShortLE(y + offY);
                ByteBuffer.writeShortLe(packet.buffer, high, (byte) 0);
                packet.buffer.writeShortLE(x + offX);
                packet.buffer.writeShortAdd128(low);
                // The packet is only queued on the writer here, not sent immediately.
                client.packetWriter.addPending(packet, -1301097035);
            }
            if (opcode == 4) {
                client.lastMode = mode * -727473855;
                client.lastParam = param * 527203475;
                client.markerState = -921463806;
                client.markerCycle = 0;
                client.destinationX = -1254957895 * x;
                client.destinationY = y * -877699493;
                int low = packed & 65535;
                int high = packed >> 16;
                OutPacket packet = SceneLayer.createBuffer(PacketType.MENU_ACTION_4, client.packetWriter.handler, (byte) 29);
                // For opcode 4 the order is y+offY, high, flag, low, x+offX.
                packet.buffer.writeShort(y + offY, -1542382992);
                packet.buffer.writeByteNegsa(high, (byte) 0);
                int flag;
                if (FlagChecker.isSet(client.inputFlags, 82, 234334098)) {
                    if (guard == 129979076) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                packet.buffer.writeByteOffset2(flag, 0);
                packet.buffer.writeShort(low, -1542382992);
                packet.buffer.writeShortLE(offX + x);
                client.packetWriter.addPending(packet, -1301097035);
            }
            if (5 == opcode) {
                if (guard == 129979076) {
                    throw new IllegalStateException();
                }
                client.lastMode = -727473855 * mode;
                client.lastParam = param * 527203475;
                client.markerState = -921463806;
                client.markerCycle = 0;
                client.destinationX = x * -1254957895;
                client.destinationY = y * -877699493;
                int low = packed & 65535;
                int high = packed >> 16;
                OutPacket packet = SceneLayer.createBuffer(PacketType.MENU_ACTION_5, client.packetWriter.handler, (byte) 12);
                // For opcode 5 the order is high, flag, y+offY, low, x+offX.
                packet.buffer.writeByteOffset2(high, 0);
                packet.buffer.writeByteOffset2(FlagChecker.isSet(client.inputFlags, 82, 2109348940) ? 1 : 0, 0);
                packet.buffer.writeShortAdd128(offY + y);
                packet.buffer.writeShortLE(low);
                packet.buffer.writeShort(offX + x, -1542382992);
                client.packetWriter.addPending(packet, -1301097035);
            }
            if (6 == opcode) {
                if (guard == 129979076) {
                    return;
                }
                client.lastMode = mode * -727473855;
                client.lastParam = 527203475 * param;
                client.markerState = -921463806;
                client.markerCycle = 0;
                client.destinationX = -1254957895 * x;
                client.destinationY = y * -877699493;
                int low = packed & 65535;
                int high = packed >> 16;
                OutPacket packet = SceneLayer.createBuffer(PacketType.MENU_ACTION_6, client.packetWriter.handler, (byte) 71);
                // For opcode 6 the order is flag, low, y+offY, high, x+offX.
                packet.buffer.writeByteNeg(FlagChecker.isSet(client.inputFlags, 82, -64012912) ? 1 : 0, -1910538783);
                packet.buffer.writeShortLE(low);
                packet.buffer.writeShort(y + offY, -1542382992);
                packet.buffer.writeByteNeg(high, -1910538783);
                packet.buffer.writeShort(offX + x, -1542382992);
                client.packetWriter.addPending(packet, -1301097035);
            }
            if (opcode == 1001) {
                client.lastMode = mode * -727473855;
                client.lastParam = 527203475 * param;
                client.markerState = -921463806;
                client.markerCycle = 0;
                client.destinationX = x * -1254957895;
                client.destinationY = -877699493 * y;
                int low = packed & 65535;
                int high = packed >> 16;
                OutPacket packet = SceneLayer.createBuffer(PacketType.MENU_ACTION_1001, client.packetWriter.handler, (byte) -47);
                // For opcode 1001 the order is y+offY, x+offX, high, flag, low.
                packet.buffer.writeShortLE(offY + y);
                packet.buffer.writeShort(offX + x, -1542382992);
                packet.buffer.writeByteNeg(high, -1910538783);
                int flag;
                if (FlagChecker.isSet(client.inputFlags, 82, 640552038)) {
                    if (guard == 129979076) {
                        return;
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                packet.buffer.writeByteOffset2(flag, 0);
                packet.buffer.writeShortLE(low);
                client.packetWriter.addPending(packet, -1301097035);
            }
        } catch (RuntimeException e) {
            // Failures from any branch, including packet creation and writing, are rethrown
            // through ErrorWrapper.wrap with a fixed tag.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.ez(").append(')').toString());
        }
    }

    @Override
    void writeWithFlag(OutputBuffer out, byte flags) {
        try {
            // Same call as the other write hooks, with its own final short argument and wrapped
            // failures.
            OutputBuffer.writePosition(out, originX * -835479999, 1977459629 * originY, (short) 738);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ik.af(").append(')').toString());
        }
    }

    /** Reads both coordinates from the buffer. */
    @Override
    void readSnapshot(ByteBuffer buf) {
        // Same order and multipliers as readState, so a snapshot restores both coordinates the
        // same way.
        originX = buf.readInt((byte) 1) * -648578623;
        originY = buf.readInt((byte) 1) * 553629733;
    }
}
