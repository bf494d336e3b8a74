/*
 * Decodes spot definitions that hold an interactive flag and an anchor id. They are cached by id
 * in a 64-entry LRU cache, and a miss is loaded from fileStore using 19 and the id. Three static
 * setters assign the same fileStore field, and two methods clear the cache. The remaining helpers
 * return a field or a parameter lookup of another object.
 */
package unnamed;

public class SpotDefinition extends LinkedNode {

    static Archive2 fileStore;
    static boolean loaded;
    public static final int CONST_49 = 49;
    public final boolean interactive;
    static final int CONST_TWO = 2;
    public final int anchorId;
    static LruCache cache = new LruCache(64);

    public static void flushCache() {
        LruCache.clear(cache);
    }

    public static void setFileStore(Archive2 store) {
        fileStore = store;
    }

    public static void resetCache() {
        LruCache.clear(cache);
    }

    public static void setArchive(Archive2 store) {
        fileStore = store;
    }

    public static int getPlaneIndex(ControlState state) {
        return state.plane * -811287683;
    }

    /**
     * Decodes a fresh definition only on a cache miss, then caches it under spotId. fetchSpot
     * repeats this lookup exactly.
     */
    public static SpotDefinition loadSpot(int spotId) {
        SpotDefinition definition = (SpotDefinition)cache.get(spotId);
        if(null != definition) {
            return definition;
        } else {
            byte[] data = fileStore.getFile(19, spotId, -1462983089);
            definition = new SpotDefinition(new ByteBuffer(data));
            cache.put(definition, spotId);
            return definition;
        }
    }

    public static SpotDefinition fetchSpot(int spotId) {
        SpotDefinition definition = (SpotDefinition)cache.get(spotId);
        if(null != definition) {
            return definition;
        } else {
            byte[] data = fileStore.getFile(19, spotId, -1619578252);
            definition = new SpotDefinition(new ByteBuffer(data));
            cache.put(definition, spotId);
            return definition;
        }
    }

    public static void purgeCache() {
        LruCache.clear(cache);
    }

    public static int getPaletteEntry(Counter counter, int index) {
        // Masking with 31 keeps the index within 0..31, so index 35 reads values[3]. The values
        // array must hold at least 32 entries for every index to be in range.
        return counter.values[index & 31];
    }

    public static void setStorage(Archive2 store) {
        fileStore = store;
    }

    public static int hashRegion(ObjectDefinition definition, int key, int defaultValue) {
        return ClientShutdown.getIntParamOr(definition.store, key, defaultValue);
    }

    /**
     * Opcode 2 sets interactive with no payload, and opcode 3 reads the anchor via
     * readUShortStaticC. Other opcodes take no payload, and reading stops at 0. Without data, the
     * anchor stays -1 and interactive stays false.
     */
    SpotDefinition(ByteBuffer buffer) {
        boolean interactiveValue = false;
        int anchor = -1;
        if(buffer != null && buffer.data != null) {
            while(true) {
                int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
                if(opcode == 0) {
                    break;
                }

                if(CONST_TWO == opcode) {
                    interactiveValue = true;
                } else if(3 == opcode) {
                    anchor = ByteBuffer.readUShortStaticC(buffer, -2006674292);
                }
            }
        }

        this.interactive = interactiveValue;
        this.anchorId = anchor * -1405933545;
    }
}
