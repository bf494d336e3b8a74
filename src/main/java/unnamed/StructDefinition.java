/*
 * Decodes a struct definition made of up to three lists of typed entries. Each entry is an id read
 * from the buffer, followed by a value that the TypeLookup decoder for that id reads from the same
 * buffer. Definitions are cached by id in an 8-entry LRU cache and loaded on a miss from fileStore
 * using 75 and the id. Two further static helpers dispatch a control-state action and queue a
 * message whose size is added to client.queuedSize.
 */
package unnamed;

public class StructDefinition extends LinkedNode {


    static final int TAG_KEYS = 7;
    public final int[] keyIds;
    static final int TAG_VALUES = 8;
    static LruCache cache = new LruCache(8);
    public final int[] valueIds;
    public final int[] typeIds;
    public static Archive2 fileStore;
    public final Object[] keyObjects;
    public final Object[] valueObjects;
    public final Object[] typeObjects;

    public static StructDefinition loadStruct(int id) {
        StructDefinition definition = (StructDefinition)cache.get(id);
        if(null != definition) {
            return definition;
        } else {
            byte[] data = fileStore.getFile(75, id, -1924681401);
            definition = new StructDefinition(new ByteBuffer(data), id);
            cache.put(definition, id);
            return definition;
        }
    }
    /**
     * Opcodes 7, 8 and 11 each read a count with readUnsignedShort, followed by that many entries.
     * A repeated opcode replaces the earlier arrays instead of appending to them. A list that
     * never appears stays an empty array, never null. Unknown opcodes carry no payload.
     */
    StructDefinition(ByteBuffer buffer, int id) {
        int[] keyIds = new int[0];
        int[] valueIds = new int[0];
        int[] typeIds = new int[0];
        Object[] keyObjects = new Object[0];
        Object[] valueObjects = new Object[0];
        Object[] typeObjects = new Object[0];
        if(buffer != null && buffer.data != null) {
            while(true) {
                int opcode = ByteBuffer.readUnsignedByte(buffer, -346779531);
                if(opcode == 0) {
                    break;
                }

                int index;
                if(TAG_KEYS == opcode) {
                    keyIds = new int[ByteBuffer.readUnsignedShort(buffer, -394615724)];
                    keyObjects = new Object[keyIds.length];

                    // Each id is read before its value, and the value's length depends on that
                    // id's decoder, so the entries must be read strictly in order. For example, a
                    // count of 2 reads id A, value A, id B, value B.
                    for(index = 0; index < keyIds.length; ++index) {
                        keyIds[index] = ByteBuffer.readMedium(buffer, (byte)46);
                        keyObjects[index] = TypeLookup.forId(keyIds[index], 677004428).decode(buffer, 827988912);
                    }
                } else if(opcode == TAG_VALUES) {
                    valueIds = new int[ByteBuffer.readUnsignedShort(buffer, -1086424955)];
                    valueObjects = new Object[valueIds.length];

                    for(index = 0; index < valueIds.length; ++index) {
                        valueIds[index] = ByteBuffer.readMedium(buffer, (byte)37);
                        valueObjects[index] = TypeLookup.forId(valueIds[index], 265449944).decode(buffer, 827988912);
                    }
                } else if(opcode == 11) {
                    typeIds = new int[ByteBuffer.readUnsignedShort(buffer, -1443937456)];
                    typeObjects = new Object[typeIds.length];

                    for(index = 0; index < typeIds.length; ++index) {
                        typeIds[index] = ByteBuffer.readMedium(buffer, (byte)23);
                        typeObjects[index] = TypeLookup.forId(typeIds[index], 1939035565).decode(buffer, 827988912);
                    }
                }
            }
        }

        this.keyIds = keyIds;
        this.valueIds = valueIds;
        this.typeIds = typeIds;
        this.keyObjects = keyObjects;
        this.valueObjects = valueObjects;
        this.typeObjects = typeObjects;
    }

    /**
     * Performs the same lookup as loadStruct: a cache hit returns the cached instance, and a miss
     * decodes the definition and caches it.
     */
    public static StructDefinition fetchStruct(int id) {
        StructDefinition def = (StructDefinition) cache.get(id);
        if (null != def) {
            return def;
        }

        byte[] data = StructDefinition.fileStore.getFile(75, id, -619608434);
        def = new StructDefinition(new ByteBuffer(data), id);
        cache.put(def, id);

        return def;
    }

    public static void flushCache() {
        LruCache.clear(cache);
    }

    public static void purgeCache() {
        LruCache.clear(cache);
    }

    /**
     * Finds the entry for id in the current control state and dispatches it with a newly created
     * location plus the given coordinate and flag. Runtime exceptions are rewrapped with the
     * "pc.ck(" tag.
     */
    static void sendPacket(int id, Coordinate coordinate, boolean flag, int guard) {
        try {
            ControlState state = PositionState.current((byte)-93);
            state.dispatch(state.findEntry(id, 1778951456), ClientState5.createLocation(1544651080), coordinate, flag, (byte)87);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pc.ck(" + ')');
        }
    }

    /**
     * Appends an ItemCounter for the group and text to client.messageQueue, then adds its size,
     * scaled by a constant, to client.queuedSize, so the total grows with each queued message.
     */
    static void queueMessage(RequestGroup group, String text, int guard) {
        try {
            ItemCounter counter = new ItemCounter(group, text);
            client.messageQueue.add(counter);
            client.queuedSize += counter.size * 2074986393;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pc.aa(" + ')');
        }
    }
}
