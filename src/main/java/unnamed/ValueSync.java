package unnamed;

/**
 * Config entry carrying an int value together with a 64-bit timestamp.
 */
public class ValueSync extends ConfigEntry {

    static final int TYPE_ID = 74;

    /** Timestamp associated with this entry. */
    long timestamp;

    /** Reference to the config block this entry belongs to. */
    final ConfigBlock configBlock;

    static final int SUB_TYPE = 50;

    static final int VARIANT = 149;

    /** Value carried by this entry. */
    int value;

    @Override
    void writeWithFlag(OutputBuffer out, byte nibble) {
        try {
            out.writeValue(value * -369383987, -2440418005129830071L * timestamp);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("il.af(").append(')').toString());
        }
    }

    /** Reads the value and the timestamp from the buffer. */
    @Override
    void readFields(ByteBuffer buf, int nibble) {
        try {
            // The value is read before the timestamp, matching the writeValue(value, timestamp)
            // argument order used by every writer.
            value = buf.readInt((byte) 1) * -904278267;
            timestamp = buf.readLong(1820342398) * 3653361061942911225L;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("il.az(").append(')').toString());
        }
    }

    @Override
    void writeCompact(OutputBuffer out) {
        out.writeValue(value * -369383987, -2440418005129830071L * timestamp);
    }

    /** Reads the value and the timestamp from the buffer. */
    @Override
    void readSnapshot(ByteBuffer buf) {
        value = buf.readInt((byte) 1) * -904278267;
        timestamp = buf.readLong(-642246786) * 3653361061942911225L;
    }

    /** Wraps a config block reference. */
    ValueSync(ConfigBlock configBlock) {
        this.configBlock = configBlock;
    }

    /** Returns the widget's enabled flag; a null node is dereferenced and fails. */
    public static boolean isEnabled(Node5 node, Widget2 widget) {
        if (node == null) {
            node.hasNoCurrent();
        }
        return widget.enabled;
    }

    /** Sets the maximum length and fires a change if the cursor had to be clamped. */
    public static boolean tryActivate(TextEditor editor, int maxLength) {
        if (editor == null) {
            editor.moveCursorEnd();
        }
        // The new limit is stored before clamping, so clampCursor checks the cursor against it. A
        // change event fires and true is returned only when clampCursor reports that it moved the
        // cursor.
        editor.maxLength = 1211480737 * maxLength;
        if (editor.clampCursor((byte) -128)) {
            editor.fireChange((byte) 58);
            return true;
        } else {
            return false;
        }
    }

    @Override
    void writeTo(OutputBuffer out) {
        out.writeValue(value * -369383987, -2440418005129830071L * timestamp);
    }

    /** Reads the value and the timestamp from the buffer. */
    @Override
    void readState(ByteBuffer buf) {
        value = buf.readInt((byte) 1) * -904278267;
        timestamp = buf.readLong(1420762225) * 3653361061942911225L;
    }

    @Override
    void writeData(OutputBuffer out) {
        out.writeValue(value * -369383987, -2440418005129830071L * timestamp);
    }

}
