/*
 * Carries one update for a slot: a read method fills key, flag, count and label from a ByteBuffer,
 * and a send method then applies them to the entry that container.entries returns for key. The
 * three read methods read the same sequence and the four send methods write the same fields; they
 * differ only in that readChecked and send wrap a RuntimeException with ErrorWrapper. A send made
 * before any read uses key's initial value, flag and count of 0 and a null label.
 */
package unnamed;

public class DefinitionPatch extends AbstractEntry {
    static final int MAX_SIZE = 65536;
    byte flag;

    int count;
    String label;

    int key = 848595155;

    public static Archive2 registry;
    static final int SHIFT_A = 7;
    static final int SHIFT_B = 28;
    static final int MASK_ALL = 63;
    
    final EventGroup outer;
    @Override
    void readCompact(ByteBuffer buffer) {
        // The order is int key, byte flag, int count, a skip, then the label string; every read
        // method must keep this order, or the later fields are read from the wrong bytes.
        key = ByteBuffer.readInt(buffer, 1342024445) * -848595155;
        flag = ByteBuffer.readByte(buffer, (byte)17);
        count = ByteBuffer.readInt(buffer,70727043) * -832897509;
        buffer.skip(1619290492);
        label = buffer.readString(1395808511);
    }

    @Override
    void sendNow(Container container) {
        // key and count are kept in scaled form and multiplied by another factor when used, so the
        // factors here and in the read methods must change together.
        Slot slot = container.entries.get(1665855653 * key);
        slot.type = flag;
        slot.index = 1642452849 * count;
        // A new Definition is built from label on every send, so repeated sends give the slot a
        // fresh object each time.
        slot.definition = new Definition(label);
    }

    @Override
    void send(Container container, int option) {
        try {
            Slot slot = container.entries.get(1665855653 * key);
            slot.type = flag;
            slot.index = 1642452849 * count;
            slot.definition = new Definition(label);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ia.af(").append(')').toString());
        }
    }

    @Override
    void readFull(ByteBuffer buffer) {
        key = ByteBuffer.readInt(buffer, 683294502) * -848595155;
        flag = ByteBuffer.readByte(buffer, (byte)17);
        count = ByteBuffer.readInt(buffer,96279455) * -832897509;
        buffer.skip(1275235733);
        label = buffer.readString(1218420373);
    }

    @Override
    void sendDelayed(Container container) {
        Slot slot = container.entries.get(1665855653 * key);
        slot.type = flag;
        slot.index = 1642452849 * count;
        slot.definition = new Definition(label);
    }

    DefinitionPatch(EventGroup outer) {
        this.outer = outer;
    }

    @Override
    void readChecked(ByteBuffer buffer, int option) {
        try {
            key = ByteBuffer.readInt(buffer, 500121357) * -848595155;
            flag = ByteBuffer.readByte(buffer, (byte)17);
            count = ByteBuffer.readInt(buffer,-1680678979) * -832897509;
            buffer.skip(829292351);
            label = buffer.readString(-226046619);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ia.az(").append(')').toString());
        }
    }

    @Override
    void sendQueued(Container container) {
        Slot slot = container.entries.get(1665855653 * key);
        slot.type = flag;
        slot.index = 1642452849 * count;
        slot.definition = new Definition(label);
    }
}
