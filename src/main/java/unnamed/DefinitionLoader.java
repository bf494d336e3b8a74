/*
 * Keeps a name, two scaled numbers and an owning Group, and fetches Constants2 definitions by id.
 * loadDefinition checks Constants2.cache first; otherwise it decodes a new definition from the
 * bytes that ArchiveStore.archive returns and caches it under id, so later calls for that id get
 * the same object.
 */
package unnamed;

public class DefinitionLoader {
    static final int SIZE_MARKER_A = 58;
    final int index;

    static final int SIZE_MARKER_B = 91;
    final Group owner;

    public static final int FLAG_DEFAULT = 8;
    static final int HASH_SEED = 1076101624;
    final String name;
    final int slot;

    /**
     * The one of values whose id (readValue) is id; null when none is.
     */
    static ValueReader forId(ValueReader[] values, int id, int guard) {
        return ItemLookup.findById(values, id);
    }

    DefinitionLoader(String name, int index, int slot, Group owner) {
        this.name = name;
        // index and slot are stored multiplied by fixed factors, not as they were passed in.
        this.index = index * -1801906281;
        this.slot = slot * -615172887;
        this.owner = owner;
    }

    public static Constants2 loadDefinition(int id, int option) {
        try {
            Constants2 cached = (Constants2) Constants2.cache.get(id);
            if (null != cached) {
                // A cache hit, like a missing archive below, returns only when option is below
                // -392503493; otherwise an IllegalStateException is thrown.
                if (option >= -392503493) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            if (ArchiveStore.archive == null) {
                if (option >= -392503493) {
                    throw new IllegalStateException();
                }
                return null;
            }
            byte[] bytes = ArchiveStore.archive.getFile(3, id, -1241700387);
            Constants2 created = new Constants2(new ByteBuffer(bytes));
            Constants2.cache.put(created, id);
            return created;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hw.az(").append(')').toString());
        }
    }
}
