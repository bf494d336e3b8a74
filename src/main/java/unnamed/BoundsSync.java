/*
 * Holds four int properties (baseX, baseY, width and height) and moves them between buffers. The
 * three read hooks decode a varint, an int and two shorts in that order. The four write hooks pass
 * the same four fields, in the same order, to OutputBuffer.writeBounds. Each value is multiplied
 * by a fixed constant when read and by another constant when written, with Java int multiplication
 * wrapping on overflow. Unrelated static helpers sit alongside: curve-weighted interpolation,
 * array sorting, a loaded check and a name lookup.
 */
package unnamed;

/**
 * Config entry carrying four integer properties: a base position and a size.
 */
public class BoundsSync extends ConfigEntry {

    /**
     * Starts at a fixed nonzero value rather than 0, so an entry that was never read still writes
     * that value scaled by the write constant.
     */
    int baseX = 536329785;

    int baseY;

    int width;

    int height;

    static final int DEFAULT_MODE = 0;

    /** Reference to the config block this entry belongs to. */
    final ConfigBlock configBlock;

    /**
     * Creates a new entry associated with the given config block.
     *
     * @param configBlock the owning config block reference
     */
    BoundsSync(ConfigBlock configBlock) {
        this.configBlock = configBlock;
    }

    /** Reads the four properties from the buffer. */
    @Override
    void readFields(ByteBuffer buf, int flags) {
        try {
            // The read order (varint, int, short, short) follows the argument order the write
            // hooks give writeBounds, so changing one side means changing the other. Any
            // RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag.
            baseX = ByteBuffer.readVarInt(buf, -160289159) * -536329785;
            baseY = buf.readInt((byte) 1) * -554661077;
            width = ByteBuffer.readShort(buf, -346779531) * -1077362017;
            height = ByteBuffer.readShort(buf, -346779531) * -423990687;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("in.az(").append(')').toString());
        }
    }

    /** Reads the four properties from the buffer. */
    @Override
    void readSnapshot(ByteBuffer buf) {
        // Same layout and multipliers as readFields, with only the readVarInt argument differing.
        // Nothing is wrapped here, so exceptions propagate unchanged.
        baseX = ByteBuffer.readVarInt(buf, -1529115716) * -536329785;
        baseY = buf.readInt((byte) 1) * -554661077;
        width = ByteBuffer.readShort(buf, -346779531) * -1077362017;
        height = ByteBuffer.readShort(buf, -346779531) * -423990687;
    }

    /** Reads the four properties from the buffer. */
    @Override
    void readState(ByteBuffer buf) {
        // Same layout as readFields; keep all three read hooks in step when the format changes.
        baseX = ByteBuffer.readVarInt(buf, 1459142177) * -536329785;
        baseY = buf.readInt((byte) 1) * -554661077;
        width = ByteBuffer.readShort(buf, -346779531) * -1077362017;
        height = ByteBuffer.readShort(buf, -346779531) * -423990687;
    }

    @Override
    void writeCompact(OutputBuffer out) {
        // Each write hook makes this same call, so a change to argument order or multipliers must
        // be repeated in writeTo, writeData and writeWithFlag.
        out.writeBounds(-60608521 * baseX, -1307452541 * baseY, width * -1709581985,
                height * -423380575, (byte) -1);
    }

    @Override
    void writeTo(OutputBuffer out) {
        out.writeBounds(-60608521 * baseX, -1307452541 * baseY, width * -1709581985,
                height * -423380575, (byte) -1);
    }

    @Override
    void writeData(OutputBuffer out) {
        out.writeBounds(-60608521 * baseX, -1307452541 * baseY, width * -1709581985,
                height * -423380575, (byte) -1);
    }

    public static boolean isReady(WorldMapArea area) {
        return area.active;
    }

    @Override
    void writeWithFlag(OutputBuffer out, byte flags) {
        try {
            // Identical to the unwrapped write hooks, except that a failure is rethrown through
            // ErrorWrapper.wrap.
            out.writeBounds(-60608521 * baseX, -1307452541 * baseY, width * -1709581985,
                    height * -423380575, (byte) -1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("in.af(").append(')').toString());
        }
    }

    /** Blends {@code from} and {@code to} with a weight looked up from the curve table. */
    static final int interpolate(int from, int to, int position, int length, int unused) {
        try {
            // The curve index is 1024 * position / length, so position equal to length reads index
            // 1024, and a length of 0 throws ArithmeticException, which is then wrapped. Shift
            // binds looser than subtraction, so this is (65536 - entry) >> 1.
            int mix = 65536 - AudioEngine.curve[1024 * position / length] >> 1;
            // Fixed-point blend in units of 1/65536. For an entry of 0, mix is 32768 and each side
            // contributes half, so from 100 and to 200 give 100 + 50 = 150. Large inputs can
            // overflow before the shift.
            return (to * mix >> 16) + ((65536 - mix) * from >> 16);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("in.au(").append(')').toString());
        }
    }

    public static void sortByKeys(String[] keys, short[] values, byte flags) {
        try {
            // Passes the inclusive index range 0 to keys.length - 1 with both arrays; an empty
            // keys array passes an end of -1.
            LookupTable.sort(keys, values, 0, keys.length - 1, -484319890);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("in.az(").append(')').toString());
        }
    }

    static boolean isLoaded(byte flags) {
        try {
            boolean loaded;
            // With flags 0, the result is simply whether IconTable.instance has been set.
            if (null != IconTable.instance) {
                if (flags != 0) {
                    throw new IllegalStateException();
                } else {
                    loaded = true;
                }
            } else {
                loaded = false;
            }
            return loaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("in.af(").append(')').toString());
        }
    }

    /** Returns the int stored under the name, or -1 if there is none. */
    public static int getIndexByName(SettingsStore store, String name) {
        if (store == null) {
            store.getBoolean(name);
        }
        // A stored value that is not an Integer makes this cast throw ClassCastException.
        Integer integer = (Integer) store.intValues.get(name);
        // A missing name yields -1, which cannot be told apart from a stored -1.
        return integer == null ? -1 : integer.intValue();
    }

    public static final int TYPE_COUNT = 3;

    public static final int FLAG_LIMIT = 6;
}
